/*
 * Shows a news page in an embedded WebView, loading a fixed URL at creation and keeping each
 * followed link inside the same WebView. The WebViewClient shows the progress bar when a page
 * starts and dismisses it when the page finishes or reports an error. The close control calls
 * onFragmentAllClose. Both init and onPageVisible set the current menu to 4.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.NewsLayout;

public class NewsFragment extends BaseFragment {

	private NewsLayout newsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsLayout.webView.loadUrl("http://log.news-tracker.example/TrackDirect.php?Val=3134315f33363537cea34869696972547261636b");
	}

	@Override
	public ViewGroup getLayout() {
		return newsLayout;
	}

	@Override
	protected void setLayout() {
		newsLayout = new NewsLayout(activity);
		newsLayout.titleText.setText(activity.getString(R.string.qbon_my_news));
		ViewUtil.setMenuLayout(this, newsLayout.menuLayout);

		newsLayout.menuHeightLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		newsLayout.closeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});

		newsLayout.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressBar();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps navigation inside the
				// WebView rather than handing links to another app, and each new page triggers
				// onPageStarted again.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressBar();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dismissProgressBar();
			}
		});

	}

	@Override
	protected void init() {
		m.setCurrentMenu(4);
	}

	@Override
	protected void onPageVisible() {
		m.setCurrentMenu(4);
	}

	@Override
	protected void onPageInVisible() {

	}

}
