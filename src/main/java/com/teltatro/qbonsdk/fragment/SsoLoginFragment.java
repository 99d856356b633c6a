/*
 * Shows the single-sign-on login page in a WebView and watches where it navigates. A URL carrying
 * a token ends the web flow and fetches the user profile with that token, while a URL marked close
 * goes back. After a successful profile fetch the profile is stored in m. The result then either
 * goes to a pending login callback, which also finishes the activity, or a success message is
 * shown before switching to the fragment stored under KEY_CONTROLLER_NEXT.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.ProfileParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.view.layout.SsoLoginLayout;

/** 登入歡迎connect **/
public class SsoLoginFragment extends BaseFragment 
{
	private SsoLoginLayout layout;
	private Solomo solomo;
	
	@Override
	protected void init() 
	{
		solomo = m.getSolomo(activity);		
	}

	@Override
	public ViewGroup getLayout() 
	{
		return layout;
	}

	@Override
	protected void setLayout() 
	{
		layout = new SsoLoginLayout(activity);
		layout.webView.loadUrl(solomo.getLoginUrl());
	}
	
	@Override
	protected void setListener() 
	{
		layout.webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url) 
			{
				dismissProgressBar();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) 
			{
				showProgressBar();
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// The close check runs first, so a URL that contains both words is treated as
				// close. Returning true in either branch stops the WebView from loading that URL.
				if (url.contains("close"))
				{
					dismissProgressBar();
					fragmentState.onBack(SsoLoginFragment.this);
					return true;
				}
				else if(url.contains("token"))
				{
					Uri uri=Uri.parse(url);
					String token = uri.getQueryParameter("token");
					getProfile(token);
					return true;
				}
				else
				{
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error)
			{
				// Cancelling the handler stops the page from loading on any certificate error.
				handler.cancel();
			};

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				// This dialog has no cancel; its only button leaves this fragment.
				showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_login_weburl_fail), new CustomDialog.IDialogBack() 
				{
					@Override
					public void onclick() 
					{
						fragmentState.onBack(SsoLoginFragment.this);
					}
				});
			}
		});
		
		layout.webView.setWebChromeClient(new WebChromeClient() 
		{
		});
	}
	
	/** 取得使用者個人資料 **/
	private void getProfile(String token)
	{
		// The token is set on the shared Solomo before the profile request is made.
		solomo.setToken(token);
		solomo.getProfile(new ApiHandler(activity, this) {
			@Override
			public void onSuccess(String content) 
			{
				dismissProgressBar();
				ProfileParser profileParser = ParserTool.parse(new ProfileParser(), content);
				Profile profile = profileParser.getParserObject();
				// The profile is kept both in memory and through setTempProfile, and only then is
				// sendPns triggered.
				m.setProfile(profile);
				m.setTempProfile(activity, profile);
				AppInfoUtil.sendPns(activity);
				// As in LoginFragment, a login opened through Qbon.openLogin hands the result to its
				// callback once and ends the activity.
				if (m.getLoginCallback() != null) {
					m.getLoginCallback().onLoginSuccess(content);
					m.setLoginCallback(null);
					activity.finish();
					return;
				}
				showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_login_success), new CustomDialog.IDialogBack() {
					@Override
					public void onclick() 
					{
						// The next fragment must already be stored in this fragment's data; a
						// missing entry gives null here.
						BaseFragment baseFragment = (BaseFragment) getFragmentData().get(BaseFragment.KEY_CONTROLLER_NEXT);
						fragmentState.onChangeWithClose(SsoLoginFragment.this, baseFragment);
					}
				});
			}
			
			@Override
			public void onFail(SolomoResponse response) 
			{
				dismissProgressBar();
				showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_login_fail), new CustomDialog.IDialogBack() {
					@Override
					public void onclick() 
					{
						// On failure the login page is loaded again so the user can retry.
						layout.webView.loadUrl(solomo.getLoginUrl());
					}
				});
			}
		});
	}
	
	@Override
	public void onDestroy()
	{
		// The WebView is destroyed before the parent's teardown runs.
		layout.webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPageVisible() 
	{
	}

	@Override
	protected void onPageInVisible() 
	{
	}

}
