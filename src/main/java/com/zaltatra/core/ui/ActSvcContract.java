/*
 * Full-screen popup that shows the service contract from a bundled HTML asset in a WebView on a
 * white background. The back button is handled by SvcContractBackListener and touches by
 * SvcContractTouchListener, and each is handed this popup. Sizing, focus and the dim background
 * are set as in the other popups.
 */
package com.zaltatra.core.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

public class ActSvcContract extends PopupWindow {
	private View contentView;
	private FragmentActivity activity = null;

	public ActSvcContract(FragmentActivity activity) {
		super(activity);
		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.svc_contract, null);
		setContentView(contentView);

		// 设置页面标题
		TextView txvActTitle = (TextView) contentView
				.findViewById(R.id.tv_title);
		txvActTitle.setText(this.activity.getString(R.string.service_contract));

		this.contentView.findViewById(R.id.btn_back).setOnClickListener(
				new SvcContractBackListener(this));

		WebView contractWeb = (WebView) contentView
				.findViewById(R.id.web);
		int whiteColor = activity.getResources().getColor(R.color.white);
		contractWeb.setBackgroundColor(whiteColor);
		// The android_asset URL reads from the APK's assets folder, so the contract shows without
		// a network connection.
		contractWeb.loadUrl("file:///android_asset/svc_contract.html");

		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);

		// 设置可触
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		this.setTouchInterceptor(new SvcContractTouchListener(this));
	}

}
