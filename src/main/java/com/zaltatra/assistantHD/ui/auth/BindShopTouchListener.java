/*
 * Intercepts touches on the bind-shop popup and dismisses it when the touch's x lies outside the
 * horizontal span of the include1 view. Returning false lets the popup still handle the touch as
 * usual.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class BindShopTouchListener implements View.OnTouchListener
{
	final
	ActBindShop shop;

	BindShopTouchListener(ActBindShop paramActBindShop)
	{
		this.shop = paramActBindShop;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// dismiss when the touch lands left or right of the panel
		float left = this.shop.contentView.findViewById(R.id.include1).getX();
		float width = this.shop.contentView.findViewById(R.id.include1).getWidth();
		// For example, with left 100 and width 400, x 50 or 520 dismisses and x 300 does not; the
		// vertical position is ignored.
		if ((paramMotionEvent.getX() < left) || (paramMotionEvent.getX() > left + width))
			this.shop.dismiss();
		return false;
	}
}
