/*
 * Builds the offer detail screen on BaseLayout: a share button in the title bar and a scrolling
 * column below it. From top to bottom the column holds the offer image, a grey three-cell strip
 * (num, distance, value), the offer name and description, a get button with an arrow, a horizontal
 * rule and a StoreInfoLayout. Each item is placed BELOW the one before, so an anchor must be added
 * before anything that refers to it. Fields that change per offer are public and start empty or
 * with placeholder text for the caller to replace.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public class OfferDetailLayout extends BaseLayout {
	
	public CustomImage shareImage;
	public ImageView offerImage;
	public FreeTextView offerNameText;
	public FreeTextView offerNameDesText;
	public StoreInfoLayout storeInfoLayout;
	public FreeTextView numText;
	public FreeTextView distanceText;
	public FreeTextView valueText;
	public CustomFreeLayout getLayout;
	public FreeTextView offerGetText;

	public OfferDetailLayout(Context context) {
		super(context);
		
		setFreeLayoutFF();
		
		shareImage = (CustomImage) titleLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_nav_share, R.drawable.qbon_btn_nav_share_on), 50, 50, new int[] {RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
		setMargin(shareImage, 0, 0, ViewCaculate.getPadding(12), 0);
		
		// The content scrolls because the fixed-height image and strip plus the wrapping texts can
		// exceed the screen height.
		FreeLayout scrollLayout = contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		
		// offer image
		offerImage = (ImageView) scrollLayout.addFreeView(new ImageView(context), 640, 392, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		// FIT_XY stretches any image to exactly 640×392 without keeping its aspect ratio. The
		// drawable set here is shown until the image is replaced.
		offerImage.setScaleType(ScaleType.FIT_XY);
		offerImage.setImageResource(R.drawable.qbon_img_alloffers_focus);
		
		// This 640×98 strip holds three side-by-side cells 308, 152 and 178 wide, each placed
		// RIGHT_OF the previous one. Together they take 638, leaving 2 units free at the right.
		FreeLayout offerInfoLayout = (FreeLayout) scrollLayout.addFreeView(new FreeLayout(context), 640, 98, new int[] {RelativeLayout.CENTER_HORIZONTAL}, offerImage, new int[] {RelativeLayout.BELOW});
		offerInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_11));
		
		// Left cell: the title and numText sit side by side, vertically centred, with a 1×72
		// divider on the cell's right edge.
		FreeLayout numLayout = (FreeLayout) offerInfoLayout.addFreeView(new FreeLayout(context), 308, MATCH_PARENT);
		
		FreeTextView numTitleText = (FreeTextView) numLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(numTitleText, ViewCaculate.getPadding(12), 0, 0, 0);
		setFreeText(numTitleText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_ORANGE_BASE), context.getString(R.string.qbon_offer_detail_num));

		numText = (FreeTextView) numLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL}, numTitleText, new int[] {RelativeLayout.RIGHT_OF});
		setMargin(numText, ViewCaculate.getPadding(15), 0, 0, 0);
		setFreeText(numText, Gravity.LEFT, ViewCaculate.getTextSize(24), Color.parseColor(Const.COLOR_ORANGE_BASE), context.getString(R.string.qbon_offer_detail_num));
		setMargin(numText, 0, 0, 0, ViewCaculate.getPadding(4));
		
		View divideView = numLayout.addFreeView(new View(context), 1, 72, new int[] {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		divideView.setBackgroundResource(R.drawable.qbon_bg_offer_cost_border);

		// Middle cell: a title row (icon plus label) is centred at the top with a 7 margin, and
		// distanceText is centred at the bottom with a 4 margin, so the label sits above the
		// figure. The value cell repeats this shape.
		FreeLayout distanceLayout = (FreeLayout) offerInfoLayout.addFreeView(new FreeLayout(context), 152, MATCH_PARENT, numLayout, new int[] {RelativeLayout.RIGHT_OF});
		
		// The WRAP_CONTENT wrapper lets the icon and label be centred together as one unit;
		// centred separately they would overlap.
		FreeLayout distanceTitleLayout = (FreeLayout) distanceLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		setMargin(distanceTitleLayout, 0, ViewCaculate.getPadding(7), 0, 0);
		
		View distanceTitleIconView = distanceTitleLayout.addFreeView(new FreeTextView(context), 25, 25);
		distanceTitleIconView.setBackgroundResource(R.drawable.qbon_bg_offer_cost_icon_cash_map);
		
		FreeTextView distanceTitleText = (FreeTextView) distanceTitleLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, distanceTitleIconView, new int[] {RelativeLayout.RIGHT_OF});
		setFreeText(distanceTitleText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_offer_detail_distance));
		
		distanceText = (FreeTextView) distanceLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
		setFreeText(distanceText, Gravity.LEFT, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_offer_detail_distance));
		setMargin(distanceText, 0, 0, 0, ViewCaculate.getPadding(4));
		
		// The divideView variable is reused for the second divider. The first divider is already
		// attached, so only the reference changes.
		divideView = distanceLayout.addFreeView(new View(context), 1, 72, new int[] {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		divideView.setBackgroundResource(R.drawable.qbon_bg_offer_cost_border);
		
		// The right cell gets no divider because it ends the strip.
		FreeLayout valueLayout = (FreeLayout) offerInfoLayout.addFreeView(new FreeLayout(context), 178, MATCH_PARENT, distanceLayout, new int[] {RelativeLayout.RIGHT_OF});
		
		FreeLayout valueTitleLayout = (FreeLayout) valueLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		setMargin(valueTitleLayout, 0, ViewCaculate.getPadding(7), 0, 0);
		
		View valueTitleIconView = valueTitleLayout.addFreeView(new FreeTextView(context), 25, 25);
		valueTitleIconView.setBackgroundResource(R.drawable.qbon_bg_offer_cost_icon_cash);
		
		FreeTextView valueTitleText = (FreeTextView) valueTitleLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, valueTitleIconView, new int[] {RelativeLayout.RIGHT_OF});
		setFreeText(valueTitleText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_offer_detail_coupon_value));
		
		valueText = (FreeTextView) valueLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
		// Value starts empty, unlike numText and distanceText, which start with their title
		// strings; nothing shows here until the caller sets it.
		setFreeText(valueText, Gravity.LEFT, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_BLACK_GREY), "");
		setMargin(valueText, 0, 0, 0, ViewCaculate.getPadding(4));
		
		// offer name
		offerNameText = (FreeTextView) scrollLayout.addFreeView(new FreeTextView(context), 590, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL}, offerInfoLayout, new int[] {RelativeLayout.BELOW});
		setMargin(offerNameText, 0, ViewCaculate.getPadding(18), 0, 0);
		setFreeText(offerNameText, Gravity.LEFT, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		
		// offer des
		offerNameDesText = (FreeTextView) scrollLayout.addFreeView(new FreeTextView(context), 590, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL}, offerNameText, new int[] {RelativeLayout.BELOW});
		setMargin(offerNameDesText, 0, ViewCaculate.getPadding(12), 0, 0);
		setFreeText(offerNameDesText, Gravity.LEFT, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLACK_GREY), "");
		
		// 領取按鈕
		getLayout = (CustomFreeLayout) scrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74, new int[] {RelativeLayout.CENTER_HORIZONTAL}, offerNameDesText, new int[] {RelativeLayout.BELOW});
		
		// 領取文字
		offerGetText = (FreeTextView) getLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(offerGetText, Gravity.CENTER, ViewCaculate.getTextSize(19), Color.WHITE, context.getString(R.string.qbon_offer_detail_get));
		
		// 領取按鈕箭頭
		setMargin(getLayout, 0, ViewCaculate.getPadding(10), 0, 0);
		View getLayoutIconView = getLayout.addFreeView(new View(context), 23, 37, new int[] {RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL});
		getLayoutIconView.setBackgroundResource(R.drawable.qbon_bg_btn_arrow);
		setMargin(getLayoutIconView, 0, 0, ViewCaculate.getPadding(5), 0);
		
		// This 640×10 rule separates the offer content from the store details, and storeInfoLayout
		// anchors below it.
		View hrView = scrollLayout.addFreeView(new View(context), 640, 10, new int[] {RelativeLayout.CENTER_HORIZONTAL}, getLayout, new int[] {RelativeLayout.BELOW});
		setMargin(hrView, 0, ViewCaculate.getPadding(18), 0, 0);
		hrView.setBackgroundResource(R.drawable.qbon_bg_offerdetail_hr);
		
		// 店家资讯
		storeInfoLayout = (StoreInfoLayout) scrollLayout.addFreeView(new StoreInfoLayout(context), 640, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL}, hrView, new int[] {RelativeLayout.BELOW});
		storeInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_12));
	}

}
