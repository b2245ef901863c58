/*
 * Applies the choice from the gender dialog to the edit-info popup. Item 0 sets gender 0 and shows
 * 男 with the male icon. Item 1 sets gender 1 and shows 女 with the female icon.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.content.DialogInterface;

import com.zaltatra.assistantHD.R;

final class GenderPickListener implements DialogInterface.OnClickListener {
    final EditInfoPopup owner;

    GenderPickListener(EditInfoPopup popup) {
        owner = popup;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Male.
            owner.gender = 0;
            owner.genderField.setText("男");
            owner.contentView.findViewById(R.id.iv_gender).setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.male));
        } else if (which == 1) {
            // Female.
            owner.gender = 1;
            owner.genderField.setText("女");
            owner.contentView.findViewById(R.id.iv_gender).setBackgroundDrawable(owner.activity.getResources().getDrawable(R.drawable.female));
        }
        // Any other index leaves gender and the view unchanged, but the dialog is still dismissed.
        dialog.dismiss();
    }
}
