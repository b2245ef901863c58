package com.zaltatra.core.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the page's own title when the link came without one.
 */
final class LinkWebChromeClient extends WebChromeClient {
	final ActWebView webActivity;
	final TextView titleView;

	LinkWebChromeClient(ActWebView webActivity, TextView titleView) {
		this.webActivity = webActivity;
		this.titleView = titleView;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// A titled link keeps its title; otherwise each loaded page's title replaces the text.
		if (webActivity.linkTitle == null) {
			titleView.setText(title);
		}
	}
}
