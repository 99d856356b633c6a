/*
 * Pages a list of offers into a ListView. setParams binds an adapter over the shared offer list
 * and installs a scroll listener that calls refreshOfferData(false) once the last row is fully on
 * screen. refreshOfferData asks Solomo for offers starting at the list's current size, showing
 * either a full progress (refresh) or a footer row (paging). The reply callback appends the
 * offers, updates the adapter and reports the empty state through StatusBack. isRequest blocks
 * overlapping scroll-triggered requests, and isUpdateDone stops paging after a short page.
 * setParams must run before refreshOfferData, setAdapterListener or setTempData, since they use
 * the adapter, list view and callback it stores.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.OfferAdapter;
import com.teltatro.qbonsdk.adapter.OfferAdapter.AdapterListener;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.item.ProgressItem;

import java.util.ArrayList;

/**
 * Offerlist, 좌표탭,리스트에 쓸수 있는 매니저
 */
public class OfferListManager{
	/**
	 * First visible row and that row's top pixel, saved at the last scroll-state change;
	 * setSelectionFromTop restores the list to them.
	 */
	private int tmpPosition = 0;
	private int tmpOffset = 0;
	
	/**
	 * True while a scroll-triggered page request is pending; refreshOfferDataBack clears it on
	 * both success and failure.
	 */
	private boolean isRequest = false;
	/**
	 * Set once a reply holds other than 20 offers, which stops the scroll listener from paging;
	 * this class never clears it, so a full refresh must call setUpdateDone(false) to page again.
	 */
	private boolean isUpdateDone = false;
	
	OfferParams offerParams;
	ListView listView;
	ArrayList<Offer> offerList;
	OfferAdapter offerAdapter;
	LinearLayout progressItem;
	StatusBack callback;
	Solomo solomo;
	Activity activity;
	FreeEditText edittext;
	/**
	 * When true, each successful reply also saves the whole list as JSON through Model.
	 */
	boolean isOfferList = false;
	
	public interface StatusBack{
		public void onShowEmpty(boolean isShow);
		public void onShowProgress();
		public void onDismissProgress();
		public void showDialog(String description);
	}
	/**
	 * offerList is kept by reference and is cleared and appended to in place, so the caller's list
	 * changes with it.
	 */
	public OfferListManager(Activity activity,OfferParams params,ArrayList<Offer> offerList,Solomo solomo,boolean isOfferList){
		this.activity = activity;
		offerParams = params;
		this.offerList = offerList;
		this.solomo = solomo;
		progressItem = new ProgressItem(activity);
		this.isOfferList = isOfferList;
	}
	
	public boolean isRequest() {
		return isRequest;
	}
	public void setRequest(boolean isRequest) {
		this.isRequest = isRequest;
	}
	public boolean isUpdateDone() {
		return isUpdateDone;
	}
	public void setUpdateDone(boolean isUpdateDone) {
		this.isUpdateDone = isUpdateDone;
	}
/**
 * 스크롤할 때 키보드를 닫을 입력창
 */
	public void setDisableEditText(FreeEditText edittext){
		this.edittext = edittext;
	}
	
	/**
	 * listview adapter를 반환한다
	 * @return adapter
	 */
	public OfferAdapter getAdapter(){
		return offerAdapter;
	}
	
