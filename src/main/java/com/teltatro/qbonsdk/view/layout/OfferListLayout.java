/*
 * Builds the coupon list screen on top of BaseLayout. The title bar gets a close button on the
 * left, a centred logo and a search button on the right, while the inherited text title and back
 * button are hidden. The content area holds offerListView, which fills the space, and an emptyView
 * that starts hidden. searchLayout is created but not attached to any parent here; its ListView
 * row params let the owner place it inside a list. Every part is a public field so the owner can
 * wire it up.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.EmptyView;

public class OfferListLayout extends BaseLayout {

	public ListView offerListView;
	public SearchLayout searchLayout;
	public FreeLayout menuLayout;
	public EmptyView emptyView;
	public CustomImage searchImage;
	public CloseLayout closeLayout;

	public OfferListLayout(Context context) {
		super(context);
		this.setFocusableInTouchMode(true);
		// title setting
		menuLayout = baseMenuLayout;
		// The menu height strip is shown, and both the back button and the title text are hidden
		// because the logo image takes the title's place.
		menuHeightLayout.setVisibility(View.VISIBLE);
		backLayout.setVisibility(View.GONE);
		this.titleText.setVisibility(View.GONE);
		// -- close button
		closeLayout = (CloseLayout) this.titleLayout.addFreeView(new CloseLayout(context),
				65, 65,
				new int[] { RelativeLayout.CENTER_VERTICAL });
		this.setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		// -- title image
		ImageView titleImage = (ImageView) this.titleLayout
				.addFreeView(new ImageView(context),
						164, 50,
						new int[] { RelativeLayout.CENTER_IN_PARENT });
		titleImage.setBackgroundResource(R.drawable.qbon_img_logo);
		// -- search button
		searchImage = (CustomImage) this.titleLayout
				.addFreeView(new CustomImage(context,
						R.drawable.qbon_btn_nav_search,
						R.drawable.qbon_btn_nav_search_on), 50,
						50, new int[] {
								RelativeLayout.CENTER_VERTICAL,
								RelativeLayout.ALIGN_PARENT_RIGHT });
		this.setMargin(searchImage, 0, 0, ViewCaculate.getPadding(7), 0);

		// listview which shows coupon list
		this.offerListView = (ListView) this.contentLayout.addFreeView(new ListView(
				context), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Turns off the scrolling drawing cache and stops the list from saving and restoring its
		// own state, such as scroll position, when instance state is saved.
		this.offerListView.setScrollingCacheEnabled(false);
		this.offerListView.setSaveEnabled(false);
		// search layout with list view layout params
		this.searchLayout = new SearchLayout(context);
		// These are ListView.LayoutParams rather than FreeLayout ones because a view placed in a
		// ListView needs AbsListView params.
		this.searchLayout.setLayoutParams(new ListView.LayoutParams(
				FreeLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// empty view
		this.emptyView = (EmptyView) contentLayout.addFreeView(new EmptyView(context),
				FreeLayout.LayoutParams.MATCH_PARENT,
				FreeLayout.LayoutParams.MATCH_PARENT, searchLayout,
				new int[] { RelativeLayout.BELOW });
		// Hidden at start; the owner must make it VISIBLE when there is nothing to list.
		this.emptyView.setVisibility(View.GONE);
	}
}
