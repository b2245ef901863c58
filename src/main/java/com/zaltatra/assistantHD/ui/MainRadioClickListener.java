/*
 * Switches MainActivity's tabs from radio button taps, matched by raw view id: id 1 opens the
 * first tab with default arguments, id 4 the fourth, and any other id does nothing.
 */
package com.zaltatra.assistantHD.ui;

import android.view.View;
import android.widget.RadioButton;

final class MainRadioClickListener implements View.OnClickListener {

	final MainActivity owner;

	MainRadioClickListener(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public void onClick(View v) {
		RadioButton button = (RadioButton) v;
		if (button.getId() == 1) {
			owner.switchToFirstTab(-1L, 0L, -1, null, 0);
			return;
		}
		if (button.getId() == 4)
			owner.switchToFourthTab(-1L, 0);
	}
}
