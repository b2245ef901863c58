package com.zaltatra.assistantHD.ui.auth;

import android.view.MotionEvent;
import android.view.View;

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
		float f1 = this.shop.contentView.findViewById(2131361809).getX();
		float f2 = this.shop.contentView.findViewById(2131361809).getWidth();
		if ((paramMotionEvent.getX() < f1) || (paramMotionEvent.getX() > f1 + f2))
			this.shop.dismiss();
		return false;
	}
}
