/*
 * Shows one offer's detail screen and runs its actions: add to favorites, add a coupon to the
 * wallet, start a Facebook mission, or share by mail, LINE or Facebook. init reads the Offer from
 * the fragment data and fetches shared helpers. setLayout builds the view from that Offer, and
 * setListener wires the buttons. onCreate then binds the map, which needs detailLayout to exist
 * already. The map view is attached and resumed in onPageVisible and detached and paused in
 * onPageInVisible. A photo mission leaves for CameraFragment, and onPageVisible posts the returned
 * photo.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.FacebookBaseReplaceUtil;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.OfferDetailLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OfferDetailFragment extends BaseFragment{
	/**
	 * Built in setLayout; initMap, the listeners and the page-visibility hooks all reach into it,
	 * so they rely on setLayout having run first.
	 */
	private OfferDetailLayout detailLayout;
	private Offer offerDetailData;
	
	private ImageLoader imageLoader;
	private GpsManager gpsManager;
	
	private Solomo solomo;
	
	/**
	 * Empty means no mission. A non-empty title switches the get button into mission mode in both
	 * setLayout and its click handler.
	 */
	private String missionTitle = "";
	private String offerType =  "";
	
	private MapControlUtil mapControlUtil;
	
	/**
	 * Labels for the share dialog, filled in init; two entries without a Facebook helper, three
	 * with one.
	 */
	private String[] shareText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMap(savedInstanceState);
	}
	
	/**
	 * Binds the map control to the store map view. The Offer's store overlay is added only when
	 * initMap reports success, so a failed map setup leaves the map without a marker.
	 */
	private void initMap(Bundle savedInstanceState){
		mapControlUtil = new MapControlUtil(activity, detailLayout.storeInfoLayout.mapView);
		if(mapControlUtil.initMap(savedInstanceState)){
			mapControlUtil.disableUiSetting();
			detailLayout.storeInfoLayout.setStoreOverlay(mapControlUtil, offerDetailData);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map after the base class cleanup; every other map lifecycle call happens in
		// onPageVisible and onPageInVisible.
		mapControlUtil.onDestroy();
	}
	
	@Override
	public ViewGroup getLayout() {
		return detailLayout;
	}

	@Override
	protected void setLayout() {
		detailLayout = new OfferDetailLayout(activity);
		
		imageLoader.displayImage(offerDetailData.getOriImage(), detailLayout.offerImage);
		
		String numText = "";
		// Maps the remaining redemptions to a stock message: 150 gives "full", 50 gives "not
		// full", 5 gives "last few", and 0 or a negative count gives "next time".
		long num = offerDetailData.getRedemptionsRemaining();
		if(num > 99){
			numText = activity.getString(R.string.qbon_detail_ticket_full);
		}else if(num <= 99 && num > 19){
			numText = activity.getString(R.string.qbon_detail_ticket_not_full);
		}else if(num <= 19 && num > 0){
			numText = activity.getString(R.string.qbon_detail_ticket_last_num);
		}else{
			numText = activity.getString(R.string.qbon_detail_ticket_next_time);
		}
		
		// The previous controller is compared by class name, so the add-favorite button is hidden
		// when the user came from the favorites list.
		if(getLastController() != null && getLastController().getClass().getName().equals(FavoriteListFragment.class.getName())){
			detailLayout.storeInfoLayout.addFavoriteLayout.setVisibility(View.GONE);
		}
		
		detailLayout.numText.setText(numText);
		detailLayout.offerNameText.setText(offerDetailData.getOfferName());
		detailLayout.offerNameDesText.setText(offerDetailData.getDetail());
		
		ViewUtil.setInfoLayoutDataListener(activity, detailLayout.storeInfoLayout, offerDetailData);
		
		// This Location exists only to carry the offer's coordinates into distanceTo.
		Location offerLocation = new Location("");
		offerLocation.setLatitude(offerDetailData.getLatitude());
		offerLocation.setLongitude(offerDetailData.getLongitude());
		
		// distanceTo returns meters. For example, 1234.6 is rounded to 1235 and shown as "1235M".
		float distance =gpsManager.getLocation().distanceTo(offerLocation);
		detailLayout.distanceText.setText(String.valueOf(Math.round(distance))+"M");
		
		
		// Coupons show the estimated value and vouchers show the discount price, each passed
		// through TransUtil.getRound with 0. Any other type leaves those texts as the layout set
		// them.
		if(offerType.equals("coupon")){
			detailLayout.valueText.setText(activity.getString(R.string.qbon_offer_detail_value_about)+TransUtil.getRound(0, offerDetailData.getEstimatedValue().doubleValue()));
			detailLayout.offerGetText.setText(activity.getString(R.string.qbon_offer_get_coupon));
			detailLayout.titleText.setText(activity.getString(R.string.qbon_detail_offer_title));
		}else if(offerType.equals("voucher")){
			detailLayout.valueText.setText(activity.getString(R.string.qbon_offer_detail_value_about)+TransUtil.getRound(0, offerDetailData.getVoucherDiscountPrice().doubleValue()));
			detailLayout.offerGetText.setText(activity.getString(R.string.qbon_offer_get_voucher));
			detailLayout.getLayout.setBackgroundRid(R.drawable.qbon_btn_offerdetail_voucher, R.drawable.qbon_btn_offerdetail_voucher);
			detailLayout.titleText.setText(activity.getString(R.string.qbon_detail_voucher_title));
		}
		
		// Runs after the type branch, so a mission overrides the button text, background and title
		// that the coupon or voucher branch set.
		if(!missionTitle.equals("")){
			detailLayout.offerGetText.setText(activity.getString(R.string.qbon_mission_start));
			detailLayout.getLayout.setBackgroundRid(R.drawable.qbon_btn_offerdetail_mission, R.drawable.qbon_btn_offerdetail_mission);
			detailLayout.titleText.setText(activity.getString(R.string.qbon_detail_mission_title));
		}
	}

	@Override
	protected void setListener() {
		detailLayout.backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragmentState.onBack(OfferDetailFragment.this);
			}
		});
		
		detailLayout.storeInfoLayout.addFavoriteLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If isLogin is false, the login prompt opens and the favorite is not added.
				if(!m.isLogin()){
					showLogin(null);
					return ;
				}
				OfferControlUtil.addFavorite(OfferDetailFragment.this, offerDetailData, solomo, fragmentState, activity, gpsManager, false);
			}
		});
		
		detailLayout.getLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!m.isLogin()){
					showLogin(null);
					return ;
				}
				// Without a mission, only coupons do anything here: they go straight to the
				// wallet. With a mission, the mission type picks the Facebook action. Each of
				// those actions adds the offer to the wallet once it succeeds.
				if(missionTitle.equals("")){
					if(offerType.equals("coupon")){
						OfferControlUtil.addWallet(OfferDetailFragment.this, offerDetailData, solomo, fragmentState, activity, gpsManager, false);
					}else if(offerType.equals("voucher")){
					}
				}else{
					String missionType = offerDetailData.getMissionType();
					// An unmatched mission type does nothing. The photo mission opens the camera,
					// which hands the photo back to this screen (its controller_last) for
					// onPageVisible.
					if(missionType.equals("FB_PHOTO")){
						CameraFragment cameraFragment = new CameraFragment();
						cameraFragment.getFragmentData().put(BaseFragment.KEY_CONTROLLER_LAST, OfferDetailFragment.this);
						fragmentState.onChange(OfferDetailFragment.this, cameraFragment);
					}else if(missionType.equals("FB_LOC")){
						checkinFb();
					}else if(missionType.equals("FB_LIKE")){
						likeFb();
					}else if(missionType.equals("FB_POST")){
						shareFbArticle(true);
					}
				}
			}
		});
		
		detailLayout.shareImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog customDialog = new CustomDialog(activity);
				// The chosen label is matched by its text, not by its index. This keeps it working
				// whether the array holds two or three entries.
				customDialog.setList(shareText, new CustomDialog.IDialogIndexBack() {
					
					@Override
					public void onclick(int index) {
						String text = shareText[index];
						if(text.equals(activity.getString(R.string.qbon_detail_share_mail))){
							shareGmail();
						}else if(text.equals(activity.getString(R.string.qbon_detail_share_line))){
							shareLine();
						}else if(text.equals(activity.getString(R.string.qbon_detail_share_fb))){
							shareFbArticle(false);
						}
					}
				});
				customDialog.showDialog();
			}
		});
	}
	
	/**
	 * Posts the photo returned from the camera. It uses the mission callback, so a successful post
	 * adds the offer to the wallet.
	 */
	private void shareFbPhoto(byte[] bitmap){
		// The callback is set before every request, so each Facebook action reports to the handler
		// suited to its purpose.
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestPostPhoto(Const.FACEBOOK_ID, bitmap, "");
	}
	
	private void likeFb(){
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestLike(Const.FACEBOOK_ID, offerDetailData.getMissionId());
	}
	
	private void checkinFb(){
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestCheckin(Const.FACEBOOK_ID, offerDetailData.getMissionId(), activity.getString(R.string.qbon_share_checkin_title)+offerDetailData.getLocationName()+activity.getString(R.string.qbon_share_checkin_string), gpsManager.getLocation());
	}
	
	/**
	 * Used both for the share menu (isMission false) and the FB_POST mission (isMission true).
	 * Only the callback differs.
	 */
	private void shareFbArticle(boolean isMission){
		m.getFacebookUtil().setBack(getFacebookBack(isMission));
		String offerUrl = "www.offers.example";
		String offerImageUrl = "http://www.offers.example/shareimage.jpg";
		String postName = activity.getString(R.string.qbon_share_abon_content_title);
		String description = "";
		
		m.getFacebookUtil().requestPostToFb(Const.FACEBOOK_ID, postName, getShareText("\n"), description , offerUrl, offerImageUrl);
	}
	
	/**
	 * The progress bar opens on start and closes on finish. Share mode shows only a success or
	 * failure dialog. Mission mode adds the offer to the wallet on success and shows the
	 * mission-failure dialog otherwise.
	 */
	private FacebookBaseReplaceUtil.FacebookBack getFacebookBack(final boolean isMission){
		return new FacebookBaseReplaceUtil.FacebookBack() {
			
			@Override
			public void onStart() {
				showCancelProgressBar();
			}
			
			@Override
			public void onFinish(boolean isSuccess) {
				dismissProgressBar();
				if(!isMission){
					if(isSuccess){
						showSimpleDialog(activity.getString(R.string.qbon_detail_share_text_fb_success));
					}else{
						showSimpleDialog(activity.getString(R.string.qbon_detail_share_text_fb_fail));
					}
				}else{
					if(isSuccess){
						OfferControlUtil.addWallet(OfferDetailFragment.this, offerDetailData, solomo, fragmentState, activity, gpsManager, false);
					}else{
						showSimpleDialog(activity.getString(R.string.qbon_mission_fail));
					}
				}
			}
		};
	}
	
	/**
	 * Builds the text as the app title, then location name, an underscore, offer name, and the
	 * reward suffix.
	 */
	private String getShareText(String divideText){
		return activity.getString(R.string.qbon_share_abon_app_title)+offerDetailData.getLocationName()+"_"+offerDetailData.getOfferName()+activity.getString(R.string.qbon_share_get_reward);
	}
	
	private void shareGmail(){
		// A plain-text ACTION_SEND goes through the system chooser, so any app that handles the
		// intent can send it, not only mail apps.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.qbon_share_mail_title));
		intent.putExtra(Intent.EXTRA_TEXT, getShareText("\n")+"www.offers.example"); // 網址資訊
		activity.startActivity(Intent.createChooser(intent, ""));		
	}
	
	private void shareLine(){
		// If the app with that package is installed, its own URI scheme opens it directly.
		// Otherwise the same encoded text goes to a web URI in the browser.
		if(AppInfoUtil.isInstalled(activity,"jp.naver.line.android")){
			// The share text is encoded into the URI.
			Uri uri = Uri.parse("line://msg/text/"+Uri.encode(getShareText("%0A")+"www.offers.example"));
			Intent it = new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(it);  	
		}else{
			Uri uri = Uri.parse("http://line.naver.jp/R/msg/text/?"+Uri.encode(getShareText("%0A")+"www.offers.example"));  	
			Intent it = new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(it);  
		}
	}

	@Override
	protected void init() {
		// Facebook sharing is offered only when a Facebook helper exists.
		if(m.getFacebookUtil() == null){
			shareText = new String[]{activity.getString(R.string.qbon_detail_share_mail),activity.getString(R.string.qbon_detail_share_line)};
		}else{
			shareText = new String[]{activity.getString(R.string.qbon_detail_share_mail),activity.getString(R.string.qbon_detail_share_fb)
					,activity.getString(R.string.qbon_detail_share_line)};
		}
		
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_alloffers_focus);
		solomo = m.getSolomo(activity);
		gpsManager = m.getGpsManager(activity);
		
		// If the offer is missing or any getter throws, the error is only printed. offerType and
		// missionTitle keep their empty defaults, and the screen acts as having no coupon, voucher
		// or mission.
		try {
			offerDetailData = (Offer) getFragmentData().get(BaseFragment.KEY_OFFER_DETAIL_DATA);
			offerType = offerDetailData.getOfferType();
			
			missionTitle = offerDetailData.getMissionTitle();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPageVisible() {
		// Pairs with onPageInVisible. The map view is re-added to its container and resumed each
		// time the page shows.
		mapControlUtil.onResume();
		detailLayout.storeInfoLayout.moveMapLayout.addView(detailLayout.storeInfoLayout.mapView);
		try {
			// The array is present only after returning from the camera, and is taken once. When it
			// is absent, data.length throws and the catch skips sharing.
			byte[] data = (byte[]) getFragmentData().remove(BaseFragment.KEY_CAMERA_PHOTO_DATA); // 從相機回來會得到位圖檔
			
			if(data.length != 0){ // 有值 才分享到FB
				shareFbPhoto(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPageInVisible() {
		mapControlUtil.onPause();
		// Removing the map view here lets onPageVisible add it back without it already having a
		// parent.
		detailLayout.storeInfoLayout.moveMapLayout.removeView(detailLayout.storeInfoLayout.mapView);
	}
}
