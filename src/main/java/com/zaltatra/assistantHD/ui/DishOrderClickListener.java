/*
 * Opens the dish whose id was captured when its card was bound, calling MainActivity.showDish with
 * true, where the recommendation listeners pass false.
 */
package com.zaltatra.assistantHD.ui;

import android.view.View;

final class DishOrderClickListener implements android.view.View.OnClickListener {
	final MainActivityFrag frag;
	final long dishId;

	DishOrderClickListener(MainActivityFrag frag,long dishId) {
		this.frag = frag;
		this.dishId= dishId;
	}

	@Override
	public final void onClick(View view) {
		MainActivity.instance.showDish(dishId, true);
	}
}
