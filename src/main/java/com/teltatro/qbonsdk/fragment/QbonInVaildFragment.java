/*
 * Shows a close control and a WebView that loads the URL given through setInVaildUrl, keeping
 * later link navigation inside the same WebView.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.view.layout.QbonInVaildLayout;

public class QbonInVaildFragment extends BaseFragment{
	
	private QbonInVaildLayout layout;
	private String inVaildUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The URL is read in onCreate, so setInVaildUrl must be called before the fragment is
		// created, or loadUrl gets null.
		layout.webView.loadUrl(inVaildUrl);
	}
	
	public void setInVaildUrl(String url) {
		inVaildUrl = url;
	}

	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void setLayout() {
		layout=new QbonInVaildLayout(activity);
	}

	@Override
	protected void setListener() {
		layout.closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing asks fragmentState to close every fragment, not just this one.
				fragmentState.onFragmentAllClose();
			}
		});
		layout.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress bar is shown when each page starts loading and hidden when it
				// finishes or fails.
				showProgressBar();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in the same view and returning true keeps navigation inside
				// this WebView.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressBar();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				dismissProgressBar();
			}
		});
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {
	}

}
