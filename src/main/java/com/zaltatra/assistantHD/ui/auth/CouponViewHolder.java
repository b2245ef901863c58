/*
 * Holds one coupon row's views so CouponAdapter can rebind a recycled row without looking them up
 * again.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.widget.Button;
import android.widget.TextView;

public final class CouponViewHolder
{
	TextView titleView;
	TextView dateView;
	TextView validityView;
	TextView amountView;
	Button useButton;
}
