/*
 * Opens a dialog for one coupon showing its title, the validity text built by the adapter and its
 * rule text. A null or empty rule is replaced by a fixed placeholder message. A new Dialog is
 * built on each click, using the adapter's activity as context.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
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
		String rule = this.coupon.getRule();
		if ((rule == null) || (rule.length() == 0))
			rule = "暂无规则介绍";
		String title = this.coupon.getTitle();
		Dialog dialog = new Dialog(this.adapter.context, 2131427343);
		View contentView = ((LayoutInflater)this.adapter.context.getSystemService("layout_inflater")).inflate(2130903053, null);
		TextView ruleView = (TextView)contentView.findViewById(R.id.tv_coupon_detail);
		ruleView.setText(rule);
		// Lets long rule text scroll within the view instead of being cut off at its height.
		ruleView.setMovementMethod(ScrollingMovementMethod.getInstance());
		((TextView)contentView.findViewById(2131361865)).setText(this.validity);
		((TextView)contentView.findViewById(2131361863)).setText(title);
		dialog.setContentView(contentView);
		dialog.show();
	}
}
