// Stand-in for the date picker library's date-set callback (com.fourmob.datetimepicker.date, whose
// shipped build names it "d"), which no registry serves. Not part of the app.
package com.fourmob.datetimepicker.date;

/** Told the date the user picked; month counts from 0, as in Calendar. */
public interface d {
	void a(DatePickerDialog dialog, int year, int month, int day);
}
