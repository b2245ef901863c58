package com.zaltatra.assistantHD.ui;

import android.content.Intent;
import android.view.View;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.ui.pay.ActNewPayment;

/**
 * Handles the detail panel actions: refresh, close, and confirm the number.
 */
final class PopupActionListener implements View.OnClickListener {
	final MemberDetailPopup owner;
	
	PopupActionListener(MemberDetailPopup dialog) {
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		
		case R.id.btnAction:
			// Refresh runs the lookup again through the payment screen's static instance, which
			// must be alive.
			ActNewPayment.instance.queryMember(owner.phone);
			break;
		case R.id.btnCloseDialog:
			owner.dismiss();
			break;
		case R.id.txtConfirm:
			intent = new Intent();
			intent.putExtra("USER_TEL", owner.phone);
			// Confirming passes the current phone to the payment screen with redirect set to true.
			owner.confirmPhone(owner.phone, true);
			break;
		}
	}
}
