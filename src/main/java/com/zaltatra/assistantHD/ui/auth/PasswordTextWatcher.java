package com.zaltatra.assistantHD.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the login button only while the password field is non-empty.
 */
final class PasswordTextWatcher implements TextWatcher {
	final ActLogin page;

	PasswordTextWatcher(ActLogin paramActLogin) {
		this.page = paramActLogin;
	}

	public final void afterTextChanged(Editable paramEditable) {
		if (paramEditable.length() > 0)
			this.page.loginButton.setVisibility(0);
		else
			this.page.loginButton.setVisibility(8);
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// Any change to the watched text clears the password field.
		this.page.passwordInput.setText("");
	}
}
