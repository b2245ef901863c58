/*
 * Full-screen popup titled with the shop_contact_us string, offering back, phone, website and
 * email rows. All four rows share one ShopContactClickListener, which is handed this popup and can
 * reach the package-private activity field. A ShopContactTouchListener is installed as the touch
 * interceptor. Size, focus and the dim background are set the same way as in the about-us popup.
 */
package com.zaltatra.core.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

public class ActShopContactUs extends PopupWindow {
	private View contentView;
	FragmentActivity activity = null;
	/**
	 * Built during field initialization, so the listener receives this popup before the
	 * constructor body has set activity or inflated the view.
	 */
	private View.OnClickListener clickListener = new ShopContactClickListener(this);

	public ActShopContactUs(FragmentActivity activity) {
		super(activity);
		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.shop_contact_us, null);
		setContentView(contentView);

		TextView txvActTitle = (TextView) contentView
				.findViewById(R.id.tv_title);
		txvActTitle.setText(this.activity
				.getString(R.string.shop_contact_us));

		this.contentView.findViewById(R.id.btn_back).setOnClickListener(
				clickListener);

		this.contentView.findViewById(R.id.rl_tel)
				.setOnClickListener(clickListener);

		this.contentView.findViewById(R.id.rl_visit_website).setOnClickListener(
				clickListener);

		this.contentView.findViewById(R.id.rl_email)
				.setOnClickListener(clickListener);

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		// 设置可触
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		this.setTouchInterceptor(new ShopContactTouchListener(this));
	}

}
