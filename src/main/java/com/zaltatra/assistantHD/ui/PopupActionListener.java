/*
 * Handles the detail panel of MemberDetailPopup. Refresh asks ActNewPayment.instance to query
 * owner.phone again, close dismisses, pay confirms the number with redirect true, and the profile
 * entry opens EditInfoPopup centred on the tapped view.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.ui.auth.EditInfoPopup;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;

final class PopupActionListener implements View.OnClickListener {
	final MemberDetailPopup owner;
	
	PopupActionListener(MemberDetailPopup dialog) {
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		
		case R.id.btn_right:
			ActNewPayment.instance.queryMember(owner.phone);
			break;
		case R.id.btn_left:
			owner.dismiss();
			break;
		case R.id.tv_pay:
			intent = new Intent();
			intent.putExtra("USER_TEL", owner.phone);
			// confirmPhone formats owner.phone and also dismisses the popup.
			owner.confirmPhone(owner.phone, true);
			break;
		case R.id.tv_change_detail:
			// the member's profile, editable after a code sent to the member's phone
			new EditInfoPopup(owner.activity, owner.phone).showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		}
	}
}
