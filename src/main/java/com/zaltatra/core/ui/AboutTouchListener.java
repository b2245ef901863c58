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
		// A touch outside is consumed after dismissing, and all other touches pass through.
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			aboutUs.dismiss();
			return true;
		} else
		{
			return false;
		}
	}
}
