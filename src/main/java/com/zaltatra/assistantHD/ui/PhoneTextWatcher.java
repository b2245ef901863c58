/*
 * Formats the member search field in place on every edit, leaving the other two TextWatcher
 * callbacks empty.
 */
package com.zaltatra.assistantHD.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {

	final MemberDetailPopup owner;

	PhoneTextWatcher(MemberDetailPopup dialog) {
		owner = dialog;
	}

	// Keeps the number grouped as "xxx xxxx xxxx"
	@Override
	public void afterTextChanged(Editable edt) {
		// Each insert fires this callback again, and the rerun finds the space already in place;
		// for example, "abc defgh" becomes "abc defg h".
		if (edt.length() > 3) {
			if (edt.charAt(3) != ' ') {
				edt.insert(3, " ");
			}
		}
		if (edt.length() > 8) {
			if (edt.charAt(8) != ' ') {
				edt.insert(8, " ");
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
