/*
 * Routes every click in EditInfoPopup to the popup's static helpers, chosen by the clicked view's
 * id.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

final class EditInfoClickListener implements View.OnClickListener {
	final EditInfoPopup page;

	EditInfoClickListener(EditInfoPopup paramEditInfoPopup) {
		this.page = paramEditInfoPopup;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_left: {
			this.page.dismiss();
			break;
		}
		case R.id.tv_verify: {
			// Zero means no countdown is running; EditInfoSendCodeTask sets it back to 0 on
			// failure so the user can retry at once.
			if (this.page.countdownSeconds == 0) {
				this.page.countdownSeconds = 60;
				this.page.handler.postDelayed(this.page.countdownRunnable, 1000L);
				// Sends to the phone stored when the popup opened, not to the phone field's text.
				EditInfoPopup.sendVerifyCode(this.page, this.page.phone);
			} else {
				Toast.makeText(this.page.activity, this.page.activity.getString(R.string.send_wait), 1).show();
			}

			break;
		}
		case R.id.btn_submit_change: {
			EditInfoPopup.submitInfo(this.page);
			break;
		}
		case R.id.btn_right: {
			// The same button switches the popup to editing on the first tap and submits on the
			// next.
			if (this.page.editable) {
				EditInfoPopup.submitInfo(this.page);
			} else {
				EditInfoPopup.setEditable(this.page, true);
			}
			break;
		}
		case R.id.et_gender: {
			EditInfoPopup.showGenderDialog(this.page);
			break;
		}
		case R.id.et_birthday: {
			EditInfoPopup.showBirthdayPicker(this.page);
			break;
		}
		default:
			break;
		}
	}
}
