/*
 * Watches the login page's password field; the two empty callbacks are required by TextWatcher.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password field's clear button only while the field holds text.
 */
final class PasswordTextWatcher implements TextWatcher {
	final ActLogin page;

	PasswordTextWatcher(ActLogin page) {
		this.page = page;
	}

	/**
	 * Called after every change, including ones made by setText, so clearing the field in code
	 * hides the button as well.
	 */
	public final void afterTextChanged(Editable text) {
		if (text.length() > 0)
			this.page.clearPasswordButton.setVisibility(View.VISIBLE);
		else
			this.page.clearPasswordButton.setVisibility(View.GONE);
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
	}
}
