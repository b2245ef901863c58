/*
 * Dialog shown when the menu fails to load, appending the reason after a colon when one is given;
 * both buttons share a single MenuErrorClickListener built with this dialog.
 */
package com.zaltatra.assistantHD.orderdish;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

/**
 * 菜单加载失败: 打开网络设置或关闭
 */
public class ActLoadMenuErr extends Dialog {

	final Activity activity;

	public ActLoadMenuErr(Activity activity, String reason) {
		super(activity, R.style.CustomDialog);
		this.activity = activity;
		setContentView(R.layout.orderdish_load_menu_err);
		((TextView) findViewById(R.id.dialog_message)).setText("菜单加载失败" + (reason == null ? "" : "：" + reason));
		MenuErrorClickListener click = new MenuErrorClickListener(this);
		findViewById(R.id.btn_check_net).setOnClickListener(click);
		findViewById(R.id.bt_cancle).setOnClickListener(click);
	}
}
