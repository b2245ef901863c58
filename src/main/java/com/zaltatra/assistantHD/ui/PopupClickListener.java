/*
 * Handles the search panel of MemberDetailPopup by view id. One raw id empties the input; the
 * other copies its text, spaces included, into owner.phone and runs searchMember. btn_left closes
 * the popup.
 */
package com.zaltatra.assistantHD.ui;

import android.view.View;

import com.zaltatra.assistantHD.R;

final class PopupClickListener implements View.OnClickListener {

	final MemberDetailPopup owner;

	PopupClickListener(MemberDetailPopup dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131361874:
			owner.phoneInput.setText("");
			break;
		case 2131361876:
			owner.phone = owner.phoneInput.getText().toString();
			MemberDetailPopup.searchMember(owner, owner.phone);
			break;
		case R.id.btn_left:
			owner.dismiss();
			break;
		}
	}
}
