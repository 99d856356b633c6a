/*
 * Entry point a host activity uses to configure the SDK and open its screens. The constructor must
 * run first: it sets up logging, writes the debug flag and application key into the static
 * ParamsSetting, and restores the saved profile into the Model singleton. Each open method puts a
 * page number into a Bundle under the key that QbonActivity.changePage reads, then starts
 * QbonActivity through openWidget. openOfferDetail fetches the offer over the network before
 * opening its page. Listeners and callbacks are kept on the Model singleton so QbonActivity can
 * reach them.
 */
package com.teltatro.qbonsdk;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.ParamsSetting;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.popup.GetOfferPopup;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.JSONConverter;

public class Qbon {
	Activity activity;

	public Qbon(Activity activity, boolean isDebug, String appId) {
		Hlog.init(activity, isDebug);

		this.activity = activity;
		ParamsSetting.isDebug = isDebug;
		ParamsSetting.applicationKey = appId;

		Model model = Model.getInstance();
		model.restoreProfile(activity);
	}

	/**
	 * Model holds the listener, and QbonActivity calls it when its last page closes.
	 */
	public void setQbonCloseListener(IQbonCloseListener qbonCloseListener) {
		Model.getInstance().setQbonCloseListener(qbonCloseListener);
	}

	public void openOfferWall() {
		Bundle bundle = new Bundle();
		// Page 0 is also QbonActivity's default, which loads the landing page.
		bundle.putInt("", 0);
		this.openWidget(bundle);
	}

	public void openLogin(LoginCallback loginCallback) {
		// A null callback opens nothing; otherwise the callback is stored on Model for the login
		// page.
		if (loginCallback == null) {
			return;
		}
		Model.getInstance().setLoginCallback(loginCallback);
		Bundle bundle = new Bundle();
		bundle.putInt("", 1);
		this.openWidget(bundle);
	}

	public void openPopup(int level, int descPicRid) {
		GetOfferPopup controller = new GetOfferPopup(activity);
		controller.getOffer(level, descPicRid);
	}

	public void openOfferDetail(long offerLocationId) {
		Solomo solomo = Model.getInstance().getSolomo(activity);
		Location location = new Location("");
		location.setLatitude(25.111111);
		location.setLongitude(121.222222);

		// The request sends 0 as the first id and the fixed location set above. Only on success is
		// page 3 opened, with the parsed offer turned back into a JSON string that QbonActivity
		// parses into an Offer.
		solomo.getOfferDetail(0L, offerLocationId, location,
				new ApiHandler(activity, null) {

					@Override
					public void onSuccess(String json) {
						final OfferDetailParser parser = ParserTool.parse(
								new OfferDetailParser(), json);

						Bundle bundle = new Bundle();
						bundle.putInt("", 3);
						bundle.putString("key_qbon_offer_detail_string",
								JSONConverter.fromObject(
										parser.getParserObject()).toString());
						openWidget(bundle);
					}

					@Override
					public void onFail(SolomoResponse solomoResponse) {
					}
				});
	}

	public void openWallet() {
		Bundle bundle = new Bundle();
		bundle.putInt("", 2);
		this.openWidget(bundle);
	}

	public String getSdkVersion() {
		return "1.0.0";
	}

	private void openWidget(Bundle bundle) {
		Intent intent = new Intent(activity, QbonActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public Profile getProfile() {
		return Model.getInstance().getTempProfile(activity);
	}

	public void close() {
		Model.getInstance().recycle();
	}

	public interface IQbonCloseListener {
		void onClose();
	}
}
