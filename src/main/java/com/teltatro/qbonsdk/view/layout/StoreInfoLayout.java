/*
 * Builds a store-detail panel inside one inner layout centred in this view. It holds a name line,
 * then phone, hours, website and address rows, a Google map, a usage-notes block and a favourite
 * button. Each row is a StoreInfoRowLayout chained with BELOW rules. The public text fields alias
 * each row's contentText, start empty, and are filled by callers after construction. A transparent
 * second MapView over the map stops the enclosing parent from intercepting drags while the map is
 * touched. setStoreOverlay is called separately with a MapControlUtil and an Offer; it centres the
 * camera on that offer and marks it.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

import java.util.ArrayList;

public class StoreInfoLayout extends FreeLayout {
	
	/**
	 * Store name heading in black at size 18. It starts empty.
	 */
	public FreeTextView offerInfoNameText;
	
	// 전화
	public FreeTextView offerInfoTelText;
	
	// 영업 시간
	public FreeTextView offerInfoStoreTimeText;
	
	// 홈페이지
	public FreeTextView offerInfoWebText;
	
	// 주소
	public FreeTextView offerInfoAddressText;
	
	/**
	 * Container that holds mapView. The touch overlay, the 15-high spacer and the usage-info row
	 * are anchored to this container rather than to mapView.
	 */
	public FreeLayout moveMapLayout;
	
	/**
	 * The map is created with the zOrderOnTop options. This class forwards no MapView lifecycle
	 * calls, such as onCreate, so the map only renders if the owner forwards them.
	 */
	public MapView mapView;
	
	// 사용안내
	public FreeTextView offerUseInfoText;
	
	// 즐겨찾기
	public CustomFreeLayout addFavoriteLayout;
	
	/**
	 * Everything goes into the local offerInfoLayout (640 wide, wrapping its height). That
	 * variable is final so the anonymous touch listener below can reach it.
	 */
	public StoreInfoLayout(Context viewContext) {
		super(viewContext);
		
		// 업체 상세
		final FreeLayout offerInfoLayout = (FreeLayout)addFreeView(new FreeLayout(viewContext), 640, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
	    
	    // 업소 이름
	    offerInfoNameText = (FreeTextView)offerInfoLayout.addFreeView(new FreeTextView(viewContext), 640, WRAP_CONTENT);
	    // The top margin of 22 spaces the name from the top of the panel; the left margin of 12
	    // matches the row icons' margin.
	    setMargin(offerInfoNameText, ViewCaculate.getPadding(12), ViewCaculate.getPadding(22), 0, 0);
	    setFreeText(offerInfoNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.BLACK, "");

	    // -------

	    // 전화번호
	    StoreInfoRowLayout offerInfoTelLayout = (StoreInfoRowLayout)offerInfoLayout.addFreeView(new StoreInfoRowLayout(viewContext), 640, 73, offerInfoNameText, new int[]{RelativeLayout.BELOW});
	    // Each row reuses the built-in icon, title and content views of StoreInfoRowLayout and
	    // only sets their drawable and text.
	    offerInfoTelLayout.icon.setBackgroundResource(R.drawable.qbon_icon_phone);
	    
	    FreeTextView offerInfoTelTitleText = offerInfoTelLayout.titleText;
	    // Only the phone title adds FILL_HORIZONTAL; the other row titles use CENTER_VERTICAL
	    // alone.
	    setFreeText(offerInfoTelTitleText, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), viewContext.getString(R.string.qbon_offer_detail_tel_text));
	    
	    // The field is the row's own contentText, so setting text on offerInfoTelText changes the
	    // row directly.
	    offerInfoTelText = offerInfoTelLayout.contentText;
	    setFreeText(offerInfoTelText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
	    
	    // 구분선
	    View offerInfoTelDivider = offerInfoTelLayout.addFreeView(new View(viewContext), MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, offerInfoTelTitleText, new int[]{RelativeLayout.ALIGN_LEFT});
	    offerInfoTelDivider.setBackgroundResource(R.drawable.qbon_bg_list_border);
	    
	    // -------

	    // 영업시간
	    StoreInfoRowLayout offerInfoStoreTimeLayout = (StoreInfoRowLayout)offerInfoLayout.addFreeView(new StoreInfoRowLayout(viewContext), 640, 73, offerInfoTelLayout, new int[]{RelativeLayout.BELOW});
	    offerInfoStoreTimeLayout.icon.setBackgroundResource(R.drawable.qbon_icon_time);
	    
	    FreeTextView offerInfoStoreTimeTitleText = offerInfoStoreTimeLayout.titleText;
	    setFreeText(offerInfoStoreTimeTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, viewContext.getString(R.string.qbon_offer_detail_store_time_text));
	    
	    offerInfoStoreTimeText = offerInfoStoreTimeLayout.contentText;
	    setFreeText(offerInfoStoreTimeText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
	    
	    // 구분선
	    View offerInfoStoreTimeDivider = offerInfoStoreTimeLayout.addFreeView(new View(viewContext), MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, offerInfoTelTitleText, new int[]{RelativeLayout.ALIGN_LEFT});
	    offerInfoStoreTimeDivider.setBackgroundResource(R.drawable.qbon_bg_list_border);
	    
	    // -------
	    
	    // 홈페이지
	    StoreInfoRowLayout offerInfoWebLayout = (StoreInfoRowLayout)offerInfoLayout.addFreeView(new StoreInfoRowLayout(viewContext), 640, 73, offerInfoStoreTimeLayout, new int[]{RelativeLayout.BELOW});
	    offerInfoWebLayout.icon.setBackgroundResource(R.drawable.qbon_icon_web);
	    
	    FreeTextView offerInfoWebTitleText = offerInfoWebLayout.titleText;
	    setFreeText(offerInfoWebTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), viewContext.getString(R.string.qbon_offer_detail_web_text));
	    
	    offerInfoWebText = offerInfoWebLayout.contentText;
	    setFreeText(offerInfoWebText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
	    
	    // 구분선
	    View offerInfoWebDivider = offerInfoWebLayout.addFreeView(new View(viewContext), MATCH_PARENT, 1, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, offerInfoTelTitleText, new int[]{RelativeLayout.ALIGN_LEFT});
	    offerInfoWebDivider.setBackgroundResource(R.drawable.qbon_bg_list_border);
	    
	    // -------
	    
	    // 주소
	    StoreInfoRowLayout offerInfoAddressLayout = (StoreInfoRowLayout)offerInfoLayout.addFreeView(new StoreInfoRowLayout(viewContext), 640, 73, offerInfoWebLayout, new int[]{RelativeLayout.BELOW});
	    offerInfoAddressLayout.icon.setBackgroundResource(R.drawable.qbon_icon_map);
	    
	    FreeTextView offerInfoAddressTitleText = offerInfoAddressLayout.titleText;
	    setFreeText(offerInfoAddressTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), viewContext.getString(R.string.qbon_offer_detail_address_text));
	    
	    offerInfoAddressText = offerInfoAddressLayout.contentText;
	    setFreeText(offerInfoAddressText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
	    
	    // 구글지도
	    GoogleMapOptions googleMapOptions = new GoogleMapOptions();
		// zOrderOnTop(true) places the map surface above its window so it is drawn over sibling
		// views. The same options object is used for both MapViews below.
		googleMapOptions.zOrderOnTop(true);
	    // The map container is 580 by 290, centred, and placed below the address row with a top
	    // margin of 12.
	    moveMapLayout = (FreeLayout)offerInfoLayout.addFreeView(new FreeLayout(viewContext), 580, 290, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerInfoAddressLayout, new int[]{RelativeLayout.BELOW});
	    setMargin(moveMapLayout, 0, ViewCaculate.getPadding(12), 0, 0);
	    
	    // mapView fills its container at the same 580 by 290.
	    mapView = (MapView)moveMapLayout.addFreeView(new MapView(viewContext, googleMapOptions), 580, 290, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerInfoAddressLayout, new int[]{RelativeLayout.BELOW});
	    
	    // 지도 아래 여백
	    offerInfoLayout.addFreeView(new View(viewContext), 0, ViewCaculate.getPadding(15), moveMapLayout, new int[]{RelativeLayout.BELOW});
	    
	    // 구글지도 Touch 기능 추가
	    View mapScrollView = offerInfoLayout.addFreeView(new MapView(viewContext, googleMapOptions), 580, 290, moveMapLayout, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_LEFT});
	    // The overlay is a second MapView of the same 580 by 290 size, aligned to the top and left
	    // of moveMapLayout so it covers the map exactly. It is added later than moveMapLayout, so
	    // it sits above it and receives touches first.
	    mapScrollView.setBackgroundColor(Color.TRANSPARENT);
		mapScrollView.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent motion) {
				// Any action other than ACTION_UP, such as DOWN or MOVE, tells the ancestors not
				// to intercept. A drag on the map then stays with the map instead of scrolling the
				// page.
				switch (motion.getAction()) {
		        	// UP : ScrollView 터치 가능
		            case MotionEvent.ACTION_UP:
		            	// On finger-up, interception is allowed again, so the enclosing scroll can
		            	// take the next gesture.
		            	offerInfoLayout.getParent().requestDisallowInterceptTouchEvent(false);
		               break;
		            // 그 외 : ScrollView 터치 불가능
		            default:
		            	offerInfoLayout.getParent().requestDisallowInterceptTouchEvent(true);
		                break;
				}
	            // Returning false leaves the event unconsumed, so the overlay's own touch handling
	            // still runs after this listener.
	            return false;
	        }});
	    
	    // 사용안내
	    // 아이콘 + 타이틀
	    StoreInfoRowLayout offerUseInfoTitleLayout = (StoreInfoRowLayout)offerInfoLayout.addFreeView(new StoreInfoRowLayout(viewContext), 640, 73, moveMapLayout, new int[]{RelativeLayout.BELOW});
	    // The usage-info heading row is anchored BELOW moveMapLayout and shows its title centred
	    // in orange at size 18.
	    offerUseInfoTitleLayout.icon.setBackgroundResource(R.drawable.qbon_icon_use);
	    
	    FreeTextView offerUseInfoTitleText = offerUseInfoTitleLayout.titleText;
	    setFreeText(offerUseInfoTitleText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_BASE), viewContext.getString(R.string.qbon_offer_detail_use_info));
	    
	    // 사용안내 내용
	    FreeLayout offerUseInfoLayout = (FreeLayout)offerInfoLayout.addFreeView(new FreeLayout(viewContext), MATCH_PARENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerUseInfoTitleLayout, new int[]{RelativeLayout.BELOW});
	    // The usage text is 544 wide, centred in a MATCH_PARENT wrapper, with a left margin of 24
	    // and a top margin of 12. It starts empty.
	    this.offerUseInfoText = (FreeTextView)offerUseInfoLayout.addFreeView(new FreeTextView(viewContext), 544, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
	    setMargin(this.offerUseInfoText, ViewCaculate.getPadding(24), ViewCaculate.getPadding(12), 0, 0);
	    setFreeText(this.offerUseInfoText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK1), "");

	    // 즐겨찾기 버튼
	    addFavoriteLayout = (CustomFreeLayout)offerInfoLayout.addFreeView(new CustomFreeLayout(viewContext, R.drawable.qbon_btn_offerdetail_favorites, R.drawable.qbon_btn_offerdetail_favorites_on), 580, 74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerUseInfoLayout, new int[]{RelativeLayout.BELOW});
	    // The favourite button sits below the usage-info block with a top margin of 35. It is
	    // given two drawables, the plain favourites one and its "_on" variant.
	    setMargin(addFavoriteLayout, 0, ViewCaculate.getPadding(35), 0, 0);
	    
	    FreeTextView text = (FreeTextView)addFavoriteLayout.addFreeView(new FreeTextView(viewContext), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
	    // The two zero-width spacers that follow add 30 below the button and 19 below the usage
	    // block. Since offerInfoLayout wraps its content, the lower of the two sets the panel's
	    // bottom edge.
	    setFreeText(text, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, viewContext.getString(R.string.qbon_offer_detail_add_favorite));
	    
	    // 즐겨찾기 버튼 아래 여백
	    offerInfoLayout.addFreeView(new View(viewContext), 0, ViewCaculate.getPadding(30), addFavoriteLayout, new int[]{RelativeLayout.BELOW});
	    
	    // 사용안내 아래 여백
	    offerInfoLayout.addFreeView(new View(viewContext), 0, ViewCaculate.getPadding(19), offerUseInfoLayout, new int[]{RelativeLayout.BELOW});
	}
	
	/**
	 * Both arguments must be non-null. The offer's latitude and longitude are read directly.
	 */
	public void setStoreOverlay(MapControlUtil mapUtil, Offer offerDetailData) {
		// The camera is centred on the offer first, and its single marker is placed afterwards.
		mapUtil.cameraFocusOnLocation(offerDetailData.getLatitude(), offerDetailData.getLongitude());
		// setStoreMarker takes a list, so the one offer is wrapped in a one-element list.
		ArrayList<Offer> search = new ArrayList<Offer>();
		search.add(offerDetailData);
		mapUtil.setStoreMarker(search);
	}
}
