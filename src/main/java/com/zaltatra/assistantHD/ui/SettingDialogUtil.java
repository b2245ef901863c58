/*
 * Confirm handler for the clear-cache prompt: confirming calls ActSetting.clearCache, and
 * cancelling does nothing.
 */
package com.zaltatra.assistantHD.ui;

import android.content.Context;

import com.zaltatra.core.utils.MyDialogUtil;

final class SettingDialogUtil  extends MyDialogUtil {
	final ActSetting setting;

	SettingDialogUtil(ActSetting setting,Context context) {
		super(context);
		this.setting = setting;
	}

	@Override
	public final void onConfirm() {
		this.setting.clearCache();
	}

	@Override
	public final void onCancel() {
	}
}
