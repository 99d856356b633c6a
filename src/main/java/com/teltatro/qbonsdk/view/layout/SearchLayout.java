/*
 * Holds a single BannerView, added at 640 by 240 and exposed as bannerView for the owner to fill.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;

import com.teltatro.qbonsdk.view.BannerView;

public class SearchLayout extends FreeLayout {
	public BannerView bannerView;
	FreeLayout bannerLayout;

	public SearchLayout(Context context) {
		super(context);
		bannerView = (BannerView) this.addFreeView(new BannerView(context), 640, 240);

	}
}
