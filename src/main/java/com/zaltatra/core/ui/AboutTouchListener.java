package com.zaltatra.core.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the about popup when a touch falls outside it.
 */
final class AboutTouchListener implements View.OnTouchListener
{
	final ActAboutUs aboutUs;

	AboutTouchListener(ActAboutUs parent)
	{
		aboutUs = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// Action 4 is MotionEvent.ACTION_OUTSIDE; the touch is consumed after dismissing, and all
		// other touches pass through.
		if(event.getAction() == 4)
		{
			aboutUs.dismiss();
			return true;
		} else
		{
			return false;
		}
	}
}
