/*
 * Tapping a hot-dish card's image opens that dish through MainActivity.showDish with false, the
 * same call the card's detail button makes.
 */
package com.zaltatra.assistantHD.ui;

import android.view.View;

final class RecmndImageClickListener implements android.view.View.OnClickListener {
	final MainActivityFrag frag;
	final long dishId;
	
	RecmndImageClickListener(MainActivityFrag frag,long dishId) {
		this.frag = frag;
		this.dishId = dishId;
	}

	@Override
	public final void onClick(View view) {
		MainActivity.instance.showDish(dishId, false);
	}
}
