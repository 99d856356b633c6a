/*
 * Shows the offer list screen, with a banner carousel in both the empty-state view and the search
 * header above the list. init picks up the shared services, builds the query parameters and
 * creates the OfferListManager, and setLayout builds the views. onCreate then wires the manager's
 * callbacks, loads offers from a 30-minute cache or the server, tries push registration and
 * fetches banners. Offers are loaded only once the GPS check has passed or its dialog has been
 * dismissed with cancel. When the page is shown again, offers are reloaded if offerParams asks for
 * a refresh or the list is empty.
 */
package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.ViewPagerAdapter;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.gcm.C2DMRegistration;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Banner;
import com.teltatro.qbonsdk.solomo.data.BannerListResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.solomo.trans.BannerParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.JSONConverter;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.BannerView;
import com.teltatro.qbonsdk.view.layout.OfferListLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class OfferListFragment extends BaseFragment{
	
	/**
	 * Root layout from setLayout; the list view, both banner carousels, the empty view and the
	 * menu controls are all reached through it.
	 */
	private OfferListLayout offerLayout;
	private ArrayList<Offer> offerList=new ArrayList<Offer>();
	/**
	 * Query sent with each offer request; it is also passed to SetLocationFragment, and its
	 * needRefresh flag drives reloading in onPageVisible.
	 */
	private OfferParams offerParams;
	private Solomo solomo;
	private GpsManager gpsManager;
	private OfferListManager listManager;
	/**
	 * Holds whichever banner adapter getBannerAdapter built last, so after getBanner it is the
	 * search-header one.
	 */
	private ViewPagerAdapter bannerAdapter;
	private ImageLoader imageLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setListManager runs first so the list manager has its list view and status callbacks
		// before checkOpenGps may ask it to load offers; it reads listManager and offerLayout,
		// which init and setLayout create.
		setListManager();
		checkOpenGps();
		checkPns();
		getBanner();
	}
	
	private void getBanner() {
		solomo.getBannerList(new ApiHandler(activity,this) {
			
			@Override
			public void onSuccess(String body) {
				BannerParser parser=ParserTool.parse(new BannerParser(), body);
				BannerListResponse response=parser.getParserObject();
				// Each pager gets its own adapter from a separate getBannerAdapter call, because
				// an Android View can sit in only one parent, so the two carousels cannot share
				// ImageViews.
				offerLayout.emptyView.bannerView.bannerPager.setAdapter(getBannerAdapter(response.getItems()));
				offerLayout.searchLayout.bannerView.bannerPager.setAdapter(getBannerAdapter(response.getItems()));
				// Only the right arrow is turned on here, since the pager starts on the first
				// banner; with one banner neither arrow is made visible.
				if(response.getItems().size()>1){
					offerLayout.emptyView.bannerView.rightArrowImage.setVisibility(View.VISIBLE);
					offerLayout.searchLayout.bannerView.rightArrowImage.setVisibility(View.VISIBLE);
				}
				// Type 0 makes the listener read the empty-view carousel and any other value reads
				// the header carousel; the arrow listeners below use 0 to 3 in the order given by
				// the existing comment.
				offerLayout.emptyView.bannerView.bannerPager.setOnPageChangeListener(getPageChangeListener(0));
				offerLayout.searchLayout.bannerView.bannerPager.setOnPageChangeListener(getPageChangeListener(1));
				
				offerLayout.emptyView.bannerView.leftArrowImage.setOnClickListener(getArrowListener(0));
				offerLayout.emptyView.bannerView.rightArrowImage.setOnClickListener(getArrowListener(1));
				offerLayout.searchLayout.bannerView.leftArrowImage.setOnClickListener(getArrowListener(2));
				offerLayout.searchLayout.bannerView.rightArrowImage.setOnClickListener(getArrowListener(3));
			}
			
			@Override
			public void onFail(SolomoResponse response) {
				
			}
		});
	}

	// type: 0/1 = empty view left/right arrow, 2/3 = search header left/right arrow
	private View.OnClickListener getArrowListener(final int type) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index;
				BannerView bannerView=null;
				switch (type) {
				case 0:
					bannerView=offerLayout.emptyView.bannerView;
					// The left arrows step back one page and the right arrows step forward one;
					// ViewPager clamps the target, so pressing left on page 0 asks for -1 and
					// stays on 0.
					index=bannerView.bannerPager.getCurrentItem()-1;
					break;
				case 1:
					bannerView=offerLayout.emptyView.bannerView;
					index=bannerView.bannerPager.getCurrentItem()+1;
					break;
				case 2:
					bannerView=offerLayout.searchLayout.bannerView;
					index=bannerView.bannerPager.getCurrentItem()-1;
					break;
				case 3:
					bannerView=offerLayout.searchLayout.bannerView;
					index=bannerView.bannerPager.getCurrentItem()+1;
					break;
				default:
					index=0;
					break;
				}
				changeBanner(bannerView.bannerPager,index);
			}
		};
	}
	
	/**
	 * Moves the pager with a smooth scroll; a null pager is ignored.
	 */
	private void changeBanner(ViewPager viewPager,int index){
		if(viewPager==null){
			return;
		}
		viewPager.setCurrentItem(index, true);
	}

	// type: 0 = empty view banner, otherwise search header banner
	private ViewPager.OnPageChangeListener getPageChangeListener(final int type){
		return new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				BannerView bannerView=null;
				int count=0;
				if(type==0){
					bannerView=offerLayout.emptyView.bannerView;
					// The count is read from the adapter at selection time, so it follows whatever
					// adapter getBanner last set.
					count=offerLayout.emptyView.bannerView.bannerPager.getAdapter().getCount();
				}else{
					bannerView=offerLayout.searchLayout.bannerView;
					count=offerLayout.searchLayout.bannerView.bannerPager.getAdapter().getCount();
				}
				// Hides the arrow that would lead past an end, e.g. with 3 banners page 0 shows
				// only the right arrow, page 2 only the left and page 1 both.
				if(index==0){
					bannerView.leftArrowImage.setVisibility(View.GONE);
					bannerView.rightArrowImage.setVisibility(View.VISIBLE);
				}else if(index==count-1){
					bannerView.leftArrowImage.setVisibility(View.VISIBLE);
					bannerView.rightArrowImage.setVisibility(View.GONE);
				}else{
					bannerView.leftArrowImage.setVisibility(View.VISIBLE);
					bannerView.rightArrowImage.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		};
	}
	
	/**
	 * With GPS on, offers load at once; otherwise a dialog offers cancel, which loads offers
	 * anyway, or the system location settings, which loads nothing here.
	 */
	private void checkOpenGps(){
		if(gpsManager.isOpen(activity)){
			getOfferArray(true);
		}else{
			CustomDialog customDialog=new CustomDialog(activity);
			customDialog.setMessage(activity.getString(R.string.qbon_gps_message));
			customDialog.setNegative(activity.getString(R.string.qbon_cancel_text), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					getOfferArray(true);
				}
			});
			customDialog.setPositive(activity.getString(R.string.qbon_gps_message_setting), new CustomDialog.IDialogBack() {
				@Override
				public void onclick() {
					activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				}
			});
			customDialog.showDialog();
		}
	}

	/**
	 * Uses the cached offer list when it is non-empty and fresh; otherwise it asks the list
	 * manager to reload from the server.
	 */
	private void getOfferArray(boolean isRefresh) {
		boolean timeRefresh=false;
		SpInfo spInfo=new SpInfo(activity);
		Long currentTime=System.currentTimeMillis();
		ArrayList<Offer> tempOfferArray;
		try {
			// For example, a timestamp saved 20 minutes ago gives 1,200,000 ms, which is not above
			// 1,800,000, so a non-empty cache is used as is.
			long lastTime=spInfo.getLong(SpInfo.KEY_LONG_OFFERLIST_TIME);
			// cached offers are considered stale after 30 minutes
			if((currentTime-lastTime)>1800000L){
				timeRefresh=true;
			}
			tempOfferArray=JSONConverter.toList(new JSONArray(m.getTempOfferString(activity)),
					Offer.class);
		} catch (Exception e) {
			e.printStackTrace();
			tempOfferArray=new ArrayList<Offer>();
		}
		if(tempOfferArray.size()==0){
			// When the cache is empty the reload does not update the saved timestamp; only a
			// stale, non-empty cache does.
			listManager.refreshOfferData(isRefresh);
		}else{
			if(timeRefresh){
				listManager.refreshOfferData(isRefresh);
				spInfo.putLong(SpInfo.KEY_LONG_OFFERLIST_TIME, System.currentTimeMillis());
			}else{
				listManager.setTempData(tempOfferArray);
			}
		}
	}
	
	private void checkPns(){
		// checkDevice returns an empty or null string when the device can take push; in that case
		// the device registers with the sender id and reports to the server once a registration id
		// comes back.
		String exception=AppInfoUtil.checkDevice(activity);
		if(SolomoUtil.isNull(exception)){
			C2DMRegistration.register(activity, Const.senderId,new C2DMRegistration.GcmBack() {
				@Override
				public void onBack(String registerId) {
					AppInfoUtil.sendPns(activity);
				}
			});
		}else{
			SpInfo spInfo=new SpInfo(activity);
			// The not-supported message is shown once per install, because the saved flag is set
			// before the dialog opens.
			if(!spInfo.getBoolean(SpInfo.KEY_BOOLEAN_PNS)){
				spInfo.putBoolean(SpInfo.KEY_BOOLEAN_PNS, true);
				showSimpleDialog(activity.getString(R.string.qbon_device_not_able_receive_push));
			}
		}
	}
	
	private void setListManager() {
		// Hooks the manager's progress, message and empty-state callbacks to this fragment's
		// progress bar, dialog and empty view.
		listManager.setParams(offerLayout.offerListView, new OfferListManager.StatusBack() {
			@Override
			public void onShowProgress() {
				showProgressBar();
			}
			@Override
			public void onDismissProgress() {
				dismissProgressBar();
			}
			@Override
			public void showDialog(String text) {
				showSimpleDialog(text);
			}
			@Override
			public void onShowEmpty(boolean isShow) {
				if(isShow){
					offerLayout.emptyView.setVisibility(View.VISIBLE);
				}else{
					offerLayout.emptyView.setVisibility(View.GONE);
				}
			}
		});
		listManager.getAdapter().setImageLoader(imageLoader);
		listManager.setAdapterListener(new OfferAdapter.AdapterListener() {
			@Override
			public void onItemClick(Offer offer) {
				// Clicks on an offer and its favorite or wallet buttons are passed on to
				// OfferControlUtil together with this fragment, fragmentState, solomo and, for the
				// buttons, gpsManager.
				OfferControlUtil.onOfferClick(activity, solomo, offer, OfferListFragment.this, fragmentState);
			}
			@Override
			public void onLongClick(Offer offer) {
				
			}

			@Override
			public void onAddFavoriteClick(Offer offer) {
				OfferControlUtil.clickAddFavorite(offer,OfferListFragment.this,fragmentState,activity,solomo,gpsManager,true);
			}
			@Override
			public void onAddWalletClick(Offer offer) {
				OfferControlUtil.clickAddWallet(offer, OfferListFragment.this, fragmentState, activity, solomo, gpsManager, true);
			}
		});
	}
	
	private void initOfferParams() {
		try {
			// Parameters and offers may come in through the fragment data map; a failed cast is
			// caught and logged, and a missing offer list becomes empty.
			offerParams=(OfferParams)getFragmentData().get(BaseFragment.KEY_OFFER_PARAMS);
			offerList=(ArrayList<Offer>)getFragmentData().get(BaseFragment.KEY_OFFER_DATA_ARRAY);
			if(offerList==null){
				offerList=new ArrayList<Offer>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(offerParams==null){
			// Without passed-in parameters a default query is built: the member's id or 0 when
			// logged out, no categories or filters, missions included, an empty keyword, 20 items
			// from position 0, sorted by DISTANCE around the current GPS location.
			offerParams=new OfferParams();
			if(m.isLogin()){
				offerParams.setAccountId(m.getProfile().getMember().getId());
			}else{
				offerParams.setAccountId(0L);
			}
			offerParams.setCategoryIds(new ArrayList<Long>());
			offerParams.setFilters(null);
			offerParams.setIncludeMission(true);
			offerParams.setKeyword("");
			offerParams.setLimit(20);
			offerParams.setLocation(gpsManager.getLocation());
			offerParams.setLocationId(0L);
			offerParams.setSearchRange(5.0);
			offerParams.setSortField("DISTANCE");
			offerParams.setStart(0);
			offerParams.setType("ALL");
			m.initCity();
			// initCity runs before setNearLocation, which gets the default query and its location.
			m.setNearLocation(offerParams.getLocation(), offerParams);
		}
	}

	@Override
	public ViewGroup getLayout() {
		return offerLayout;
	}

	@Override
	protected void setLayout() {
		offerLayout=new OfferListLayout(getActivity());
		ViewUtil.setMenuLayout(this, offerLayout.menuLayout);
		// The search layout, which holds the header banner, is added as a list header so it
		// scrolls with the offers.
		offerLayout.offerListView.addHeaderView(offerLayout.searchLayout);
	}

	@Override
	protected void setListener() {
		offerLayout.closeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});
		offerLayout.searchImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search icon opens SetLocationFragment and hands it this fragment's own
				// offerParams object.
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put(BaseFragment.KEY_OFFER_PARAMS, offerParams);
				SetLocationFragment setLocationController=new SetLocationFragment();
				setLocationController.setFragmentData(map);
				fragmentState.onChange(OfferListFragment.this, setLocationController);
			}
		});
	}
	
	private ViewPagerAdapter getBannerAdapter(ArrayList<Banner> bannerArray){
		ArrayList<View> viewArray=new ArrayList<View>();
		// Builds one ImageView per banner and tags it with its banner; an image is loaded only
		// when the banner has an image URL, and a tap opens the banner URL with ACTION_VIEW unless
		// that URL is empty.
		for(final Banner banner:bannerArray){
			ImageView image=new ImageView(activity);
			if(!SolomoUtil.isNull(banner.getOriImage())){
				imageLoader.displayImage(banner.getOriImage(), image);
			}
			image.setTag(banner);
			viewArray.add(image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(SolomoUtil.isNull(banner.getBannerUrl())){
						return;
					}
					Uri uri=Uri.parse(banner.getBannerUrl());
					Intent it=new Intent(Intent.ACTION_VIEW,uri);
					activity.startActivity(it);
				}
			});
			bannerAdapter=new ViewPagerAdapter(viewArray);
		}
		return bannerAdapter;
	}
	
	@Override
	protected void init() {
		m.setCurrentMenu(2);
		// gpsManager and solomo are set before initOfferParams, which reads the GPS location, and
		// before the list manager, which is built from offerParams, offerList and solomo.
		gpsManager=m.getGpsManager(activity);
		solomo=m.getSolomo(getActivity());
		initOfferParams();
		listManager=new OfferListManager(activity, offerParams, offerList, solomo,true);
		imageLoader=m.getImageLoader(activity,R.drawable.qbon_img_list);
	}

	@Override
	protected void onPageVisible() {
		m.setCurrentMenu(2);
		m.getImageLoader(activity, R.drawable.qbon_img_list);
		listManager.getAdapter().setImageLoader(imageLoader);
		// A refresh requested through offerParams first clears the manager's done flag and then
		// reloads; otherwise a reload happens only when the adapter holds no offers.
		if(offerParams.getNeedRefresh()){
			listManager.setUpdateDone(false);
			listManager.refreshOfferData(true);
		}else if(listManager.getAdapter().getList().size()==0){
			listManager.refreshOfferData(true);
		}
		listManager.setSelectionFromTop();
	}

	@Override
	protected void onPageInVisible() {
		// Clearing the flag on hide means a requested refresh runs only on the next time the page
		// is shown.
		offerParams.setNeedRefresh(false);
	}

}
