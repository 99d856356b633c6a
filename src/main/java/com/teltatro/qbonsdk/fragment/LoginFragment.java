/*
 * Drives the login screen: a back control, an SSO login option, a contact option and, when
 * getFacebookUtil() returns a helper, a Facebook login button. The Facebook flow runs in two
 * stages. The helper's requestLogin obtains a token, and its onFinish callback hands that token to
 * loginWithFacebook, which posts it with the current location through Solomo. A successful
 * response is parsed into a Profile and stored by loginSuccess. That method then either runs the
 * registered login callback once and finishes the activity, or, with none registered, confirms
 * with a dialog and moves to the fragment stored under KEY_CONTROLLER_NEXT. init must run before a
 * login so that solomo and gpsManager are set.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.ProfileParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.FacebookBaseReplaceUtil;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.view.layout.LoginLayout;

import java.util.HashMap;

public class LoginFragment extends BaseFragment {
	private Solomo solomo;
	private GpsManager gpsManager;
	private LoginLayout loginLayout;

	/**
	 * On failure, logout is called on the Facebook helper when one exists, before the failure
	 * dialog is shown.
	 */
	private void loginWithFacebook(String facebookToken) {
		showProgressBar();
		solomo.loginWithFacebook(facebookToken, gpsManager.getLocation(), new ApiHandler(activity, this) {

			@Override
			public void onSuccess(String result) {
				dismissProgressBar();
				// The raw result string is passed to loginSuccess alongside the parsed Profile,
				// because the login callback receives the unparsed string.
				ProfileParser parser = ParserTool.parse(new ProfileParser(), result);
				Profile profile = parser.getParserObject();
				loginSuccess(profile, result);
			}

			@Override
			public void onFail(SolomoResponse response) {
				dismissProgressBar();
				if (m.getFacebookUtil() != null) {
					m.getFacebookUtil().logout(activity);
				}
				showSimpleDialog(activity.getString(R.string.qbon_login_fail));
			}
		});
	}

	@Override
	protected void init() {
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
	}

	@Override
	protected void setLayout() {
		loginLayout = new LoginLayout(activity);
		// 當沒有 fbutil 的時候，不顯示 fblogin
		if (m.getFacebookUtil() == null) {
			loginLayout.fbLoginLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public ViewGroup getLayout() {
		return loginLayout;
	}

	private void loginSuccess(Profile profile, String result) {
		m.setProfile(profile);
		AppInfoUtil.sendPns(activity);
		m.setTempProfile(activity, profile);
		// With a callback, the raw result goes to it and the callback is cleared so it fires only
		// for this login, then the activity finishes. Without one, the dialog's button forwards to
		// the KEY_CONTROLLER_NEXT fragment via onChange.
		if (m.getLoginCallback() == null) {
			showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_login_success), new CustomDialog.IDialogBack() {

				@Override
				public void onclick() {
					// The caller must have put this entry into the fragment data; it is cast to
					// BaseFragment.
					BaseFragment nextFragment = (BaseFragment) getFragmentData().get(BaseFragment.KEY_CONTROLLER_NEXT);
					fragmentState.onChange(LoginFragment.this, nextFragment);
				}
			});
		} else {
			m.getLoginCallback().onLoginSuccess(result);
			m.setLoginCallback(null);
			activity.finish();
		}
	}

	@Override
	protected void setListener() {
		loginLayout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a login callback, back goes to "controller_last" if one was supplied, or
				// pops this fragment otherwise. With a callback, it is cleared and the activity finishes.
				if (m.getLoginCallback() == null) {
					BaseFragment fragment = (BaseFragment) getFragmentData().get(BaseFragment.KEY_CONTROLLER_LAST);
					if (fragment == null) {
						fragmentState.onBack(LoginFragment.this);
					} else {
						Hlog.v("onChangeWithClose");
						fragmentState.onChangeWithClose(LoginFragment.this, fragment);
					}
				} else {
					m.setLoginCallback(null);
					activity.finish();
				}

			}
		});

		loginLayout.loginLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next target is copied into a fresh map under the same key, so
				// SsoLoginFragment receives the same destination as this fragment.
				SsoLoginFragment controller = new SsoLoginFragment();
				BaseFragment nextFragment = (BaseFragment) getFragmentData().get(BaseFragment.KEY_CONTROLLER_NEXT);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(BaseFragment.KEY_CONTROLLER_NEXT, nextFragment);
				controller.setFragmentData(map);
				fragmentState.onChange(LoginFragment.this, controller);
			}
		});

		loginLayout.contactQbonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onChange(LoginFragment.this, new ContactQbonFragment());

			}
		});

		loginLayout.fbLoginLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m.getFacebookUtil() != null) {
					// The callback is installed before requestLogin so that onStart and onFinish
					// reach this fragment. onStart shows a cancellable progress bar, and a
					// successful onFinish reads the token and starts loginWithFacebook.
					m.getFacebookUtil().setBack(new FacebookBaseReplaceUtil.FacebookBack() {

						@Override
						public void onStart() {
							showCancelProgressBar();
						}

						@Override
						public void onFinish(boolean isSuccess) {
							dismissProgressBar();
							if (isSuccess) {
								loginWithFacebook(m.getFacebookUtil().getToken());
							} else {
								showSimpleDialog(activity.getString(R.string.qbon_login_fail));
								m.getFacebookUtil().logout(activity);
							}

						}
					});
					m.getFacebookUtil().requestLogin(Const.FACEBOOK_ID);
				}
			}
		});

	}

	@Override
	protected void onPageVisible() {

	}

	@Override
	protected void onPageInVisible() {

	}
}
