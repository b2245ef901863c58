/*
 * Closes the agreement popup on a touch outside its window and consumes it; ACTION_OUTSIDE only
 * reaches windows that watch outside touches, and other events stay unconsumed.
 */
package com.zaltatra.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the popup when a touch falls outside it.
 */
final class SvcContractTouchListener implements View.OnTouchListener {
	final ActSvcContract contract;

	SvcContractTouchListener(ActSvcContract parent) {
		contract = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			contract.dismiss();
			return true;
		}
		return false;
	}
}
