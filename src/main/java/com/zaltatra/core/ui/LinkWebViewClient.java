package com.zaltatra.core.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page in the app's WebView and shows the error page when a page fails.
 */
final class LinkWebViewClient extends WebViewClient {
	final ActWebView webActivity;

	LinkWebViewClient(ActWebView webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url here and returning true keeps followed links in this WebView rather than
		// another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadUrl(webActivity.errorUrl);
	}
}
