/*
 * Lists the offers that match a filtered search and shows a one-line summary of the keyword, area
 * and category used. init reads the OfferParams from the fragment data and builds an
 * OfferListManager over them, this fragment's offer list and the Solomo helper. setLayout creates
 * the view. onCreate then connects the manager to the list view and callbacks and starts the first
 * data load. Item actions are handed to OfferControlUtil. The map button opens SearchMapFragment
 * with the same params and a copy of the loaded offers.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.OfferListManager;
import com.teltatro.qbonsdk.view.layout.OfferFliterSearchLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class OfferFliterSearchFragment extends BaseFragment {
	private OfferFliterSearchLayout fliterSearchLayout;

	private OfferParams offerParams;

	/**
	 * Handed to the OfferListManager in init, which holds it from then on.
	 */
	private ArrayList<Offer> offerList = new ArrayList<Offer>();

	private Solomo solomo;

	private OfferListManager listManager;

	private GpsManager gpsManager;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListManager();
		listManager.refreshOfferData(true);
	}

	/**
	 * Needs both init (for listManager and imageLoader) and setLayout (for the list view) to have
	 * run. Progress, dialog and item events are sent back to this fragment. The empty-state and
	 * long-click callbacks do nothing.
	 */
	private void setListManager() {
		listManager.setParams(fliterSearchLayout.offerListView,
				new OfferListManager.StatusBack() {

					@Override
					public void onShowProgress() {
						showProgressBar();
					}

					@Override
					public void onShowEmpty(boolean isVisible) {

					}

					@Override
					public void onDismissProgress() {
						dismissProgressBar();
					}

					@Override
					public void showDialog(String message) {
						showSimpleDialog(message);
					}

				});
		listManager.getAdapter().setImageLoader(imageLoader);
		listManager.setAdapterListener(new OfferAdapter.AdapterListener() {
			@Override
			public void onLongClick(Offer offer) {
			}

			@Override
			public void onItemClick(Offer offer) {
				OfferControlUtil.onOfferClick(activity, solomo, offer,
						OfferFliterSearchFragment.this, fragmentState);
			}

			@Override
			public void onAddFavoriteClick(Offer offer) {
				OfferControlUtil.clickAddFavorite(offer,
						OfferFliterSearchFragment.this, fragmentState,
						activity, solomo, gpsManager, true);
			}

			@Override
			public void onAddWalletClick(Offer offer) {
				OfferControlUtil.clickAddWallet(offer,
						OfferFliterSearchFragment.this, fragmentState,
						activity, solomo, gpsManager, true);
			}
		});
	}

	@Override
	public ViewGroup getLayout() {
		return fliterSearchLayout;
	}

	@Override
	protected void setLayout() {
		fliterSearchLayout = new OfferFliterSearchLayout(activity);
		// Adds an invisible header row to the list view.
		View view = new View(activity);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		fliterSearchLayout.offerListView.addHeaderView(view);
		view.setVisibility(View.GONE);

		// Falls back to the area of the current location when no area was chosen.
		String area = offerParams.getArea();
		if (SolomoUtil.isNull(offerParams.getArea())) {
			area = offerParams.getMyLocationArea();
		}

		String keyWord = offerParams.getKeyword();
		String categoryText = "";
		// Adds a comma after a non-empty keyword and area, so "cafe", "Taipei" and "food" read
		// "cafe,Taipei,food". Any throw here is only printed: an empty base category list fails on
		// get(0) and leaves categoryText empty, giving "cafe,Taipei,".
		try {
			keyWord = keyWord.length() == 0 ? keyWord : keyWord + ",";
			area = area.length() == 0 ? area : (area + ",");
			categoryText = offerParams.getBaseCategory().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		fliterSearchLayout.infoText.setText(keyWord + area + categoryText);
	}

	@Override
	protected void setListener() {
		fliterSearchLayout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onBack(OfferFliterSearchFragment.this);
			}
		});

		fliterSearchLayout.mapLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put(BaseFragment.KEY_OFFER_PARAMS, offerParams);
						// The map gets a shallow clone of the adapter's current list. Later adds
						// or removes in this list do not change the map's list, but the Offer
						// objects are shared.
						map.put(BaseFragment.KEY_OFFER_DATA_ARRAY, ((ArrayList) listManager.getAdapter()
								.getList()).clone());
						SearchMapFragment searchMapFragment = new SearchMapFragment();
						searchMapFragment.setFragmentData(map);
						fragmentState.onChange(
								OfferFliterSearchFragment.this,
								searchMapFragment);
					}
				});
	}

	@Override
	protected void init() {
		solomo = m.getSolomo(getActivity());

		try {
			// If this throws, listManager and the helpers after it stay null and the error is only
			// printed.
			offerParams = (OfferParams) getFragmentData().get(BaseFragment.KEY_OFFER_PARAMS);
			listManager = new OfferListManager(activity, offerParams,
					offerList, solomo, false);
			gpsManager = m.getGpsManager(activity);
			imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPageVisible() {
		// Each time the page shows, listManager.setSelectionFromTop is called and a fresh image
		// loader is fetched and handed to the adapter.
		listManager.setSelectionFromTop();
		imageLoader = m.getImageLoader(activity, R.drawable.qbon_img_list);
		listManager.getAdapter().setImageLoader(imageLoader);
	}

	@Override
	protected void onPageInVisible() {

	}

}
