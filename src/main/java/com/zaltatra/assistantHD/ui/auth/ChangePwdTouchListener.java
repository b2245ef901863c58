package com.zaltatra.assistantHD.ui.auth;

import android.view.MotionEvent;
import android.view.View;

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
		float f1 = this.pwd.contentView.findViewById(2131361809).getX();
		float f2 = this.pwd.contentView.findViewById(2131361809).getWidth();
		return false;
	}
}
