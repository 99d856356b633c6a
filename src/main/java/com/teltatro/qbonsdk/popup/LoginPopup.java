package com.teltatro.qbonsdk.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.callback.LoginCallback;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;

/**
 * Fills the offer popup with login texts; logging in or choosing later both lead to adding the
 * offer to the wallet.
 */
public class LoginPopup {

	/** The activity. */
	Activity activity;
	
	/** The dialog. */
	Dialog dialog;
	
	/** The layout. */
	GetOfferLayout layout;
	
	/** The model. */
	Model model;
	
	/** The desc pic rid. */
	private int descPicRid;
	
	/** The offer. */
	private Offer offer;

	/**
	 * Instantiates a new login popup.
	 *
	 * @param activity the activity
	 * @param dialog the dialog
	 */
	public LoginPopup(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.model = Model.getInstance();
	}

	/**
	 * Show login layout.
	 *
	 * @param layout the layout
	 * @param offer the offer
	 * @param descPicRid the desc pic rid
	 */
	public void showLoginLayout(GetOfferLayout layout, Offer offer,
			int descPicRid) {
		// These are stored for the login callback, which needs them after the login screen
		// returns.
		this.descPicRid = descPicRid;
		this.offer = offer;
		this.layout = layout;
		layout.exchangeText.setText(activity
				.getString(R.string.qbon_popup_login_get));
		layout.laterText.setText(activity
				.getString(R.string.qbon_popup_login_cancel));

		// ==============POPUP TEXT
		layout.getOfferTitleText.setText(
				activity.getString(R.string.qbon_popup_login_title));
		layout.offerText.setText(
				activity.getString(R.string.qbon_popup_login_message));
		// ==============POPUP TEXT

		setListener();
	}

	/**
	 * Gets the login callback.
	 *
	 * @return the login callback
	 */
	private LoginCallback getLoginCallback() {
		// Only a successful login goes on to add the offer to the wallet; a failure leaves the
		// popup as it is.
		return new LoginCallback() {

			@Override
			public void onLoginSuccess(String jsonStr) {
				GetWalletPopup controller = new GetWalletPopup(activity,
						dialog);
				controller.addWallet(offer.getOfferLocationId(), offer.getOfferName(), descPicRid);
			}
		};
	}

	/**
	 * Sets the listener.
	 */
	private void setListener() {
		layout.exchangeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is stored on the shared Model before the activity starts, so
				// QbonActivity can find it once login ends.
				Model.getInstance().setLoginCallback(getLoginCallback());
				Bundle b = new Bundle();
				b.putInt("", 1);
				Intent intent = new Intent(activity, QbonActivity.class);
				intent.putExtras(b);
				activity.startActivity(intent);
			}
		});

		// Choosing later skips login and adds the offer to the wallet straight away.
		layout.laterText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GetWalletPopup controller = new GetWalletPopup(activity, dialog);
				controller.addWallet(offer.getOfferLocationId(), offer.getOfferName(), descPicRid);

			}
		});
	}


}
