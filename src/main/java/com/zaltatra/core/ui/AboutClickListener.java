/*
 * Routes clicks from the about-us popup's rows by view ID. Back closes the popup and tells
 * MainActivity, feedback starts a FeedbackAgent on the popup's activity, and the two contact rows
 * ask MainActivity to show their screens. Any other ID is ignored.
 */
package com.zaltatra.core.ui;

import android.content.Intent;
import android.view.View;

import com.zaltatra.assistantHD.R;
import com.zaltatra.assistantHD.ui.MainActivity;
import com.umeng.fb.FeedbackAgent;

final class AboutClickListener implements View.OnClickListener {
	final ActAboutUs aboutUs;

	AboutClickListener(ActAboutUs parent) {
		this.aboutUs = parent;
		this.intent = null;
	}

	@Override
	public final void onClick(View view) {
		int itemId = view.getId();
		switch (itemId) {
		case R.id.btn_back:
			aboutUs.dismiss();
			MainActivity.instance.onAboutDismissed();
			break;
		case R.id.rl_feedback:
			FeedbackAgent agent = new FeedbackAgent(aboutUs.activity);
			agent.e();
			break;
		case R.id.rl_shop_contact:
			MainActivity.instance.showShopContacts();
			break;
		case R.id.rl_service_contract:
			MainActivity.instance.showServiceContract();
			break;
		}
	}

	Intent intent;
}
