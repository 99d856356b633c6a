/*
 * Builds the wallet list screen on BaseLayout. It hides the back control, shows menuHeightLayout
 * and puts a close button at the left of the title bar. Under the title, a grey strip holds a
 * WalletFilterLayout, and a ListView fills the rest. An EmptyView stands in for the list whenever
 * the list has nothing to show.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.EmptyView;

public class WalletListLayout extends BaseLayout {

	public ListView walletListView;
	public FreeLayout menuLayout;
	public FreeLayout grayLayout;
	public WalletFilterLayout filterLayout;

	public CloseLayout closeLayout;

	public WalletListLayout(Context context) {
		super(context);
		this.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

		// Only an alias for baseMenuLayout, exposed under this name.
		menuLayout = baseMenuLayout;

		backLayout.setVisibility(View.GONE);
		menuHeightLayout.setVisibility(View.VISIBLE);
		// The close button is 65 by 65, with a left margin of 12, vertically centred in the title
		// bar.
		closeLayout = (CloseLayout) titleLayout.addFreeView(new CloseLayout(context), 65, 65,
				new int[] { RelativeLayout.CENTER_VERTICAL });
		setMargin(closeLayout, ViewCaculate.getPadding(12.0f), 0, 0, 0);
		super.titleText.setText(context.getString(R.string.qbon_my_wallet_list));

		grayLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(context),
				MATCH_PARENT, 96, new int[] { RelativeLayout.CENTER_HORIZONTAL });
		grayLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY));

		// 580 wide, which fits exactly the two 290 halves of WalletFilterLayout.
		filterLayout = (WalletFilterLayout) grayLayout.addFreeView(new WalletFilterLayout(
				context), 580, MATCH_PARENT, new int[] { RelativeLayout.CENTER_HORIZONTAL });

		// The list starts below the grey strip and fills the remaining height.
		walletListView = (ListView) contentLayout.addFreeView(new ListView(context), 640,
				MATCH_PARENT, new int[] { RelativeLayout.CENTER_HORIZONTAL }, grayLayout,
				new int[] { FreeLayout.BELOW });
		walletListView.setScrollingCacheEnabled(false);

		// With setEmptyView, the ListView itself shows this view when its adapter is empty or
		// missing and hides it otherwise.
		EmptyView emptyView = new EmptyView(context);
		walletListView.setEmptyView(emptyView);
		emptyView.bannerView.setVisibility(View.GONE);

		// The empty view still has to be in the hierarchy to appear. Placing it below grayLayout
		// gives it the same area as the list.
		contentLayout.addFreeView(emptyView, MATCH_PARENT, MATCH_PARENT, grayLayout,
				new int[] { FreeLayout.BELOW });
	}
}
