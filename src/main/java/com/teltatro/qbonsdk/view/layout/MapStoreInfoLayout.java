/*
 * Builds an info bubble for a store on a map. A 350×85 background box holds a name line, an
 * address line and an arrow icon. A small triangle image is centred beneath the box to point at
 * the spot. Name and address start empty and are public for the caller to fill.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class MapStoreInfoLayout extends FreeLayout {
	
	public FreeTextView offerNameText;
	public FreeTextView offerAddressText;

	public MapStoreInfoLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		
		FreeLayout bgLayout = (FreeLayout) addFreeView(new FreeLayout(context), 350, 85);
		bgLayout.setBackgroundResource(R.drawable.qbon_bg_map_info);
		
		View arrowView = bgLayout.addFreeView(new View(context), 30, 30, new int[] {RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
		setMargin(arrowView, 0, 0, ViewCaculate.getPadding(7), 0);
		arrowView.setBackgroundResource(R.drawable.qbon_btn_list_on);
		
		//店家名稱
		offerNameText = (FreeTextView) bgLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT, arrowView, new int[] {RelativeLayout.LEFT_OF});
		setFreeText(offerNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.WHITE, "");
		setMargin(offerNameText, ViewCaculate.getPadding(7), ViewCaculate.getPadding(3), 0, 0);
		// A long name is cut with an end ellipsis instead of wrapping and growing past the fixed
		// 85-high box.
		offerNameText.setEllipsize(TruncateAt.END);
		offerNameText.setSingleLine(true);
		
		// 店家地址
		offerAddressText = (FreeTextView) bgLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT, new int[] {RelativeLayout.ALIGN_PARENT_BOTTOM}, offerNameText, new int[] {RelativeLayout.ALIGN_LEFT}, arrowView, new int[] {RelativeLayout.LEFT_OF});
		setMargin(offerAddressText, 0, 0, 0, ViewCaculate.getPadding(3));
		offerAddressText.setSingleLine(true);
		offerAddressText.setEllipsize(TruncateAt.END);
		setFreeText(offerAddressText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.WHITE, "");
		
		View triangleView = addFreeView(new View(context), 36, 24, new int[] {RelativeLayout.CENTER_HORIZONTAL}, bgLayout, new int[] {RelativeLayout.BELOW});
		triangleView.setBackgroundResource(R.drawable.qbon_bg_map_info_arrow);
	}

}
