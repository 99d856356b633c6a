/*
 * Shows a Google MapView filling the content area under a titled BaseLayout, with a hidden info
 * bar laid over the top of the map. infoLayout and infoText are public so the owner can fill the
 * text and show the bar. As the Maps library requires, the host must forward its lifecycle calls
 * to mapView.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class SearchMapLayout extends BaseLayout {
	
	public MapView mapView;
	public FreeTextView infoText;
	public FreeLayout infoLayout;

	public SearchMapLayout(Context context) {
		super(context);
		this.setFocusableInTouchMode(true);
		this.titleText.setText(context.getString(R.string.qbon_title_search_map));
		//the map view
		GoogleMapOptions mapOpt = new GoogleMapOptions();
		mapView = (MapView) this.contentLayout.addFreeView(new MapView(context, mapOpt), 
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//marker info layout
		infoLayout = (FreeLayout) this.contentLayout.addFreeView(new FreeLayout(context),
				LayoutParams.MATCH_PARENT, 74, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL});
		// The bar is added after the map so it draws above it; it is 74 high and pinned to the
		// top.
		infoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
		// It starts GONE, and infoText below starts with empty text, so the owner must set the
		// text and make this bar visible together.
		infoLayout.setVisibility(View.GONE);
		//info text
		infoText = (FreeTextView) infoLayout.addFreeView(new FreeTextView(context), 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		this.setFreeText(infoText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, "");
		
	}
}
