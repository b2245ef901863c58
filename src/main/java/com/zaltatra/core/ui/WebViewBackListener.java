package com.zaltatra.core.ui;

import android.view.View;

/**
 * The title's back button closes the web page.
 */
final class WebViewBackListener implements View.OnClickListener {
	final ActWebView webActivity;

	WebViewBackListener(ActWebView webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void onClick(View view) {
		// Closes the whole page at once, without stepping back through the WebView's history.
		webActivity.finish();
	}
}
