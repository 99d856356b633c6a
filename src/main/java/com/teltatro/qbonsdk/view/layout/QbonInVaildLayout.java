/*
 * Shows web content under a title bar that has a close button at the left and a centred logo, with
 * the inherited back button and text title hidden. webView fills the content area. Together with
 * menuLayout and closeLayout it is public, so the owner can load pages and handle closing.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class QbonInVaildLayout extends BaseLayout {

	public FreeLayout menuLayout;
	public CloseLayout closeLayout;
	public WebView webView;

	public QbonInVaildLayout(Context context) {
		super(context);

		// title setting
		
		this.backLayout.setVisibility(View.GONE);
		// --close button
		closeLayout = (CloseLayout) this.titleLayout.addFreeView(new CloseLayout(context),
				65, 65,
				new int[] { RelativeLayout.CENTER_VERTICAL });
		this.setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		// -- title image
		ImageView titleImage = (ImageView) this.titleLayout
				.addFreeView(new ImageView(context),
						164, 50,
						new int[] { RelativeLayout.CENTER_IN_PARENT });
		titleImage.setBackgroundResource(R.drawable.qbon_img_logo);
		menuLayout = this.baseMenuLayout;
		titleText.setVisibility(View.GONE);

		webView = (WebView) contentLayout.addFreeView(new WebView(context),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled. Wide viewport plus overview mode lets a page size itself by its
		// viewport meta tag and then start zoomed out to fit the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
	}
}