	/**
	 * listview setting
	 * @param listView
	 * @param callback
	 */
	public void setParams(final ListView listView,StatusBack callback){
		this.listView = listView;
		this.callback = callback;
		
		offerAdapter = new OfferAdapter(activity, offerList);
		listView.setAdapter(offerAdapter);
		
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int position = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				// Top of the first child, or 0 when no row is laid out.
				int offset = (v == null) ? 0 : v.getTop();
					
				// Compares against the previous position to tell scrolling up from down; both
				// branches close the keyboard of the input given to setDisableEditText.
				if(tmpPosition >= position && (tmpPosition != position || tmpOffset >= offset)){
					//up
					ViewUtil.closeInputSoft(activity,edittext);
				}else{
					//down
					ViewUtil.closeInputSoft(activity,edittext);
				}
				
				tmpPosition = position;
				tmpOffset = offset;
				
				
				switch (scrollState) {
				// Every scroll state reaches the end-of-list check.
				default:
					// 리스트 끝에 닿으면 다음 페이지를 요청한다
					if (listView.getLastVisiblePosition() == (listView.getAdapter().getCount() - 1) && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight()) {
						// A second state change while a page is pending returns here, so one
						// scroll to the end sends a single request.
						if(isRequest){
							return;
						}
						if(isUpdateDone)
							return;

						// Set before the call so that repeated state changes during the request
						// return early.
						isRequest = true;
						refreshOfferData(false);
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}
	
	public void setAdapterListener(AdapterListener listener){
		offerAdapter.setAdapterListener(listener);
	}
	
	/**
	 * isRefresh true clears the list and shows the full progress, so the request starts at 0;
	 * false adds the footer row and requests the next page.
	 */
	public void refreshOfferData(final boolean isRefresh) {
		if (isRefresh) {
			offerList.clear();
			callback.onShowProgress();
		} else {
			listView.addFooterView(progressItem);
			// Scrolls past the last row so the footer progress is visible.
			listView.setSelection(listView.getCount());
		}

		// Start is the number of offers already held: after two full pages of 20 it is 40, after a
		// refresh it is 0.
		offerParams.setStart(offerList.size());
		solomo.getOfferList(
				offerParams.getAccountId(),
				offerParams.getCategoryIds(),
				offerParams.getIncludeMission(),
				offerParams.getKeyword(),
				offerParams.getLimit(),
				offerParams.getLocationId(),
				offerParams.getSearchRange(),
				offerParams.getStart(),
				offerParams.getType(),
				offerParams.getLocation(), 
				offerParams.getSortField(),
				new IBaseRequestCallback() {

					@Override
					public void onConnectSuccess(String text) {
						callback.onDismissProgress();
						
						OfferParser parser = ParserTool.parse(
								new OfferParser(), text);
						OfferListResponse response = parser.getParserObject();
						// Any reply removes the footer and clears isRequest; only type 0 adds
						// offers.
						refreshOfferDataBack(isRefresh);
						if (parser.getType() == ApiHandler.RESULT_SUCCESS) {
							
							ArrayList<Offer> requestOfferList = response.getData();

							// A page of 20 is taken as full; 13 offers, for example, mark the end.
							// A final page of exactly 20 leaves paging on, so one more request
							// returns 0 offers and then sets the flag.
							if (requestOfferList.size() != 20) {
								setUpdateDone(true);
							}

							for (Offer offer : requestOfferList)
								offerList.add(offer);

							offerAdapter.setList(offerList);
							checkEmptyViewShowState();
							
							if(isOfferList){
								try {
									// Serialization or save errors are only printed; the list on
									// screen is already updated.
									String tempStr = JSONConverter.fromList(offerList, Offer.class).toString();
									Model.getInstance().setOfferArray(activity, tempStr);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					// On failure the footer and isRequest are reset too, so scrolling to the end
					// requests again.
					@Override
					public void onConnectFail(String code, String exception) {
						refreshOfferDataBack(isRefresh);
						checkEmptyViewShowState();
						callback.onDismissProgress();
						callback.showDialog(activity.getString(R.string.qbon_connect_fail));
					}
				});
	}

	/**
	 * Shows the given offers through the adapter without changing offerList, so the next paging
	 * start still comes from offerList's size.
	 */
	public void setTempData(ArrayList<Offer> offerArray) {
		offerAdapter.setList(offerArray);
		offerAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs after each success or failure so the empty view follows the list's current size.
	 */
	private void checkEmptyViewShowState() {
		if (offerList.size() == 0) {
			callback.onShowEmpty(true);
		} else {
			callback.onShowEmpty(false);
		}
	}

	/**
	 * Undoes the progress UI for the mode refreshOfferData used, either the full progress or the
	 * footer, and allows the next request.
	 */
	private void refreshOfferDataBack(boolean isRefresh) {
		if (isRefresh) {
			callback.onDismissProgress();
		} else {
			listView.removeFooterView(progressItem);
		}
		setRequest(false);
	}
	
	/**
	 * Restores the scroll position saved at the last scroll-state change.
	 */
	public void setSelectionFromTop(){
		listView.setSelectionFromTop(tmpPosition, tmpOffset);
	}
}
