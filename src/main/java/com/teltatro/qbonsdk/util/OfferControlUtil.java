/*
 * Runs the add-to-wallet and add-to-favorite flows for an offer, along with the dialogs and
 * fragment changes that follow. The click entry points send any offer whose type is not coupon
 * straight to its detail page. For a coupon they show a dialog whose add button checks login when
 * pressed and then calls the matching add method. The add methods show a progress bar and call the
 * Solomo API with the member id, offer location id and current location. They parse the reply into
 * a SolomoResponse and pick a result dialog from it, and isOfferWall decides whether those dialogs
 * offer a way back to the previous page.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.FavoriteListFragment;
import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.SolomoBaseParser;

import java.util.HashMap;

public class OfferControlUtil {
	/**
	 * The type check lowercases first, so "COUPON" and "Coupon" both get the dialog, and a null
	 * type throws here. The Model instance is captured now, but isLogin is read only when the add
	 * button is pressed, so the login state at press time decides.
	 */
	public static void clickAddWallet(Offer offer,final BaseFragment baseController,final QbonActivity.IFragmentState controllerListener,
			final Activity activity,final Solomo solomo,final GpsManager gpsManager,final boolean isOfferWall){
		final Model m = Model.getInstance();
			if(!offer.getOfferType().toLowerCase().equals("coupon")){
				onOfferClick(activity, solomo, offer, baseController, controllerListener);
				return;
			}
			CustomDialog customDialog = new CustomDialog(activity);
			customDialog.setMessage(offer.getOfferName());
			customDialog.setPositive(activity.getString(R.string.qbon_add_coupon), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					if(!m.isLogin()){
						// Nothing is added after showing login; the user has to press the add
						// button again once logged in.
						baseController.showLogin(null);
						return;
					}
					addWallet(baseController, offer, solomo, controllerListener, activity,gpsManager,isOfferWall);
				}
			});
			customDialog.setNegative(activity.getString(R.string.qbon_show_detail), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					onOfferClick(activity, solomo, offer, baseController, controllerListener);
				}
			});
			customDialog.showDialog();
		}
	
	
	/**
	 * Same shape as clickAddWallet, except the add button leads to addFavorite. Here too only
	 * coupons get the choice, and every other type opens the detail page.
	 */
	public static void clickAddFavorite(Offer offer,final BaseFragment baseController,final QbonActivity.IFragmentState controllerListener,
				final Activity activity,final Solomo solomo,final GpsManager gpsManager,final boolean isOfferWall){
			final Model m = Model.getInstance();
			
				if(!offer.getOfferType().toLowerCase().equals("coupon")){
					onOfferClick(activity, solomo, offer, baseController, controllerListener);
					return;
				}
				CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setMessage(offer.getOfferName());
				customDialog.setPositive(activity.getString(R.string.qbon_add_favorite), new CustomDialog.IDialogBack() {
					@Override
					public void onclick() {
						if(!m.isLogin()){
							baseController.showLogin(null);
							return;
						}
						addFavorite(baseController, offer, solomo, controllerListener, activity,gpsManager,isOfferWall);
					}
				});
				customDialog.setNegative(activity.getString(R.string.qbon_show_detail), new CustomDialog.IDialogBack() {
					@Override
					public void onclick() {
						onOfferClick(activity, solomo, offer, baseController, controllerListener);
					}
				});
				customDialog.showDialog();
			}
	
	
	/**
	 * The member id is read from the Model profile before the request, so this needs a logged-in
	 * profile; the click methods ensure that through isLogin. A successful call is not yet a
	 * successful add: addWalletDialog still inspects the parsed message and valid fields.
	 */
	public static void addWallet(final BaseFragment baseController,final Offer offer,Solomo solomo,final QbonActivity.IFragmentState controllerListener
			,final Activity activity,final GpsManager gpsManager,final boolean isOfferWall){
		baseController.showProgressBar();
		Model m = Model.getInstance();
		solomo.addWallet(m.getProfile().getMember().getId(), offer.getOfferLocationId(), false, 
				gpsManager.getLocation(), new ApiHandler(activity,baseController) {
					@Override
					public void onSuccess(String message) {
						// The progress bar is dismissed before parsing, so it goes away even if
						// the parse throws.
						baseController.dismissProgressBar();
						SolomoBaseParser parser = ParserTool.parse(new SolomoBaseParser(),message);
						SolomoResponse response = parser.getParserObject();
						addWalletDialog(response,baseController, offer, solomo, controllerListener,this.activity,gpsManager,isOfferWall);
					}
					@Override
					public void onFail(SolomoResponse response) {
						baseController.dismissProgressBar();
						// A failed call shows only the generic coupon or voucher fail text, not
						// the server's message as addFavorite does.
						showAddWalletStatus(false, this.activity,offer.getOfferType(),controllerListener,baseController,isOfferWall);
					}
				});
	}
	/**
	 * A null message or valid field throws here. Any message containing "sorry", or valid equal
	 * to "false", counts as a refusal, even when the call itself succeeded.
	 */
	private static boolean isRefused(SolomoResponse response) {
		return response.getMessage().toLowerCase().contains("sorry") || response.getValid().equals("false");
	}
	/**
	 * Picks one of four outcomes from the parsed reply. A reply that is not refused shows the
	 * success status. A refused reply is matched on its lowercased message, in order, so a message
	 * containing both "remaining" and "maximun" takes the first branch. Example: valid "true" with
	 * message "Added" shows success, while valid "false" with "No remaining stock" offers to add
	 * to favorites instead.
	 */
	private static void addWalletDialog(SolomoResponse response,final BaseFragment baseController,
			final Offer offer,final Solomo solomo,final QbonActivity.IFragmentState controllerListener,final Activity activity,
			final GpsManager gpsManager,final boolean isOfferWall) {
		if(!isRefused(response)){
			showAddWalletStatus(true, activity,offer.getOfferType(),controllerListener,baseController,isOfferWall);
			return;
		}
		CustomDialog customDialog = new CustomDialog(activity);
		if(response.getMessage().toLowerCase().contains("remaining")){
			customDialog.setMessage(activity.getString(R.string.qbon_qbon_detail_over_take));
			// The decline button gets no callback, so no follow-up action runs from it.
			customDialog.setPositive(activity.getString(R.string.qbon_detail_over_no_add_favorite), null);
			customDialog.setNegative(activity.getString(R.string.qbon_detail_over_add_favorite),
					new CustomDialog.IDialogBack() {
						@Override
						public void onclick() {
							// Goes through the full favorite path, which shows its own progress
							// bar and its own result dialog.
							addFavorite(baseController, offer, solomo, controllerListener, activity,gpsManager,isOfferWall);
						}
					});
		}else if(response.getMessage().toLowerCase().contains("maximun")){
			customDialog.setMessage(activity.getString(R.string.qbon_detail_over_used));
			customDialog.setPositive(activity.getString(R.string.qbon_confirm_text), null);
			// In offer wall mode there is no back-to-list button, only the confirm button.
			if(!isOfferWall){
				customDialog.setNegative(activity.getString(R.string.qbon_detail_over_go_offerlist), 
						getLastPageBack(baseController, controllerListener));
			}
		} else {
			customDialog.setMessage(activity.getString(R.string.qbon_coupon_fail));
			customDialog.setPositive(activity.getString(R.string.qbon_confirm_text), null);
			if(!isOfferWall){
				customDialog.setNegative(activity.getString(R.string.qbon_detail_over_go_offerlist), 
						getLastPageBack(baseController, controllerListener));
			}
		}
		customDialog.showDialog();
	}
	
	
	/**
	 * The "offer" argument is passed as the favorite kind for Solomo.addFavorite. Like addWallet,
	 * it reads the member id from the profile, so it expects a logged-in user.
	 */
	public static void addFavorite(final BaseFragment baseController,final Offer offer,Solomo solomo,final QbonActivity.IFragmentState controllerListener
			,final Activity activity,final GpsManager gpsManager,final boolean isOfferWall){
		Model m = Model.getInstance();
		baseController.showProgressBar();
		solomo.addFavorite(m.getProfile().getMember().getId(), 
				offer.getOfferLocationId(), "offer", 
				gpsManager.getLocation(), new ApiHandler(activity,baseController) {
					@Override
					public void onSuccess(String message) {
						baseController.dismissProgressBar();
						SolomoBaseParser parser = ParserTool.parse(new SolomoBaseParser(),message);
						SolomoResponse response = parser.getParserObject();
						// As for the wallet, a refusal is shown with the server's own message.
						if(isRefused(response)){
							baseController.showSimpleDialog(response.getMessage());
							return;
						}
						addFavoriteDialog(baseController, offer, controllerListener,this.activity,isOfferWall);
					}
					@Override
					public void onFail(SolomoResponse response) {
						baseController.dismissProgressBar();
						// On call failure the message is taken from the failure response itself.
						baseController.showSimpleDialog(response.getMessage());
					}
				});
	}
	/**
	 * In offer wall mode this uses the shared confirm-plus-next dialog; otherwise the user chooses
	 * between going back and opening the favorite list. The offer parameter is not read.
	 */
	private static void addFavoriteDialog(final BaseFragment baseController,Offer offer,
			final QbonActivity.IFragmentState controllerListener,final Activity activity,final boolean isOfferWall) {
		if(isOfferWall){
			showApiDialog(activity, activity.getString(R.string.qbon_add_favorite_success), 
					R.string.qbon_to_favorite_list, new CustomDialog.IDialogBack() {
						@Override
						public void onclick() {
							FavoriteListFragment controller = new FavoriteListFragment();
							// The new list gets the current fragment as its last controller and a
							// refresh flag set to true, and the page change passes both fragments.
							controller.getFragmentData().put(BaseFragment.KEY_CONTROLLER_LAST, baseController);
							controller.getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, true);
							controllerListener.onChangeWithClose(baseController, controller);
						}
			});
		}else {
			CustomDialog customDialog = new CustomDialog(activity);
			customDialog.setMessage(activity.getString(R.string.qbon_add_favorite_success));
			customDialog.setPositive(activity.getString(R.string.qbon_detail_over_go_offerlist), 
					getLastPageBack(baseController, controllerListener));
			customDialog.setNegative(activity.getString(R.string.qbon_to_favorite_list), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					FavoriteListFragment controller = new FavoriteListFragment();
					controller.getFragmentData().put(BaseFragment.KEY_CONTROLLER_LAST, baseController);
					controller.getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, true);
					controllerListener.onChangeWithClose(baseController, controller);
				}
			});
			customDialog.showDialog();
		}
	}
	
