/*
 * Cursor adapter that draws each payment row from the columns createTime, userName, userTel,
 * priceTotal, payType and status. It passes no layout, columns or view ids to the base class and
 * binds every row itself in getView. Row views are reused through a PaymentViewHolder stored as
 * the view's tag, so every branch sets each field it touches. One row can be highlighted through
 * setSelectedPosition, which takes the row index plus one.
 */
package com.zaltatra.assistantHD.ui.pay;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.app.AppSession;
import com.zaltatra.core.utils.DateFormatter;

import java.util.Calendar;

/**
 * 支付订单列表
 */
public class AdapterPayment extends SimpleCursorAdapter {
	
	/**
	 * Used to inflate item_payment for rows that have no reusable view.
	 */
	private LayoutInflater inflater;
	/**
	 * Source of string, color and resource lookups for each row.
	 */
	private Activity activity;
	/**
	 * A value of -1 matches no row. getView compares it with position + 1, so callers pass a position
	 * that is one higher than the row index.
	 */
	private int selectedPosition = -1;
	
	/**
	 * Takes the row index plus one; pass -1 to clear the highlight.
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	@SuppressWarnings("deprecation")
	public AdapterPayment(Activity context) {
		// Layout id -1 and empty from/to arrays leave all binding to getView, and the adapter
		// starts with no cursor.
		super(context, -1, null, new String[] {}, new int[] {});
		inflater = LayoutInflater.from(context);
		activity = context;
	}
	
	/**
	 * A single view type, so any recycled row view fits any position.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int index) {
		return 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PaymentViewHolder holder = null;
		// A recycled view without a tag is treated as new and inflated again.
		if (view != null && view.getTag() != null) {
			holder = (PaymentViewHolder) view.getTag();
		} else {
			holder = new PaymentViewHolder();
			// Inflating with a null parent means the list does not supply layout params for the
			// item root.
			view = inflater.inflate(R.layout.item_payment, null);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.telView = (TextView) view.findViewById(R.id.tv_tel);
			holder.nameView = (TextView) view.findViewById(R.id.tv_nick);
			// Fake bold is set once on creation and stays on the reused view.
			holder.nameView.getPaint().setFakeBoldText(true);
			holder.statusView = (TextView) view.findViewById(R.id.tv_status);
			holder.amountView = (TextView) view.findViewById(R.id.tv_total_fee);
			holder.typeView = (TextView) view.findViewById(R.id.tv_paytype);
			holder.typeSuffixView = (TextView) view.findViewById(R.id.tv_paypath);
			holder.typeSuffixView.getPaint().setFakeBoldText(true);
			holder.iconView = (TextView) view.findViewById(R.id.tv_paypath_img);
			view.setTag(holder);
		}

		// 获取数据源
		Cursor cursor = (Cursor) getItem(position);
		long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(createTime);
		String payerName = cursor.getString(cursor.getColumnIndex("userName"));
		String payerTel = cursor.getString(cursor.getColumnIndex("userTel"));
		String priceTotal = cursor.getString(cursor.getColumnIndex("priceTotal"));
		int payType = cursor.getInt(cursor.getColumnIndex("payType"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		
		// 显示支付订单时间
		String date = DateFormatter.format(createTime, "yyyy-MM-dd HH:mm:ss");
		holder.timeView.setText(date);

		// 显示支付状态
		if (status == 1){
			holder.statusView.setText("已支付");
			holder.statusView.setBackgroundResource(R.drawable.btn_green_primary);
		}else{
			holder.statusView.setText("已退款");
			holder.statusView.setBackgroundResource(R.drawable.btn_orange_primary);
		}
		
		// 显示付款手机号
		payerTel = (payerTel.equals("null") ? "" : payerTel);
		// The tel line is always prefixed with the customer tel label, even when the number is
		// blank.
		holder.telView.setText(activity.getString(R.string.lbl_customer_tel) + payerTel);

		// 显示客户名称
		payerName = (payerName.equals("null") ? "" : payerName);
		holder.nameView.setText(payerName);

		// 设置支付金额
		holder.amountView.setText("支付金额：￥" + priceTotal);

		// 设置支付方式
		String merchantName = AppSession.getMerchantName();
		// Pay types that no branch handles, such as 10, show no type text and no icon.
		if (payType == 1) {
			// Types 1 to 3 keep the payer name; types 4 to 9 and 11 to 14 overwrite nameView with
			// the merchant name.
			holder.typeView.setText("用户支付");
			holder.typeSuffixView.setText("(支付宝)");
			// Visibility is set in every branch because a recycled row may come from one whose
			// icon was hidden.
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.ali_pay);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.orgHeadColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.orgHeadColor));
		} else if (payType == 2) {
			holder.typeView.setText("用户支付");
			holder.typeSuffixView.setText("(微信)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.weixin);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.greenColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.greenColor));
		} else if (payType == 3) {
			holder.typeView.setText("用户支付");
			holder.typeSuffixView.setText("(银联)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.icon_pay_unionpay);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.redColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.redColor));
		} else if (payType == 4) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(现金)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.cash);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.blueColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.blueColor));
		} else if (payType == 5) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(刷卡)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.pos);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.orangeColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.orangeColor));
		} else if ((payType == 6) || (payType == 7) || (payType == 8)) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(支付宝当面付)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.ali_pay);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.purple));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.purple));
		} else if (payType == 9) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(微信扫码)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.weixin);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.greenColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.greenColor));
		} else if (payType == 11) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(银联刷卡)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.pos);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.orangeColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.orangeColor));
		} else if (payType == 12) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(微信刷卡)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.weixin);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.greenColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.greenColor));
		} else if (payType == 13) {
			holder.nameView.setText(merchantName);
			holder.typeView.setText("用户支付");
			holder.typeSuffixView.setText("(百度钱包)");
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.baidu_pay_nor);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.baiduPayTextColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.baiduPayTextColor));
		} else if(payType==14){
			holder.nameView.setText(merchantName);
			holder.typeView.setText("商户收款");
			holder.typeSuffixView.setText("(其他支付)");
			// Type 14 hides the icon, so the row shows only the text labels.
			holder.iconView.setVisibility(View.GONE);
			holder.typeView.setTextColor(activity.getResources().getColor(R.color.subTextColor));
			holder.typeSuffixView.setTextColor(activity.getResources().getColor(R.color.subTextColor));
		} else {
			// Clearing both texts resets views reused from another row; the name stays as set
			// above and the text colors keep their previous values.
			holder.typeView.setText("");
			holder.typeSuffixView.setText("");
			holder.iconView.setVisibility(View.GONE);
		}

		// 修改选中的背景
		// With selectedPosition 3, row index 2 is highlighted.
		if ((position + 1) == selectedPosition) {
			// Both branches set a background, so a recycled row never keeps an old highlight.
			view.setBackgroundResource(R.color.activeColor);
		} else {
			view.setBackgroundResource(R.color.transparent);
		}
		return view;
	}
}
