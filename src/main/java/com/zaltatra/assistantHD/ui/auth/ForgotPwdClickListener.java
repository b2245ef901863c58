/*
 * Handles the forgot-password page's back, send-code and reset buttons.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.View;
import android.widget.Toast;

import com.zaltatra.assistantHD.R;

final class ForgotPwdClickListener implements View.OnClickListener {

	final ActForgotPwd page;

	ForgotPwdClickListener(ActForgotPwd paramActForgotPwd) {
		this.page = paramActForgotPwd;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			page.closeWithTransition();
			break;

		case R.id.tv_verify:
			// Checks run in this order: fewer than 11 characters, then the same number as
			// lastPhone (which SendCodeTask records after a successful send), then a countdown
			// still running; each shows a toast and stops.
			String phone = page.phoneInput.getText().toString();

			// 号码格式验证
			if (phone.length() < 11) {
				Toast.makeText(page,
						page.getString(R.string.tel_digit_error),
						Toast.LENGTH_LONG).show();
				break;
			} else if (phone.equals(page.lastPhone)) {
				Toast.makeText(page,
						page.getString(R.string.prompts_same_tel),
						Toast.LENGTH_LONG).show();
				break;
			}
			if (page.countdown != 0) {
				Toast.makeText(page,
						page.getString(R.string.send_wait),
						Toast.LENGTH_LONG).show();
				break;
			}

			// The countdown starts before the request, so a second tap while the request is
			// pending is refused.
			page.countdown = 60;
			page.handler.postDelayed(page.countdownRunnable, 1000L);

			ActForgotPwd.sendCode(page, phone);
			break;

		case R.id.bt_reset:
			ActForgotPwd.resetPassword(page);
			break;
		}
	}
}