/**
 * Builds the shared back callback, which asks the fragment host to go back from baseController. It
 * is used by the refusal and favorite-success dialogs outside offer wall mode.
 */
private static CustomDialog.IDialogBack getLastPageBack(final BaseFragment baseController,
		final QbonActivity.IFragmentState controllerListener){
	return new CustomDialog.IDialogBack() {
		@Override
		public void onclick() {
			controllerListener.onBack(baseController);
		}
	};
}
	
/**
 * isSuccess picks between a plain fail dialog and a success dialog with navigation. The text
 * depends on the offer type: "coupon" in any case gets the coupon strings, and every other type
 * gets the voucher strings.
 */
private static void showAddWalletStatus(boolean isSuccess,final Activity activity,String offerType,
		final QbonActivity.IFragmentState controllerListener,final BaseFragment baseController,final boolean isOfferWall){
	if(!isSuccess){
		String failText = activity.getString(R.string.qbon_voucher_fail);
		// The type is lowercased as in clickAddWallet; any type other than coupon gets the
		// voucher text.
		if(offerType.toLowerCase().equals("coupon"))
			failText = activity.getString(R.string.qbon_coupon_fail);
		baseController.showSimpleDialog(failText);
	}else{
		String successText = activity.getString(R.string.qbon_voucher_success);
		if(offerType.toLowerCase().equals("coupon"))
			successText = activity.getString(R.string.qbon_coupon_success);
		// Offer wall mode offers only confirm or going to the wallet list; otherwise there is also
		// a button back to the previous page.
		if(isOfferWall){
			showApiDialog(activity, successText, R.string.qbon_to_wallet_list, new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					WalletListFragment controller = new WalletListFragment();
					controller.getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, true);
					controller.getFragmentData().put(BaseFragment.KEY_CONTROLLER_LAST, baseController);
					controllerListener.onChangeWithClose(baseController, controller);
				}
			});
		} else {
			CustomDialog customDialog = new CustomDialog(activity);
			customDialog.setMessage(successText);
			// This inline callback does the same as getLastPageBack.
			customDialog.setPositive(activity.getString(R.string.qbon_detail_over_go_offerlist), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					controllerListener.onBack(baseController);
				}
			});
			customDialog.setNegative(activity.getString(R.string.qbon_to_wallet_list), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					// The wallet list opens with a refresh flag and the current fragment as its
					// last controller, mirroring the favorite list setup.
					WalletListFragment controller = new WalletListFragment();
					controller.getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, true);
					controller.getFragmentData().put(BaseFragment.KEY_CONTROLLER_LAST, baseController);
					controllerListener.onChangeWithClose(baseController, controller);
				}
			});
			customDialog.showDialog();
		}
		
	}
}

/**
 * The next-step action goes on the negative button and a confirm button with no callback on the
 * positive one. This matches the two-button dialogs above, where the list action also sits on the
 * negative side.
 */
public static void showApiDialog(Activity activity,String text,int nextTextRid,CustomDialog.IDialogBack nextClick){
	CustomDialog customDialog = new CustomDialog(activity);
	customDialog.setMessage(text);
	customDialog.setNegative(activity.getString(nextTextRid), nextClick);
	customDialog.setPositive(activity.getString(R.string.qbon_confirm_text), null);
	customDialog.showDialog();
}

	
	
	
/**
 * Opens the detail page with the offer as its only fragment data. It uses onChange rather than
 * onChangeWithClose, which the list transitions use; activity and solomo are not read here.
 */
public static void onOfferClick(Activity activity,Solomo solomo,Offer offer
			,BaseFragment currentFragment,QbonActivity.IFragmentState controllerListener){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(BaseFragment.KEY_OFFER_DETAIL_DATA, offer);
		OfferDetailFragment controller = new OfferDetailFragment();
		controller.setFragmentData(map);
		controllerListener.onChange(currentFragment, controller);
	}
	
	
	
}
