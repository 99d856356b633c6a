/*
 * Builds a filtered offer list. A map button sits on the right of BaseLayout's title bar. A
 * 74-tall grey strip pinned to the top of the content area shows a search icon and the current
 * filter text. A ListView fills the space below the strip, and an EmptyView occupying the same
 * area is shown by the list when it has nothing to display.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.EmptyView;
import com.teltatro.qbonsdk.view.FreeTextView;

public class OfferFliterSearchLayout extends BaseLayout {
	
	public CustomFreeLayout mapLayout;
	public FreeTextView infoText;
	public ListView offerListView;
	
	public OfferFliterSearchLayout(Context context) {
		super(context);
		
		// Lets the root layout take focus in touch mode, so focus can rest on the container
		// instead of a child.
		setFocusableInTouchMode(true);
		
		titleText.setText(context.getString(R.string.qbon_title_fliter_offer));
		
		// 地圖按鈕
		mapLayout = (CustomFreeLayout) titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_map, R.drawable.qbon_btn_nav_map), 50, 50, new int[] {RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
		setMargin(mapLayout, 0, 0, ViewCaculate.getPadding(12), 0);
		
		// 搜尋条件資訊
		FreeLayout infoLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(context), MATCH_PARENT, 74, new int[] {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL});
		infoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_10));
		
		View searchIconView = infoLayout.addFreeView(new View(context), 25, 25, new int[] {RelativeLayout.CENTER_VERTICAL});
		searchIconView.setBackgroundResource(R.drawable.qbon_bg_nav_search_icon);
		setMargin(searchIconView, ViewCaculate.getPadding(12), 0, 0, 0);
		
		FreeTextView searchTitleText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL}, searchIconView, new int[] {RelativeLayout.RIGHT_OF});
		setMargin(searchTitleText, ViewCaculate.getPadding(8), 0, 0, 0);
		
		// infoText fills the rest of the strip to the right of the title. It starts empty for the
		// caller to set.
		infoText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT, searchTitleText, new int[] {RelativeLayout.CENTER_VERTICAL, RelativeLayout.RIGHT_OF});
		setFreeText(infoText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		setMargin(infoText, 0, 0, 0, ViewCaculate.getPadding(12));
		
		// offer list
		offerListView = (ListView) contentLayout.addFreeView(new ListView(context), MATCH_PARENT, MATCH_PARENT, infoLayout, new int[] {RelativeLayout.BELOW});
		
		// 沒有merchant時
		EmptyView emptyView = new EmptyView(context);
		// setEmptyView only links the view, so the next line also adds it to the hierarchy at the
		// same position as the list. The ListView then shows either itself or emptyView, depending
		// on whether its adapter is empty.
		offerListView.setEmptyView(emptyView);
		contentLayout.addFreeView(emptyView, MATCH_PARENT, MATCH_PARENT, infoLayout, new int[] {RelativeLayout.BELOW});
		// The empty view's banner is hidden, so only its remaining content shows in this screen.
		emptyView.bannerView.setVisibility(View.GONE);
	}

}
