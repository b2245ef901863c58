// Stand-in for the date picker library's dialog (com.fourmob.datetimepicker.date.DatePickerDialog),
// which no registry serves; the app calls it by its shipped build's short names. It shows the
// platform's date picker. Not part of the app.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/** A date picker dialog opening on a given date; the picked date goes to the listener. */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

	private d listener;
	private int year;
	private int month;
	private int day;
	private boolean noFutureDates;
	private boolean closeOnPick;

	/** A dialog that opens on year, month (from 0) and day and tells listener the picked date. */
	public static DatePickerDialog a(d listener, int year, int month, int day) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.listener = listener;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		return dialog;
	}

	/** Dates after today cannot be picked. */
	public void f() {
		noFutureDates = true;
	}

	/** The dialog closes once a date is picked. */
	public void g() {
		closeOnPick = true;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
		if (noFutureDates) {
			dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		}
		return dialog;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		listener.a(this, year, month, day);
		if (closeOnPick && getDialog() != null) {
			dismiss();
		}
	}
}
