/*
 * Opens the recommended dish with the id captured when its card was bound, calling
 * MainActivity.showDish with false.
 */
package com.zaltatra.assistantHD.ui;

import android.view.View;

final class RecmndClickListener implements android.view.View.OnClickListener {
	final MainActivityFrag frag;
	final long dishId;

	RecmndClickListener(MainActivityFrag frag, long dishId) {
		this.frag = frag;
		this.dishId = dishId;
	}

	@Override
	public final void onClick(View view) {
		MainActivity.instance.showDish(dishId, false);
	}
}
