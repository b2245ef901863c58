/*
 * Closes the dish detail and consumes the event when a touch lands outside its window; other
 * touches return false so normal handling continues.
 */
package com.zaltatra.assistantHD.orderdish;

import android.view.MotionEvent;
import android.view.View;

final class DishOutsideTouchListener implements View.OnTouchListener {

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			detail.dismiss();
			return true;
		}
		return false;
	}

	final ActDishDetail detail;

	DishOutsideTouchListener(ActDishDetail detail) {
		this.detail = detail;
	}
}
