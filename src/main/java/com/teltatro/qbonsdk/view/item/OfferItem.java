/*
 * Lays out one offer card on an orange background: a title and a two-line description above a 452
 * by 277 offer image, with a 128-wide white column to the image's right. The image carries a grey
 * overlay, hidden by default, and a dark strip at its bottom that holds the type and distance. Two
 * columns sit at the same spot beside the image. One holds the add-wallet and add-favorite
 * buttons; the other shows the wallet status. The constructor hides neither column, so the owner
 * picks which one is visible, and all fields are public for it to fill.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class OfferItem extends FreeLayout
{
	public ImageView offerImage;
	public FreeTextView offerNameText;
	public FreeTextView offerDesText;
	public ImageView unUseWalletImage;

	public ImageView leftDivide;
	public FreeLayout offerImageLayout;
	public FreeLayout distanceLayout;
	public FreeTextView distanceText;
	public FreeTextView typeText;
	
	public FreeLayout rightOfferOptionLayout;
	public FreeLayout addWalletLayout;
	public FreeLayout addFavoriteLayout;
	
	public FreeLayout rightWalletOptionLayout;
	public View rightTopView;
	public FreeTextView walletStatusText;
	public View walletStatusView;
	public View typeView;
	
	public OfferItem(Context context)
	{
		super(context);
		
		FreeLayout contentLayout = (FreeLayout)this.addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		contentLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		// Top spacer of height getPadding(8.5); the title is placed BELOW it, which gives the card
		// its top gap.
		View view = contentLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(8.5f));
		
		offerNameText = (FreeTextView)contentLayout.addFreeView(new FreeTextView(context), 580, WRAP_CONTENT, view, new int[]{BELOW});
		setMargin(offerNameText, ViewCaculate.getPadding(15), 0, 0, 0);
		// A single line with an end ellipsis means a long title never wraps and never pushes the
		// rest of the card down.
		offerNameText.setSingleLine(true);
		offerNameText.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(offerNameText, Gravity.LEFT, ViewCaculate.getTextSize(17), Color.WHITE, "");
		
		offerDesText = (FreeTextView)contentLayout.addFreeView(new FreeTextView(context), 580, WRAP_CONTENT, offerNameText, new int[]{ALIGN_LEFT, BELOW});
		// Setting both the minimum and maximum to two lines fixes the description's height, so the
		// image below starts at the same offset whether the description is short or long.
		offerDesText.setMaxLines(2);
		offerDesText.setMinLines(2);
		offerDesText.setEllipsize(TextUtils.TruncateAt.END);
		setFreeText(offerDesText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");
		
		offerImageLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, offerDesText, new int[]{BELOW, ALIGN_LEFT});
		offerImage = (ImageView)offerImageLayout.addFreeView(new ImageView(context), 452, 277);
		offerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The default image stays until the owner sets the offer's picture; FIT_XY stretches any
		// picture to exactly 452 by 277.
		offerImage.setImageResource(R.drawable.qbon_img_list); 	
		
		// It has the same size as the offer image and is aligned to its left and top, so when
		// shown this grey layer covers the whole picture. It starts GONE.
		unUseWalletImage = (ImageView)offerImageLayout.addFreeView(new ImageView(context), 452, 277, offerImage, new int[]{ALIGN_LEFT, ALIGN_TOP});
		unUseWalletImage.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
		unUseWalletImage.setVisibility(View.GONE);
		
		// Aligned to the image layout's bottom, this 42-high dark strip lies over the lowest part
		// of the picture.
		distanceLayout = (FreeLayout)offerImageLayout.addFreeView(new FreeLayout(context), 452, 42, new int[]{ALIGN_PARENT_BOTTOM});
		distanceLayout.setBackgroundColor(Color.parseColor(Const.COLOR_BLACK_GROUND));		
		
		//type
		typeView = distanceLayout.addFreeView(new View(context), 22, 21, new int[]{CENTER_VERTICAL});
		setMargin(typeView, ViewCaculate.getPadding(8), 0, 0, 0);
		
		// The type icon, type text, map pin, distance label and distance value are each RIGHT_OF
		// the one before, so a longer type text pushes the distance pieces further right.
		typeText = (FreeTextView)distanceLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, typeView, new int[]{RIGHT_OF});
		setMargin(typeText, ViewCaculate.getPadding(5), 0, 0, 0);
		setFreeText(typeText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");
		
		//distance
		View locationImage = distanceLayout.addFreeView(new View(context), 15, 22, new int[]{CENTER_VERTICAL}, typeText, new int[]{RIGHT_OF});
		setMargin(locationImage, ViewCaculate.getPadding(8), 0, 0, 0);
		locationImage.setBackgroundResource(R.drawable.qbon_img_list_map);
		
		FreeTextView tempText = (FreeTextView)distanceLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, locationImage, new int[]{RIGHT_OF});
		setFreeText(tempText, Gravity.LEFT, ViewCaculate.getTextSize(10), Color.WHITE, context.getString(R.string.qbon_search_distance_title_text));
		setMargin(tempText, ViewCaculate.getPadding(5), 0, 0, 0);	
		
		distanceText = (FreeTextView)distanceLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, tempText, new int[]{RIGHT_OF});
		setMargin(distanceText, ViewCaculate.getPadding(5), 0, 0, 0);
		// The value starts empty; the owner writes the distance after the fixed label.
		setFreeText(distanceText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");
		
		
		//左右部分
		rightOfferOptionLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(context), 128, 277, offerImageLayout, new int[]{RIGHT_OF, ALIGN_TOP});
		// It has the same size and anchors as rightWalletOptionLayout: RIGHT_OF the image layout
		// and aligned to its top, 277 high to match the picture, with a left margin of
		// getPadding(2).
		rightOfferOptionLayout.setBackgroundColor(Color.WHITE);
		setMargin(rightOfferOptionLayout, ViewCaculate.getPadding(2), 0, 0, 0);	
		
		// The upper half of the column is 138 high, and its icon and label are centred
		// horizontally.
		addWalletLayout =(FreeLayout)rightOfferOptionLayout.addFreeView(new FreeLayout(context), 128, 138);
		addWalletLayout.setBackgroundColor(Color.WHITE);
		
		View shortCutview = addWalletLayout.addFreeView(new View(context), 102, 61, new int[]{CENTER_HORIZONTAL});
		shortCutview.setBackgroundResource(R.drawable.qbon_btn_list_wallet);
		setMargin(shortCutview, 0, ViewCaculate.getPadding(15), 0, 0);
		
		FreeTextView shortCutText = (FreeTextView)addWalletLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, shortCutview, new int[]{BELOW});
		setFreeText(shortCutText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLUE_1), context.getString(R.string.qbon_add_wallet));
		
		
		// A divider of height getPadding(2) separates the two halves, and the favorite half is
		// placed BELOW it.
		view = rightOfferOptionLayout.addFreeView(new View(context), 138, ViewCaculate.getPadding(2), addWalletLayout, new int[]{BELOW});
		view.setBackgroundResource(R.drawable.qbon_bg_list);	
		
		addFavoriteLayout = (FreeLayout)rightOfferOptionLayout.addFreeView(new FreeLayout(context), 128, 138, view, new int[]{BELOW}, offerImageLayout, new int[]{RIGHT_OF, ALIGN_BOTTOM});
		addFavoriteLayout.setBackgroundColor(Color.WHITE);
		
		shortCutview = addFavoriteLayout.addFreeView(new View(context), 102, 61, new int[]{CENTER_HORIZONTAL});
		shortCutview.setBackgroundResource(R.drawable.qbon_btn_list_favorites);
		setMargin(shortCutview, 0, ViewCaculate.getPadding(15), 0, 0);
		
		shortCutText = (FreeTextView)addFavoriteLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, shortCutview, new int[]{BELOW});
		setFreeText(shortCutText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_GREEN_1), context.getString(R.string.qbon_add_favorite));
	
		//分隔
		view = contentLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(8.5f), addFavoriteLayout, new int[]{BELOW});
	
		// Added after rightOfferOptionLayout at the same spot, so this column is drawn on top when
		// both are visible.
		rightWalletOptionLayout = (FreeLayout)contentLayout.addFreeView(new FreeLayout(context), 128, 277, offerImageLayout, new int[]{RIGHT_OF, ALIGN_TOP});
		setMargin(rightWalletOptionLayout, ViewCaculate.getPadding(2), 0, 0, 0);
		rightWalletOptionLayout.setBackgroundColor(Color.WHITE);
		
		// Corner graphic pinned to the column's top right.
		rightTopView = rightWalletOptionLayout.addFreeView(new View(context), 53, 59, new int[]{ALIGN_PARENT_RIGHT});
		rightTopView.setBackgroundResource(R.drawable.qbon_bg_list_wallet);
		
		// A wrapper centred in the column holds the status text with the status graphic below it;
		// both start empty and are set by the owner.
		FreeLayout rightsubLayout = (FreeLayout)rightWalletOptionLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
		
		walletStatusText = (FreeTextView)rightsubLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
		setFreeText(walletStatusText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLUE_1), "");
		
		walletStatusView = rightsubLayout.addFreeView(new View(context), 102, 61, new int[]{CENTER_HORIZONTAL}, walletStatusText, new int[]{BELOW});
		
		// Bottom spacer of height getPadding(10), placed below the image, which gives the card its
		// lower gap.
		view = contentLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(10), offerImageLayout, new int[]{BELOW});	
	}
		
}
