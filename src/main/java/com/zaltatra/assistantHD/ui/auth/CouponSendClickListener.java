/*
 * Runs when a coupon's use button is clicked. It takes the phone number from
 * MemberDetailPopup.instance and shows a progress dialog, stored on the adapter, that outside
 * touches cannot cancel. It then starts CouponSendTask for that number and the coupon's ID; the
 * task later dismisses the dialog.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.ProgressDialog;
import android.view.View;

import com.zaltatra.assistantHD.model.Coupon;
import com.zaltatra.assistantHD.ui.MemberDetailPopup;

final class CouponSendClickListener implements View.OnClickListener
{
	final
	CouponAdapter adapter;
	final Coupon coupon;

	CouponSendClickListener(CouponAdapter paramCouponAdapter, Coupon paramCoupon)
	{
		this.adapter = paramCouponAdapter;
        this.coupon = paramCoupon;
	}

	@Override
	public final void onClick(View paramView)
	{
		long couponId = this.coupon.getId();
		String mobile = MemberDetailPopup.instance.getPhone();
		this.adapter.progressDialog = new ProgressDialog(this.adapter.context);
		this.adapter.progressDialog.setCanceledOnTouchOutside(false);
		this.adapter.progressDialog.setMessage("正在发送券号,请注意查收");
		this.adapter.progressDialog.show();
		new CouponSendTask(this.adapter, this.adapter.context, mobile, couponId).execute(new Void[0]);
	}
}
