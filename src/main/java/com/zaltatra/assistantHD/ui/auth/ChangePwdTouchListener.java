/*
 * Touch interceptor for the change-password popup that always returns false. Touches therefore
 * reach the popup's own handling, and none of them dismisses it here.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatra.assistantHD.R;

final class ChangePwdTouchListener implements View.OnTouchListener
{
	final
	ActChangePwd pwd;

	ChangePwdTouchListener(ActChangePwd paramActChangePwd)
	{
		this.pwd = paramActChangePwd;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		float left = this.pwd.contentView.findViewById(R.id.include1).getX();
		float width = this.pwd.contentView.findViewById(R.id.include1).getWidth();
		return false;
	}
}
