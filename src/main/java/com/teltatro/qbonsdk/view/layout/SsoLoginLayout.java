package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.webkit.WebView;

import com.teltatro.qbonsdk.R;

/**
 * SSO login page: the title bar with back over a WebView that fills the content area.
 */
public class SsoLoginLayout extends BaseLayout {
	public WebView webView;

	public SsoLoginLayout(Context context) {
		super(context);
		titleText.setText(context.getString(R.string.qbon_title_login));
		// The WebView fills the content area under the title bar that BaseLayout provides.
		webView = (WebView) contentLayout.addFreeView(new WebView(context), MATCH_PARENT, MATCH_PARENT);
		// JavaScript is enabled before any page loads, and the setting applies to every page this
		// WebView opens.
		webView.getSettings().setJavaScriptEnabled(true);
	}
}
