/*
 * WebView set up at construction to run JavaScript and to load pages zoomed out to the full width
 * of a wide viewport.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.webkit.WebView;

public class CustomWebview extends WebView{

	public CustomWebview(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true); 
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setUseWideViewPort(true);
		this.requestFocusFromTouch();
	}

}
