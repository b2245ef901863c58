/*
 * Activity that shows one web page in its own WebView, taking the URL and title from the intent
 * extras link and linkTitle. JavaScript is enabled, and LinkWebViewClient and LinkWebChromeClient
 * are given this activity, with the chrome client also getting the title view. The back key steps
 * back through the page history until there is none or the error page is showing, then closes the
 * activity.
 */
package com.zaltatra.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;
import com.zaltatra.core.utils.StringUtils;

/**
 * 客户端打开指定外链URL
 */
public class ActWebView extends Activity {
	private String link = null;
	private WebView webView;
	/**
	 * The back key never goes back from this page; while it is showing, back closes the activity.
	 */
	String errorUrl = "file:///android_asset/error.html";
	String linkTitle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.webview);

		Intent intent = this.getIntent();
		if (intent.hasExtra("linkTitle")) {
			this.linkTitle = intent.getStringExtra("linkTitle");
		}
		if (intent.hasExtra("link")) {
			link = intent.getStringExtra("link");
		}

		TextView txvActTitle = (TextView) findViewById(R.id.tv_title);
		txvActTitle.setText(this.linkTitle);

		webView = (WebView) this.findViewById(R.id.webview);
		webView.requestFocus();

		if (!StringUtils.isEmpty(link)) {
			webView.loadUrl(link);
		}

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// 确保链接始终在自己的webView上打开,而不是跳转到其他浏览器
		webView.setWebViewClient(new LinkWebViewClient(this));

		webView.setWebChromeClient(new LinkWebChromeClient(this, txvActTitle));

		findViewById(R.id.btn_back).setOnClickListener(backClickListener);
	}

	/**
	 * controls the behaviour of the button back in case we are viewing a
	 * webpage, it is possible to navigate to the previous url
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns true in both branches, so the key is consumed. Any other key returns false
		// and is left unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (webView.canGoBack()
					&& !webView.getUrl().equals(this.errorUrl)) {
				webView.goBack();
			} else {
				finish();
			}
			return true;

		}
		return false;

	}

	/**
	 * Field initializer runs before onCreate, so the listener exists when the back button is wired
	 * there.
	 */
	private View.OnClickListener backClickListener = new WebViewBackListener(this);
}
