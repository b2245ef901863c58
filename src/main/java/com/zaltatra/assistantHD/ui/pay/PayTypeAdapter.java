package com.zaltatra.assistantHD.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

/**
 * The payment screen's list of pay types; PaymentItemClickListener starts a payment by the key of
 * the tapped entry.
 */
final class PayTypeAdapter extends BaseAdapter {

	/**
	 * KEYS and NAMES are parallel: one index gives a key and its label, so both must keep the same
	 * length and order.
	 */
	private static final String[] KEYS = { "bfu", "cas", "mil", "wx1", "al1", "al2", "wx2", "uni", "icc", "oth" };
	private static final String[] NAMES = { "刷卡", "现金", "会员", "微信扫码", "支付宝扫码", "支付宝条码", "微信条码", "银联", "IC卡",
			"其他" };

	private final LayoutInflater inflater;

	PayTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** The key of the pay type at the position. */
	final String getKey(int position) {
		// No range check; position must be between 0 and 9.
		return KEYS[position];
	}

	@Override
	public int getCount() {
		// The count comes from KEYS, so extra NAMES entries are never shown.
		return KEYS.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only its text is reset.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_button_layout_paypath, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_pay_path)).setText(NAMES[position]);
		return convertView;
	}
}
