/*
 * Shows a full-window popup with old, new and confirm password fields over a FragmentActivity.
 * When the submit view is clicked, ChangePwdClickListener reads the three fields, checks them and
 * starts ChangePwdTask; the close view dismisses the popup. The fields and activity are
 * package-visible so the listener and task can reach them.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ActChangePwd extends PopupWindow {
	EditText oldPwdInput = null;
	EditText newPwdInput = null;
	EditText confirmPwdInput = null;
	FragmentActivity activity = null;
	private View.OnClickListener clickListener = new ChangePwdClickListener(this);
	View contentView;

	public ActChangePwd(FragmentActivity paramActivity)
	{
		super(paramActivity);
		this.activity = paramActivity;
		contentView = ((LayoutInflater)paramActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903045, null);
		setContentView(contentView);
		((TextView)contentView.findViewById(2131362004)).setText(activity.getString(2131296449));
		oldPwdInput = (EditText)contentView.findViewById(2131361845);
		newPwdInput = (EditText)contentView.findViewById(2131361847);
		confirmPwdInput = (EditText)contentView.findViewById(2131361849);
		contentView.findViewById(2131361850).setOnClickListener(clickListener);
		contentView.findViewById(2131362166).setOnClickListener(clickListener);
		setWidth(-1);
		setHeight(-1);
		// Focusable so the three password fields can receive keyboard input.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(-1342177280));
		// The interceptor used here always returns false, so touches are never consumed by it.
		setTouchInterceptor(new ChangePwdTouchListener(this));
	}
}
