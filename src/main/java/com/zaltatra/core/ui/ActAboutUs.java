/*
 * Full-screen popup showing the app title and version, with back, feedback, shop-contact and
 * service-contract rows. A single AboutClickListener handles all four rows and reads the
 * package-private activity field. An AboutTouchListener dismisses the popup on outside touches.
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
import com.zaltatra.core.autoupdate.AppVersionHelper;

public class ActAboutUs extends PopupWindow {
	private View contentView;
	FragmentActivity activity = null;
	/**
	 * Created by the field initializer, which runs before the constructor body, so the listener
	 * already exists when the rows are wired below.
	 */
	private View.OnClickListener clickListener = new AboutClickListener(this);

	public ActAboutUs(FragmentActivity activity) {
		super(activity);
		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.about_us, null);
		setContentView(contentView);

		TextView txvActTitle = (TextView) contentView
				.findViewById(R.id.tv_title);
		txvActTitle.setText(this.activity.getString(R.string.about_us));

		// 设置版本
		TextView txvVersion = (TextView) this.contentView
				.findViewById(R.id.tv_app_ver);
		String version = AppVersionHelper.getVersionName();
		// The version name from AppVersionHelper is formatted into the version_name_tip string
		// resource.
		txvVersion.setText(this.activity.getString(R.string.version_name_tip,
				version));

		this.contentView.findViewById(R.id.btn_back).setOnClickListener(
				clickListener);

		this.contentView.findViewById(R.id.rl_shop_contact).setOnClickListener(
				clickListener);

		this.contentView.findViewById(R.id.rl_service_contract).setOnClickListener(
				clickListener);

		this.contentView.findViewById(R.id.rl_feedback).setOnClickListener(
				clickListener);

		// FILL_PARENT for width and height makes the popup cover the whole window.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		// 设置可触
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// Outside touches reach AboutTouchListener, which dismisses the popup and consumes them.
		this.setTouchInterceptor(new AboutTouchListener(this));
	}

}
