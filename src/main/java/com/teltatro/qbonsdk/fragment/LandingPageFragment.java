/*
 * Shows a hidden landing page while the server's API version is checked against the device
 * location, then routes the user onward. checkVersion sends the request with a progress bar
 * showing. On success, changeView opens the tutorial on the first entry into the app, as recorded
 * in a stored flag, and the offer list on later entries. On failure it either shows a
 * connection-failure dialog whose button calls onFragmentAllClose, or, when the response carries a
 * URL, replaces this page with QbonInVaildFragment for that URL.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.layout.LandingPageLayout;

public class LandingPageFragment extends BaseFragment {

	private LandingPageLayout pageLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is hidden here and not shown again anywhere in this class, since the page
		// only routes onward once the version check answers.
		pageLayout.setVisibility(View.GONE);
		checkVersion();
	}

	private void checkVersion() {
		Solomo solomo = m.getSolomo(activity);
		GpsManager gpsManager = m.getGpsManager(activity);
		showProgressBar();
		solomo.checkApiVersion(gpsManager.getLocation(), new ApiHandler(activity, LandingPageFragment.this) {

			@Override
			public void onSuccess(String result) {
				dismissProgressBar();
				versionValid();
			}

			@Override
			protected void onConnectFailListener() {
				// A connection failure calls onFragmentAllClose directly, with no dialog, unlike
				// the onFail path below.
				fragmentState.onFragmentAllClose();
			}

			@Override
			public void onFail(SolomoResponse response) {
				dismissProgressBar();
				// A null response, or one without a URL, leaves nowhere to redirect, so the user
				// only gets a dialog whose button calls onFragmentAllClose. A response with a URL
				// opens QbonInVaildFragment with that URL instead.
				if (response == null || SolomoUtil.isNull(response.getUrl())) {
					dismissProgressBar();
					CustomDialog dialog = new CustomDialog(activity);
					dialog.setMessage(activity.getString(R.string.qbon_connect_fail));
					dialog.setPositive(activity.getString(R.string.qbon_api_server_data_fail), new CustomDialog.IDialogBack() {

						@Override
						public void onclick() {
							fragmentState.onFragmentAllClose();
						}
					});
					dialog.showDialog();
				} else {
					QbonInVaildFragment fragment = new QbonInVaildFragment();
					fragment.setInVaildUrl(response.getUrl());
					fragmentState.onChangeWithClose(LandingPageFragment.this, fragment);
				}
			}
		});
	}

	private void versionValid() {
		changeView();
	}

	/**
	 * Returns the negation of the stored KEY_BOOLEAN_BEENINAPP flag, so it turns false once
	 * setInAppStatus has written true.
	 */
	private boolean isFirstIn() {
		SpInfo spInfo = new SpInfo(activity);
		return !spInfo.getBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP);
	}

	private void setInAppStatus() {
		SpInfo spInfo = new SpInfo(activity);
		spInfo.putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true);
	}

	private void startTimer() {
		new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			changeView();
		}

	};

	/**
	 * The flag is written before the tutorial opens, so any later call of changeView goes to
	 * OfferListFragment instead.
	 */
	private void changeView() {
		if (isFirstIn()) {
			setInAppStatus();
			fragmentState.onChangeWithClose(this, new QbonTutorFragment());
		} else {
			fragmentState.onChangeWithClose(this, new OfferListFragment());
		}
	}

	@Override
	public ViewGroup getLayout() {
		return pageLayout;
	}

	@Override
	protected void setLayout() {
		pageLayout = new LandingPageLayout(activity);
	}

	@Override
	protected void setListener() {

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
