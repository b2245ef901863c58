package com.zaltatra.assistantHD.ui.auth;

import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatra.assistantHD.model.Coupon;

final class CouponRuleClickListener implements View.OnClickListener
{
	final
	CouponAdapter adapter;
	final Coupon coupon;
	final String validity;

	CouponRuleClickListener(CouponAdapter paramCouponAdapter, Coupon paramCoupon, String paramString)
	{
		this.adapter = paramCouponAdapter;
		this.coupon = paramCoupon;
		this.validity = paramString;
	}

	@Override
	public final void onClick(View paramView)
	{
		String coupon = this.coupon.getRule();
		if ((coupon == null) || (coupon.length() == 0))
			coupon = "暂无规则介绍";
		String title = this.coupon.getTitle();
		Dialog dialog = new Dialog(this.adapter.context, 2131427343);
		View contentView = ((LayoutInflater)this.adapter.context.getSystemService("layout_inflater")).inflate(2130903053, null);
		TextView localTextView1 = (TextView)contentView.findViewById(2131361867);
		localTextView1.setText(coupon);
		localTextView1.setMovementMethod(ScrollingMovementMethod.getInstance());
		((TextView)contentView.findViewById(2131361865)).setText(this.validity);
		((TextView)contentView.findViewById(2131361863)).setText(title);
		dialog.setContentView(contentView);
		dialog.show();
	}
}
