/*
 * Backs a list of Coupon items. Each row shows the title, the date text, a start–end validity
 * range and a minimum-amount line. Its use button is wired to CouponSendClickListener and the
 * whole row to CouponRuleClickListener. Rows are recycled through a CouponViewHolder kept in the
 * view's tag. The send listener fills the progressDialog field and the send task dismisses it.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatra.assistantHD.model.Coupon;
import com.zaltatra.core.utils.DateFormatter;

import java.util.ArrayList;

public final class CouponAdapter extends BaseAdapter
{
	FragmentActivity activity;
	ProgressDialog progressDialog;
	/**
	 * Held by reference, not copied, and must be non-null because getCount calls size() on it.
	 */
	private ArrayList items = null;
	private LayoutInflater inflater = null;
	FragmentActivity context;

	public CouponAdapter(FragmentActivity paramContext, ArrayList paramArrayList)
	{
		this.inflater = LayoutInflater.from(paramContext);
		this.context = paramContext;
		this.items = paramArrayList;
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt)
	{
		return (Coupon)this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		// Every row reports ID 0, so IDs cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		CouponViewHolder localCouponHolder;
		// A recycled view that has no holder tag is not reused; a fresh row is inflated instead.
		if ((paramView == null) || (paramView.getTag() == null))
		{
			localCouponHolder = new CouponViewHolder();
			paramView = this.inflater.inflate(2130903064, null);
			localCouponHolder.titleView = ((TextView)paramView.findViewById(2131361863));
			localCouponHolder.dateView = ((TextView)paramView.findViewById(2131361923));
			localCouponHolder.validityView = ((TextView)paramView.findViewById(2131361924));
			localCouponHolder.amountView = ((TextView)paramView.findViewById(2131361922));
			localCouponHolder.useButton = ((Button)paramView.findViewById(2131361925));
			paramView.setTag(localCouponHolder);
		}
		else
		{
			localCouponHolder = (CouponViewHolder)paramView.getTag();
		}
		Coupon coupon = (Coupon) this.items.get(paramInt);
		localCouponHolder.titleView.setText(coupon.getTitle());
		localCouponHolder.dateView.setText(coupon.getDateText());
		// times are stored in seconds
		String endDate = DateFormatter.format(1000L * coupon.getEndTime(), "yyyy.MM.dd");
		// Start and end are multiplied by 1000 to get milliseconds. The result reads as
		// yyyy.MM.dd, a dash, yyyy.MM.dd, then the availability suffix.
		String validity = DateFormatter.format(1000L * coupon.getStartTime(), "yyyy.MM.dd") + "—" + endDate + "可用";
		localCouponHolder.validityView.setText(validity);
		localCouponHolder.amountView.setText("满" + coupon.getMinAmount() + "元使用");
		// Listeners are replaced on every bind, so a recycled row always acts on the coupon now at
		// its position.
		localCouponHolder.useButton.setOnClickListener(new CouponSendClickListener(this, coupon));
		// The validity text is passed along so the rule dialog shows the same range as the row.
		paramView.setOnClickListener(new CouponRuleClickListener(this, coupon, validity));
		return paramView;
	}
}
