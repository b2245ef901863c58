/*
 * Closes the settings panel when a touch lands outside the horizontal span of one child view. It
 * returns false so the touch still reaches other handlers.
 */
package com.zaltatra.assistantHD.ui;

import android.view.MotionEvent;
import android.view.View;

final class SettingTouchListener implements android.view.View.OnTouchListener {
	final ActSetting setting;

	SettingTouchListener(ActSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		float dialogMinRange = setting.rootView.findViewById(2131361971).getX();
		// With x at 100 and width 600, the span is 100 to 700; a touch at x 50 or 750 dismisses
		// the panel, and one at 400 does not.
		float dialogMaxRange = setting.rootView.findViewById(2131361971).getWidth() + dialogMinRange;
		
		// 触摸点在对话框横向范围之外时关闭
		if ((event.getX() < dialogMinRange) || (event.getX() > dialogMaxRange))
			setting.dismiss();
		return false;
	}
}
