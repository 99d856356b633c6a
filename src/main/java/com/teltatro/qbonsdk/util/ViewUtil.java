/*
 * Static view helpers: hiding the soft keyboard for an input, filling a store info layout from an
 * offer with tap-to-browse and tap-to-dial actions, and building the five-button bottom menu. Each
 * menu button's index is also the menu number that Model's current menu is compared with, both to
 * highlight a button and to pick the fragment a tap opens. A tap swaps fragments through the
 * current fragment's fragmentState.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.AccountInfoFragment;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.FavoriteListFragment;
import com.teltatro.qbonsdk.fragment.NewsFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;
import com.teltatro.qbonsdk.view.layout.StoreInfoLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 뷰 관련 유틸
 */
public class ViewUtil {
	/**
	 * input창닫는 함수
	 */
	public static void closeInputSoft(Context context, EditText et) {
		// No input means there is no window to hide the keyboard from; OfferListManager passes
		// null until an input is set.
		if(et == null)
			return;
		
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	/**
	 * The click listeners read the text from the views at tap time, not from the offer, so later
	 * changes to that text change the link or number used.
	 */
	public static void setInfoLayoutDataListener(final Activity activity,final StoreInfoLayout layout,Offer offerDetailData) {
		layout.offerInfoNameText.setText(offerDetailData
				.getLocationName());
		layout.offerInfoAddressText
				.setText(offerDetailData
						.getLocationDisplay());
		layout.offerInfoTelText.setText(offerDetailData
				.getLocationPhone());
		layout.offerInfoStoreTimeText
				.setText(offerDetailData
						.getLocationHour());
		layout.offerInfoWebText.setText(offerDetailData
				.getLocationWeb());
		layout.offerUseInfoText
				.setText(offerDetailData.getFinePrint());
		
		
		layout.offerInfoWebText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = layout.offerInfoWebText.getText().toString();
				
				// Empty web text does nothing instead of starting a blank view intent.
				if(SolomoUtil.isNull(url))
					return;
				
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(it);
			}
		});
		
		layout.offerInfoTelText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String tel = layout.offerInfoTelText.getText().toString();
				
				if(SolomoUtil.isNull(tel))
					return;
				
				// ACTION_DIAL opens the dialer with the number filled in without placing the call.
				Uri uri = Uri.parse("tel:"+tel);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				activity.startActivity(it);
			}
		});
	}
	
	/**
	 * 메뉴바 생성
	 * 
	 * @param baseController
	 * @param menuLayout
	 */
	public static void setMenuLayout(final BaseFragment baseController,
			FreeLayout menuLayout) {
		Model m = Model.getInstance();
		final Activity activity = baseController.getActivity();
		
		menuLayout.setBackgroundColor(Color.TRANSPARENT);
		
		// Each entry maps "image" to a drawable id and "text" to a string id; list order fixes the
		// menu index: 0 wish list, 1 wallet, 2 qbon, 3 account, 4 news.
		ArrayList<HashMap<String, Integer>> ridArray = new ArrayList<HashMap<String, Integer>>();
		
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_wishlist);
		map.put("text", R.string.qbon_my_wish_list);
		
		ridArray.add(map);
		
		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_wallet);
		map.put("text", R.string.qbon_my_wallet_list);
		
		ridArray.add(map);
		
		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_qbon);
		map.put("text", R.string.qbon_my_qbon_list);
		
		ridArray.add(map);
		
		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_profile);
		map.put("text", R.string.qbon_my_account_info);
		
		ridArray.add(map);
		
		map = new HashMap<String, Integer>();
		map.put("image", R.drawable.qbon_btn_meun_point);
		map.put("text", R.string.qbon_my_news);
		
		ridArray.add(map);

		ArrayList<FreeLayout> bgImageArray = new ArrayList<FreeLayout>();
		ArrayList<ImageView> imageArray = new ArrayList<ImageView>();
		
		// The 640-unit width is split into five cells of 128 at x = i*128, so index 3 starts at
		// 384.
		for (int i = 0; i < ridArray.size(); i++) {
			FreeLayout imageLayout;
			ImageView image;
			// The center button fills a full-height cell with a 128x115 image and gets no
			// background color or label; the others sit 15 units down, 102 tall, with a 50x50 icon
			// and a text label.
			if(i == 2){
				imageLayout = (FreeLayout) menuLayout.addFreeView(new FreeLayout(activity), i * 640
						/ ridArray.size(), 0, 640 / ridArray.size(), FreeLayout.MATCH_PARENT);
				
				image = (ImageView) imageLayout.addFreeView(new ImageView(activity), 640 / ridArray.size(), 115, new int[] {
						RelativeLayout.CENTER_HORIZONTAL });
			}else{
				imageLayout = (FreeLayout) menuLayout.addFreeView(new FreeLayout(activity), i * 640
						/ ridArray.size(), 15, 640 / ridArray.size(), 102);
				
				image = (ImageView) imageLayout.addFreeView(new ImageView(activity), 50, 50, new int[] {
					RelativeLayout.CENTER_HORIZONTAL });
				image.setBackgroundResource(ridArray.get(i).get("image"));
				
				// getPadding(5) gives a top margin of 10.
				imageLayout.setMargin(image, 0,ViewCaculate.getPadding(5),0,0);
			}
			
			image.setBackgroundResource(ridArray.get(i).get("image"));

			imageArray.add(image);
			bgImageArray.add(imageLayout);

			imageLayout.setOnClickListener(getListener(i, baseController));
			
			if(i != 2){
				imageLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
				FreeTextView imageNameText = (FreeTextView) imageLayout.addFreeView(new FreeTextView(activity),
						FreeLayout.WRAP_CONTENT, FreeLayout.WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL,
								RelativeLayout.ALIGN_PARENT_BOTTOM });
				imageLayout.setMargin(imageNameText, 0, 0, 0, ViewCaculate.getPadding(5));
				imageLayout.setFreeText(imageNameText, Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(12), Color.WHITE, activity.getString(ridArray.get(i).get("text")));
			}
		
		}

		// Cells 0, 1, 3 and 4 get the "on" background color, while the center swaps its image for
		// the "on" drawable; any other value highlights nothing.
		switch (m.getCurrentMenu()) {
		case 0:
		case 1:
		case 3:
		case 4:
			bgImageArray.get(m.getCurrentMenu()).setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE_ON));
			break;
		case 2:
			imageArray.get(m.getCurrentMenu()).setBackgroundResource(R.drawable.qbon_btn_meun_qbon_on);
			break;
		default:
			break;
		}
		menuLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Each button opens a new fragment for its index; the wish list and wallet fragments are told
	 * to refresh their lists, and every new fragment gets the current one under
	 * KEY_CONTROLLER_LAST before onChange swaps them.
	 */
	private static View.OnClickListener getListener(final int type,
			final BaseFragment currentFragment) {
		final Model m = Model.getInstance();
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the current menu at tap time, so tapping the already selected button does
				// nothing.
				if (m.getCurrentMenu() == type) {
					return;
				}
				
				
				m.isLogin();
				BaseFragment nextFragment = null;
				
				switch (type) {
				case 0:
					nextFragment = new FavoriteListFragment();
					nextFragment.getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, true);
					break;
				case 1:
					nextFragment = new WalletListFragment();
					nextFragment.getFragmentData().put(BaseFragment.KEY_REFRESH_LIST, true);
					break;
				case 2:
					nextFragment = new OfferListFragment();
					break;
				case 3:
					nextFragment = new AccountInfoFragment();
					break;
				case 4:
					nextFragment = new NewsFragment();
					break;
				default:
					break;
				}
				nextFragment.getFragmentData().put(BaseFragment.KEY_CONTROLLER_LAST, currentFragment);
				currentFragment.fragmentState.onChange(currentFragment,nextFragment);
			}
		};
	}
}
