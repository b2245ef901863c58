package com.zaltatra.assistantHD.ui.pay;

import android.widget.TextView;

/**
 * Holds a payment row's views so getView does not look them up again on reuse.
 */
final class PaymentViewHolder {
	TextView timeView;
	TextView telView;
	TextView nameView;
	TextView statusView;
	TextView amountView;
	TextView typeView;
	TextView typeSuffixView;
	TextView iconView;
}
