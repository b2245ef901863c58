/*
 * Checks the refund dialog's input before a refund. The trimmed account must equal the logged-in
 * account, and the password must not be empty. When both hold, the password is stored on the
 * screen, the dialog closes and the refund of refundNo starts.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltatra.assistantHD.app.AppSession;

/**
 * 退款输入框的确认: 账号须是当前登录的账号, 密码不能为空, 然后开始退款
 */
final class RefundConfirmListener implements View.OnClickListener {
	final ActPayment payment;
	final EditText pwdInput;
	final EditText accountInput;
	final Dialog dialog;

	RefundConfirmListener(ActPayment payment, EditText pwdInput, EditText accountInput, Dialog dialog) {
		this.payment = payment;
		this.pwdInput = pwdInput;
		this.accountInput = accountInput;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		String account = accountInput.getText().toString().trim();
		// Only the account is trimmed, so " user " matches "user". The password keeps its spaces,
		// so a password of one space passes the empty check.
		String pwd = pwdInput.getText().toString();
		if (!account.equals(AppSession.getAccount())) {
			Toast.makeText(payment.activity, "请输入当前登录的账号", Toast.LENGTH_LONG).show();
		} else if (pwd.length() == 0) {
			Toast.makeText(payment.activity, "密码不能为空", Toast.LENGTH_LONG).show();
		} else {
			payment.refundPwd = pwd;
			dialog.dismiss();
			ActPayment.startRefund(payment, payment.refundNo);
		}
	}
}
