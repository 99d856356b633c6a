/*
 * Shows a full-screen dialog for a reward offer fetched from the server. getOffer shows a progress
 * dialog, reads the current location and asks Solomo for the reward at the given level; on success
 * it parses the reply into an Offer, builds a new GetOfferLayout, wires its buttons, shows the
 * dialog if it is hidden and fills in the offer name and image. The left button hands the same
 * dialog to GetWalletPopup to add the offer to the wallet, passing the stored descPicRid.
 * Cancelling the dialog clears Model's data.
 */
package com.teltatro.qbonsdk.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GetOfferPopup {

	private GetOfferLayout layout;
	private Activity activity;
	private Dialog dialog;
	private Model model;
	private GpsManager gpsManager;
	private Solomo solomo;
	private int descPicRid;
	private Offer offer;
	private ProgressDialog progress;

	public GetOfferPopup(Activity activity) {
		this.activity = activity;
		gpsManager = Model.getInstance().getGpsManager(activity);
		dialog = new Dialog(activity);
		// The title feature is requested once, before any content view, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		model = Model.getInstance();
		solomo = model.getSolomo(activity);
		progress = new ProgressDialog(activity);
	}

	private void setLayout() {
		layout = new GetOfferLayout(activity);

		layout.exchangeText.setText(activity
				.getString(R.string.qbon_popup_offer_get));
		layout.laterText.setText(activity
				.getString(R.string.qbon_popup_offer_cancel));

		dialog.setContentView(layout);
	}

	private void setListener() {
		layout.leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// GetWalletPopup gets this same dialog and replaces its content, so the cancel
				// listener set in showDialog still applies.
				GetWalletPopup controller = new GetWalletPopup(activity, dialog);
				controller.addWallet(offer.getOfferLocationId(), offer.getOfferName(), descPicRid);
			}
		});

		layout.laterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	private void setLayout(Offer offer) {
		layout.offerText.setText(offer.getOfferName());

		ImageLoader imageloader = Model.getInstance().getImageLoader(activity, R.drawable.qbon_img_alloffers_focus);
		imageloader.displayImage(offer.getOriImage(), layout.offerImage);
	}

	private void showDialog() {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

		// Copying the current attributes first keeps every other window setting, and only the size
		// is changed to fill the screen.
		wlp.copyFrom(window.getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

		dialog.show();
		window.setAttributes(wlp);

		// A transparent window background leaves only the layout's own drawing visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Any cancel, from the later button, the back key or GetWalletPopup's buttons, clears all
		// of Model's data.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInterface) {
				Model.getInstance().clear(); // clear all data.
			}
		});
	}

	public void getOffer(int level, int descPicRid) {
		this.descPicRid = descPicRid;
		// Skipping show() when the progress dialog is already up avoids showing it twice while a
		// request is still pending.
		if ( !progress.isShowing() )
			progress.show();
		Location location = gpsManager.getLocation();
		solomo = Model.getInstance().getSolomo(activity);
		solomo.getReward(level, location, new ApiHandler(activity, null) {
			@Override
			public void onSuccess(String response) {
				progress.dismiss();
				OfferDetailParser parser = ParserTool.parse(new OfferDetailParser(), response);
				// Each success builds a new layout and replaces the content view, so setListener
				// must run after it to attach clicks to the new views.
				setLayout();
				setListener();
				// On a repeat call the dialog may already be showing; then only its content is
				// swapped.
				if (!dialog.isShowing())
					showDialog();

				offer = parser.getParserObject();
				setLayout(offer);
			}
			@Override
			public void onFail(SolomoResponse response) {
				// A failure only removes the progress dialog; no offer dialog is shown.
				progress.dismiss();
			}
		});
	}
}
