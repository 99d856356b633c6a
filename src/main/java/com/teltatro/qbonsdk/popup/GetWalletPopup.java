/*
 * Adds an offer location to the member's wallet, then turns an existing dialog into a confirmation
 * view. addWallet shows a progress dialog, takes the member id from the profile, reads the
 * location and calls Solomo.addWallet. On success the dialog content becomes a GetOfferLayout that
 * shows descPicRid as its image, hides the offer text and gets two buttons. On failure a separate
 * CustomDialog shows the server's message. The exchange button opens QbonActivity and cancels the
 * dialog, and the later button only cancels it.
 */
package com.teltatro.qbonsdk.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;

public class GetWalletPopup {

	GetOfferLayout layout;
	Activity activity;
	Dialog dialog;
	Model model;
	private ProgressDialog progress;
	private GpsManager gpsManager;

	public GetWalletPopup(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		model = Model.getInstance();
		gpsManager = model.getGpsManager(activity);
		progress = new ProgressDialog(activity);
	}

	private void setLayout(int descPicRid) {

		layout = new GetOfferLayout(activity);

		layout.exchangeText.setText(activity.getString(R.string.qbon_popup_wallet_get));
		layout.laterText.setText(activity.getString(R.string.qbon_popup_wallet_cancel));

		dialog.setContentView(layout);
		// descPicRid is set as a background resource, so it must be a drawable resource id.
		layout.offerImage.setBackgroundResource(descPicRid);
		layout.offerText.setVisibility(View.GONE);
		layout.getOfferTitleText.setText(activity.getString(R.string.qbon_popup_wallet_added));
	}

	public void addWallet(long offerLocationId, String offerName, final int descPicRid) {
		if ( !progress.isShowing() )
			progress.show();
		Profile profile = model.getProfile();
		// The id stays 0 when the profile has no member.
		long memberId = 0;
		if ( profile.getMember() != null )
			memberId = profile.getMember().getId();

		Location location = gpsManager.getLocation();
		Solomo solomo = model.getSolomo(activity);
		solomo.addWallet(memberId, offerLocationId, false, location, new IBaseRequestCallback() {
			@Override
			public void onConnectSuccess(String response) {
				progress.dismiss();
				setLayout(descPicRid);
				setListener();
			}
			
			@Override
			public void onConnectFail(String code, String errorMsg) {
				progress.dismiss();
				showCustomDialog(errorMsg);
			}
		});
	}

	private void setListener() {
		layout.exchangeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// QbonActivity is started with the value 2 under this key.
				bundle.putInt("", 2);
				Intent intent = new Intent(activity, QbonActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// Cancelling also runs any cancel listener already on the dialog, such as
				// GetOfferPopup's, which clears Model.
				dialog.cancel();
			}
		});

		layout.laterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	private void showCustomDialog(String msg) {
		// This local dialog hides the field of the same name, so the error shows in a new window
		// and the offer dialog is left as it was.
		final CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessage(msg);
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), null);
		dialog.showDialog();
	}
}
