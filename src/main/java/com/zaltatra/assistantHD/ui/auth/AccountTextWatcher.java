/*
 * Keeps the login page's account clear button in step with the account field, and empties the
 * password field whenever the account text changes.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the account field's clear button only while the field holds text.
 */
final class AccountTextWatcher implements TextWatcher {
	final ActLogin page;

	AccountTextWatcher(ActLogin page) {
		this.page = page;
	}

	public final void afterTextChanged(Editable text) {
		if (text.length() > 0)
			this.page.clearAccountButton.setVisibility(View.VISIBLE);
		else
			this.page.clearAccountButton.setVisibility(View.GONE);
	}

	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		// Runs on every change to the account text, including changes made in code, so any edit
		// leaves the password field empty.
		this.page.passwordInput.setText("");
	}
}
