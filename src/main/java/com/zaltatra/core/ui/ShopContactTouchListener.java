/*
 * Closes the shop contact popup when a touch lands outside its window and consumes that event; any
 * other touch returns false, so the views inside still get it.
 */
package com.zaltatra.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup when a touch falls outside it.
 */
final class ShopContactTouchListener implements View.OnTouchListener {
	final ActShopContactUs contactUs;

	ShopContactTouchListener(ActShopContactUs parent) {
		contactUs = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			contactUs.dismiss();
			return true;
		}
		return false;
	}
}
