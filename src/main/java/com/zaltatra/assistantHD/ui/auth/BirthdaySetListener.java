/*
 * Date-picker callback that writes one picked date into both the edit popup's birthday value and
 * its field.
 */
package com.zaltatra.assistantHD.ui.auth;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.d;

/**
 * Puts the picked date into the birthday field as yyyy-MM-dd.
 */
final class BirthdaySetListener implements d {
	final EditInfoPopup owner;

	BirthdaySetListener(EditInfoPopup popup) {
		owner = popup;
	}

	/**
	 * The month arrives zero-based, so 1 is added. Year 1990, month 0, day 5 becomes 1990-01-05.
	 */
	@Override
	public final void a(DatePickerDialog dialog, int year, int month, int day) {
		owner.birthday = String.format("%04d-%02d-%02d", year, month + 1, day);
		owner.birthdayField.setText(owner.birthday);
	}
}
