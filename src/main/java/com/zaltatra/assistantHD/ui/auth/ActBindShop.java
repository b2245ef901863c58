/*
 * Builds a full-window popup where the user types a shop code to bind. A BindShopClickListener
 * handles the submit and close views, and a BindShopTouchListener dismisses the popup on touches
 * outside the panel. The typed text is read later through shopInput, and the listener and task use
 * the activity field for toasts and navigation.
 */
package com.zaltatra.assistantHD.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatra.assistantHD.app.AppSession;

public class ActBindShop extends PopupWindow{
	EditText shopInput = null;
    Activity activity = null;
    private View.OnClickListener clickListener = new BindShopClickListener(this);
	View contentView;

	public ActBindShop(Activity paramActivity)
	{
		super(paramActivity);
		this.activity = paramActivity;
		contentView = ((LayoutInflater)paramActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903044, null);
		setContentView(contentView);
		((TextView)contentView.findViewById(2131362004)).setText(activity.getString(2131296518));
        // The extra view is made visible only when the session's shop ID is zero; otherwise it
        // keeps whatever visibility the layout gives it.
        if(AppSession.getShopId()==0L)
		{
        	contentView.findViewById(2131361840).setVisibility(View.VISIBLE);
		}
		shopInput = (EditText)contentView.findViewById(2131361842);
		contentView.findViewById(2131362166).setOnClickListener(clickListener);
		contentView.findViewById(2131361843).setOnClickListener(clickListener);
		setWidth(-1);
		setHeight(-1);
		// The popup must be focusable, or the shop code EditText inside it cannot take keyboard
		// input.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(-1342177280));
		// The interceptor sees each touch before the popup handles it.
		setTouchInterceptor(new BindShopTouchListener(this));
	}
}
