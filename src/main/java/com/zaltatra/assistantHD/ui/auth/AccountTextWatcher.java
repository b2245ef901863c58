package com.zaltatra.assistantHD.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the register button only while the account field holds text.
 */
final class AccountTextWatcher implements TextWatcher {
	final ActLogin page;

	AccountTextWatcher(ActLogin paramActLogin) {
		this.page = paramActLogin;
	}

	/**
	 * Visibility 0 is VISIBLE and 8 is GONE.
	 */
	public final void afterTextChanged(Editable paramEditable) {
		if (paramEditable.length() > 0)
			this.page.registerButton.setVisibility(0);
		else
			this.page.registerButton.setVisibility(8);
	}

	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
