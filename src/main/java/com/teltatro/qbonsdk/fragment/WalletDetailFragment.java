/*
 * Shows one wallet entry passed in as fragment data, with its store info and map, and lets the
 * user redeem it. The walletType code selects what refreshLayout draws: it starts at 0, and
 * refreshLayout raises it to 1 when the redemption status is 2 or to 2 when the entry has expired.
 * A TimeCountUtil countdown runs only while walletType is 0, and reaching zero switches the entry
 * to expired. Redemption starts from the confirm dialog in changeWallet or from a matching scan
 * result in onPageVisible; both call changeRedeem, which on a valid reply marks the entry redeemed
 * and flags the previous controller to reload its list.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.SolomoBaseParser;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.BarCodeEncoder;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.TimeCountUtil;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.WalletDetailLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class WalletDetailFragment extends BaseFragment {

	private WalletDetailLayout walletDetailLayout;
	private Solomo solomo;
	/**
	 * The entry shown here, read in init from the fragment data; every view and request in this
	 * class reads from it.
	 */
	protected Wallet wallet;
	private ImageLoader imageLoader;
	private GpsManager gpsManager;
	// 0:可兌換 1:已兌換 2:已逾期 3:已兌換購物金
	private int walletType = 0;
	/**
	 * Non-null only while a countdown exists; each stop also sets it to null, which makes the
	 * notify callback ignore late ticks and makes startTimeCount build a new one.
	 */
	private TimeCountUtil timeCountUtil;
	private MapControlUtil mapControlUtil;

	@Override
	protected void init() {
		solomo = m.getSolomo(activity);
		// The caller must put a Wallet under this key, as WalletListFragment.clickWallet does;
		// without one, the later calls on wallet throw.
		wallet = (Wallet) getFragmentData().get(BaseFragment.KEY_WALLET_DETAIL_DATA);
		gpsManager = m.getGpsManager(activity);
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_alloffers_focus);
	}

	@Override
	protected void setLayout() {
		walletDetailLayout = new WalletDetailLayout(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map is set up before refreshLayout, and both use walletDetailLayout and wallet, so
		// setLayout and init must already have run.
		initMap(savedInstanceState);
		refreshLayout();
		// This runs after refreshLayout so walletType already reflects a redeemed or expired
		// entry, and the countdown starts only for a redeemable one.
		startTimeCount();
	}

	@Override
	protected void setListener() {

		walletDetailLayout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onBack(WalletDetailFragment.this);
			}
		});

		walletDetailLayout.changeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				changeWallet();
			}
		});

	}

	@Override
	public ViewGroup getLayout() {
		return walletDetailLayout;
	}

	/**
	 * 兌換
	 */
	protected void changeWallet() {
		// Only type 0 reacts to a tap, so redeemed or expired entries ignore it; within type 0,
		// only offer type "coupon" opens the confirm dialog.
		switch (walletType) {

		case 0:
			// coupon 需確認後兌換
			if (wallet.getOfferType().equals("coupon")) {
				// 確認兌換畫面
				CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setMessage(activity.getString(R.string.qbon_wallet_detail_confirm_message));
				// The positive button carries the cancel text and has no callback; the negative
				// button carries the confirm text and triggers changeRedeem.
				customDialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
				// 確認兌換
				customDialog.setNegative(activity.getString(R.string.qbon_confirm_text),
						new CustomDialog.IDialogBack() {

							@Override
							public void onclick() {
								changeRedeem();
							}
						});
				customDialog.showDialog();
			}
			break;
		}

	}

	private void changeRedeem() {
		showProgressBar();
		// Sends the member id, transaction id, offer id, offer location id and the current GPS
		// location.
		solomo.updateVoucherStatus(m.getProfile().getMember().getId(), wallet.getTransactionId(),
				wallet.getOfferId(), wallet.getOfferLocationId(), gpsManager.getLocation(), new ApiHandler(
						activity, this) {
					@Override
					public void onSuccess(String responseBody) {
						dismissProgressBar();
						SolomoBaseParser parser = ParserTool.parse(new SolomoBaseParser(), responseBody);
						SolomoResponse solomoResponse = parser.getParserObject();
						// Success needs both a parser result of RESULT_SUCCESS and a valid field
						// equal to RESPONSE_VALID; any other reply falls through to the fail
						// dialog below.
						if (parser.getType() == ApiHandler.RESULT_SUCCESS) {

							if (solomoResponse.getValid().equals(ApiHandler.RESPONSE_VALID)) {
								walletType = 1;
								// The countdown stops, so expiry no longer turns the redeemed entry
								// into an expired one.
								if (timeCountUtil != null) {
									timeCountUtil.stop();
									timeCountUtil = null;
								}
								// walletType is set before this call, so the redeemed branch is
								// drawn unless the expiry check in refreshLayout reassigns the
								// type.
								refreshLayout();
								showSimpleDialogWithoutCancel(
										activity.getString(R.string.qbon_wallet_detail_redeem_success),
										new CustomDialog.IDialogBack() {

											@Override
											public void onclick() {
												// Sets the refresh flag in the previous controller's
												// data; WalletListFragment.onPageVisible reads it to
												// reload its not-redeemed tab.
												getLastController().getFragmentData()
														.put(BaseFragment.KEY_REFRESH_WALLET_LIST, true);
											}
										});
								// Returning here keeps the fail dialog below from also showing.
								return;
							}
						}
						// 兌換失敗或其他錯誤
						showSimpleDialog(activity.getString(R.string.qbon_wallet_detail_redeem_fail));
					}

					@Override
					public void onFail(SolomoResponse solomoResponse) {
						dismissProgressBar();
						// Shows the message carried by the failed response.
						showSimpleDialog(solomoResponse.getMessage());
					}
				});
	}

	/**
	 * Rebuilds every view from wallet and walletType; it can run more than once (on create, after
	 * redemption, at expiry), so shared views are first hidden and each branch shows only what it
	 * needs.
	 */
	protected void refreshLayout() {

		// 更新圖片
		imageLoader.displayImage(wallet.getOriImage(), walletDetailLayout.walletImage);

		// 標題
		walletDetailLayout.titleText.setText(activity
				.getString(R.string.qbon_title_wallet_detail));
		// 錢包名稱
		walletDetailLayout.walletNameText.setText(wallet.getOfferName());
		// 兌換代碼
		walletDetailLayout.redeemText.setText(activity.getString(R.string.qbon_wallet_detail_redeem_code_title)
				+ wallet.getTransactionId());

		// 資料
		ViewUtil.setInfoLayoutDataListener(activity, walletDetailLayout.storeInfoLayout,
				getOfferInfo(wallet));

		// 已兌換或逾期
		if (wallet.getRedemptionStatus() == 2) {
			walletType = 1;
		} else if (TransUtil.calculateDays(activity, wallet.getExpiration()).equals(
				activity.getString(R.string.qbon_wallet_detail_out_deadline))) {
			// Expiry is detected by text: when TransUtil.calculateDays returns the same string as
			// the out-of-deadline resource, the entry counts as expired. Neither check sets 0, so
			// a type that has already been raised stays.
			walletType = 2;
		}

		walletDetailLayout.changeDesText.setVisibility(View.GONE);
		walletDetailLayout.translateDateText.setVisibility(View.GONE);
		// The used date is always filled in but shown only by the redeemed branch (when the used
		// date is non-zero) or by case 3.
		walletDetailLayout.translateDateText.setText(TransUtil.millisecondToDateString(wallet
				.getUseddate()));
		walletDetailLayout.dayText.setVisibility(View.GONE);
		walletDetailLayout.timeText.setVisibility(View.GONE);
		walletDetailLayout.dayTitleText.setVisibility(View.GONE);

		switch (walletType) {
		case 0:
			refreshNotRedeemLayout();
			break;
		case 1:
			refreshRedeemedLayout();
			break;
		case 2:
			outOfDate();
			break;
		case 3:
			// Case 3 shows the used date, the shop-cash text and the gray button.
			walletDetailLayout.translateDateText.setVisibility(View.VISIBLE);
			walletDetailLayout.changeText.setText(activity
					.getString(R.string.qbon_wallet_detail_changed_shop_cash));
			walletDetailLayout.changeLayout.setBackgroundRid(R.drawable.qbon_bg_redeem_gray_top,
					R.drawable.qbon_bg_redeem_gray_top);
			walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
			break;
		}
	}
 
	/**
	 * Redeemable state: red button, description and the countdown views; redeem type 6 replaces
	 * the description with its own reminder text.
	 */
	private void refreshNotRedeemLayout() {
		// 上部優惠資訊
		walletDetailLayout.changeDesText.setVisibility(View.VISIBLE);
		walletDetailLayout.changeDesText.setText(activity
				.getString(R.string.qbon_wallet_detail_des));

		// 下部兌換資訊
		walletDetailLayout.changeText.setText(activity
				.getString(R.string.qbon_wallet_detail_change_text));
		walletDetailLayout.changeLayout.setBackgroundRid(R.drawable.qbon_bg_redeem_red_top,
				R.drawable.qbon_bg_redeem_red_top);

		// 剩餘時間資訊
		walletDetailLayout.remindTitleText.setText(activity
				.getString(R.string.qbon_wallet_detail_outdate_time_text));
		walletDetailLayout.dayText.setVisibility(View.VISIBLE);
		walletDetailLayout.timeText.setVisibility(View.VISIBLE);
		walletDetailLayout.dayTitleText.setVisibility(View.VISIBLE);
		walletDetailLayout.changeArrowView.setVisibility(View.VISIBLE);

		switch (wallet.getRedeemType()) {

		case 6:
			walletDetailLayout.changeDesText.setText(activity
					.getString(R.string.qbon_wallet_detail_type6_reminded_text));
			break;
		}
	}

	/**
	 * Redeemed state: gray button and the used-time title, plus a code for the counter. Redeem
	 * type 5 shows a CODE_128 barcode of 500 by 306 pixels built from the barcode entry, and type
	 * 6 shows the serial number.
	 */
	private void refreshRedeemedLayout() {
		// 已灰色陰影
		walletDetailLayout.cutView.setVisibility(View.GONE);
		walletDetailLayout.cutDoneView.setVisibility(View.VISIBLE);

		// 使用時間不為0代表要顯示兌換時間
		if (wallet.getUseddate() != 0) {
			walletDetailLayout.translateDateText.setVisibility(View.VISIBLE);
		} else {
			// With no used date, the time title is hidden; the text set on it below stays hidden.
			walletDetailLayout.remindTitleText.setVisibility(View.GONE);
		}

		// 已兌換
		walletDetailLayout.changeText
				.setText(activity.getString(R.string.qbon_wallet_detail_changed));
		walletDetailLayout.changeLayout.setBackgroundRid(R.drawable.qbon_bg_redeem_gray_top,
				R.drawable.qbon_bg_redeem_gray_top);

		// 顯示兌換時間
		walletDetailLayout.remindTitleText.setText(activity
				.getString(R.string.qbon_wallet_detail_change_time_text));
		walletDetailLayout.changeDoneTitleView.setVisibility(View.VISIBLE);

		// 調整上方margin
		walletDetailLayout.offerInfoLayout.setMargin(walletDetailLayout.offerInfoLayout, 0, 10, 0, 0);
		walletDetailLayout.changeLayout.setBackgroundResource(R.drawable.qbon_bg_redeem_gray_top);
		walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
		walletDetailLayout.changeArrowView.setVisibility(View.GONE);

		switch (wallet.getRedeemType()) {

		case 5:
			// 產生barcode顯示條碼
			Bitmap bitmap = BarCodeEncoder.encodeAsBitmap(wallet.getBarcodeEntry(), BarcodeFormat.CODE_128,
					500, 306);

			walletDetailLayout.typeStatusLayout.setBackgroundColor(Color.WHITE);
			// 顯示圖片
			walletDetailLayout.barcodeImage.setImageBitmap(bitmap);
			// -條碼文字
			walletDetailLayout.barcodeText.setText(wallet.getBarcodeEntry());
			walletDetailLayout.barcodeText.setVisibility(View.VISIBLE);
			walletDetailLayout.barcodeImage.setVisibility(View.VISIBLE);
			break;

		case 6:

			walletDetailLayout.typeStatusLayout.setBackgroundColor(Color.WHITE);
			// 顯示兌換序號
			walletDetailLayout.type6RemindText.setVisibility(View.VISIBLE);
			walletDetailLayout.type6SerialText.setVisibility(View.VISIBLE);
			walletDetailLayout.type6TitleText.setVisibility(View.VISIBLE);
			walletDetailLayout.type6SerialText.setText(wallet.getSerialNumber());
			break;
		}
	}

	/**
	 * Expired state: both cut views hidden and a gray top and bottom; no countdown runs because
	 * startTimeCount returns for any type other than 0.
	 */
	private void outOfDate() {
		walletDetailLayout.cutDoneView.setVisibility(View.GONE);
		walletDetailLayout.cutView.setVisibility(View.GONE);
		walletDetailLayout.changeText.setText(activity
				.getString(R.string.qbon_wallet_detail_out_deadline));
		walletDetailLayout.changeLayout.setBackgroundRid(R.drawable.qbon_bg_redeem_gray_top,
				R.drawable.qbon_bg_redeem_gray_top);
		walletDetailLayout.changeLayout.setBackgroundResource(R.drawable.qbon_bg_redeem_gray_top);
		walletDetailLayout.offerInfoLayout.setBackgroundResource(R.drawable.qbon_bg_redeem_gray_bottom);
		walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
		walletDetailLayout.changeArrowView.setVisibility(View.GONE);
	}

	private void initMap(Bundle savedInstanceState) {
		// 店舖資訊
		mapControlUtil = new MapControlUtil(activity, walletDetailLayout.storeInfoLayout.mapView);
		// The store overlay is added only when the map initializes; map UI settings are turned off
		// for a static preview.
		if (mapControlUtil.initMap(savedInstanceState)) {
			mapControlUtil.disableUiSetting();
			walletDetailLayout.storeInfoLayout.setStoreOverlay(mapControlUtil, getOfferInfo(wallet));
		}
	}

	/**
	 * Copies the store and offer fields of a wallet entry into a new Offer, so the store-info
	 * layout and map overlay can render it; each call builds a fresh object.
	 */
	private Offer getOfferInfo(Wallet wallet) {
		Offer offer = new Offer();
		offer.setLocationDisplay(wallet.getLocationDisplay());
		offer.setLocationHour(wallet.getLocationHour());
		offer.setLocationName(wallet.getLocationName());
		offer.setLocationPhone(wallet.getLocationPhone());
		offer.setLocationWeb(wallet.getLocationWeb());
		offer.setLatitude(wallet.getLatitude());
		offer.setLongitude(wallet.getLongitude());
		offer.setOfferName(wallet.getOfferName());
		offer.setFinePrint(wallet.getFinePrint());
		return offer;
	}

	@Override
	protected void onPageVisible() {
		mapControlUtil.onResume();

		// "scan_result" is set by a scanning screen and taken once. The entry is redeemed only if
		// the scan matches the redemption code.
		String scanResult = (String) getFragmentData().remove(BaseFragment.KEY_SCAN_RESULT);
		if (scanResult != null) {
			if (scanResult.equals(wallet.getRedemptionCode())) {
				changeRedeem();
			} else {
				showSimpleDialog(activity.getString(R.string.qbon_wallet_detail_wrong_code));
			}
		}
		// Restarts the countdown that onPageInVisible stopped; it does nothing unless the entry is
		// still redeemable.
		startTimeCount();
	}

	@Override
	protected void onPageInVisible() {
		// The countdown is stopped and dropped while the page is hidden, so no ticks update views
		// that are not shown.
		mapControlUtil.onPause();
		if (timeCountUtil != null) {
			timeCountUtil.stop();
			timeCountUtil = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapControlUtil.onDestroy();
	}

	/**
	 * Reuses an existing countdown if one exists and calls start each time; it returns at once for
	 * any type other than 0.
	 */
	private void startTimeCount() {
		if (walletType != 0) {
			return;
		}

		if (timeCountUtil == null) {
			timeCountUtil = new TimeCountUtil(wallet.getExpiration(), getNotifyBack());
		}
		timeCountUtil.start();
	}

	/**
	 * Builds the tick callback. Each tick passes a map of string fields; the day text is capped
	 * for display and the hour, minute and second are joined as H:M:S.
	 */
	private TimeCountUtil.NotifyBack getNotifyBack() {
		return new TimeCountUtil.NotifyBack() {

			@Override
			public void onNotify(HashMap<String, String> map) {
				if (timeCountUtil == null) {
					return;
				}

				// 時間到變成逾期
				if (Long.valueOf(map.get(TimeCountUtil.KEY_COUNT_SECOND)) <= 0) {
					// At zero or below the countdown ends, the entry turns expired and the layout
					// is redrawn; the final values below are still written, into views that
					// refreshLayout has just hidden.
					timeCountUtil.stop();
					timeCountUtil = null;
					walletType = 2;
					refreshLayout();
				}
				// 天數超過三位數時最多顯示999
				if (map.get(TimeCountUtil.KEY_DAY).length() > 3) {
					// A day value longer than three characters, such as "1200", is shown as "999".
					walletDetailLayout.dayText.setText("999");
				} else {
					walletDetailLayout.dayText.setText(map.get(TimeCountUtil.KEY_DAY));
				}
				walletDetailLayout.timeText.setText(map.get(TimeCountUtil.KEY_HOUR) + ":"
						+ map.get(TimeCountUtil.KEY_MINUTE) + ":" + map.get(TimeCountUtil.KEY_SECOND));
			}
		};
	}

}
