/*
 * Shows a web page under BaseLayout's title bar. The back button is hidden and a close button
 * takes the left side of the title bar. menuLayout only points to the inherited baseMenuLayout,
 * and the caller loads content into the public webView.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class NewsLayout extends BaseLayout {
	
	public FreeLayout menuLayout;
	public WebView webView;
	public CloseLayout closeLayout;

	public NewsLayout(Context context) {
		super(context);
		
		// 隱藏返回按鈕
		backLayout.setVisibility(View.GONE);
		
		// 關閉按鈕
		closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		
		// menu按鈕
		menuLayout = baseMenuLayout;
		
		titleText.setText(context.getString(R.string.qbon_title_about_qbon)); // 標題文字
		
		webView = (WebView) contentLayout.addFreeView(new WebView(context), MATCH_PARENT, MATCH_PARENT);
		
		webView.getSettings().setJavaScriptEnabled(true); // 開啟javascript功能
		// Overview mode together with a wide viewport makes pages designed wider than the screen
		// open zoomed out to fit the view's width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
	}

}
