/*
 * Builds the static view tree for the wallet detail screen and leaves its content blank. Texts
 * start as "" and several views start GONE, and the public fields let whatever code holds this
 * layout fill in texts and images and switch which views show. Inside contentLayout, a scrolling
 * FreeLayout holds the offer block and, below it, the store information. The offer block stacks,
 * from top to bottom, a time stamp row, a banner, a card with the image and its overlays, two
 * scissors marks, a description and a divider. Most children are placed relative to earlier
 * siblings, so each anchor view must be created before any view that refers to it.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class WalletDetailLayout extends BaseLayout {

	public FreeLayout offerInfoLayout;
	public ImageView walletImage;
	public FreeTextView walletNameText;
	public FreeTextView walletDesText;
	public FreeTextView redeemText;

	public FreeLayout timeStampLayout;
	public FreeTextView remindTitleText;
	public FreeTextView timeText;
	public FreeTextView dayTitleText;
	public FreeTextView dayText;
	public FreeTextView translateDateText;

	public FreeTextView changeText;
	public CustomFreeLayout changeLayout;
	public View changeArrowView;
	public View changeDoneTitleView;

	public View cutView;
	public View cutDoneView;

	public FreeTextView changeDesText;
	public StoreInfoLayout storeInfoLayout;

	public ImageView barcodeImage;
	public FreeTextView barcodeText;
	public FreeTextView type6TitleText;
	public FreeTextView type6SerialText;
	public FreeTextView type6RemindText;

	public ImageView unUseWalletImage;
	public FreeLayout typeStatusLayout;

	public WalletDetailLayout(Context context) {
		super(context);
		this.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		// Every later view is added under this returned layout (or under its children), not under
		// contentLayout directly, so the offer block and store info share one parent.
		FreeLayout layout = contentLayout.addFreeScrollView(
				new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		super.titleText.setText(context
				.getString(R.string.qbon_title_wallet_detail));

		// The offer block is 640 wide and centred. The later rows are anchored to each other
		// inside it, not to this block's edges.
		FreeLayout offer = (FreeLayout) layout.addFreeView(new FreeLayout(
				context), 640, WRAP_CONTENT, new int[] {
				FreeLayout.CENTER_HORIZONTAL });
		offer.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_13));

		// TIME
		timeStampLayout = (FreeLayout) offer.addFreeView(new FreeLayout(
				context), 640, WRAP_CONTENT, new int[] { FreeLayout.CENTER_HORIZONTAL });
		// The row is inset by 21 on the left and right and by 20 at the top, with no bottom
		// margin, and each value goes through ViewCaculate.getPadding.
		setMargin(timeStampLayout, ViewCaculate.getPadding(21.0f),
				ViewCaculate.getPadding(20.0f), ViewCaculate.getPadding(21.0f),
				0);
		timeStampLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Sits at the row's left edge and is the left anchor for dayText and translateDateText.
		remindTitleText = (FreeTextView) timeStampLayout.addFreeView(
				new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_VERTICAL });
		setFreeText(remindTitleText, Gravity.CENTER,
				ViewCaculate.getTextSize(14), Color.BLACK, "");

		// Pinned to the right edge, so dayTitleText and dayText are chained leftward from it.
		timeText = (FreeTextView) timeStampLayout.addFreeView(
				new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_VERTICAL,
						FreeLayout.ALIGN_PARENT_RIGHT });
		setFreeText(timeText, Gravity.RIGHT,
				ViewCaculate.getTextSize(44),
				Color.parseColor(Const.COLOR_ORANGE_BASE), "");

		// DAY
		dayTitleText = (FreeTextView) timeStampLayout.addFreeView(
				new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
				timeText,
				new int[] { FreeLayout.LEFT_OF, FreeLayout.ALIGN_BASELINE });
		setFreeText(dayTitleText, Gravity.CENTER,
				ViewCaculate.getTextSize(13),
				Color.parseColor(Const.COLOR_GREY_4),
				context.getString(R.string.qbon_wallet_detail_day_title));
		setMargin(dayTitleText, 0, 0, ViewCaculate.getPadding(5.0f), 0);

		// This view takes two anchors: left of dayTitleText and right of remindTitleText. So it
		// stretches across whatever gap remains between them, and setSingleLine keeps a long value
		// from wrapping and growing the row.
		dayText = (FreeTextView) timeStampLayout.addFreeView(new FreeTextView(
				context), WRAP_CONTENT, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_VERTICAL }, dayTitleText,
				new int[] { FreeLayout.LEFT_OF }, remindTitleText,
				new int[] { FreeLayout.RIGHT_OF });
		dayText.setSingleLine(true);
		setFreeText(dayText, Gravity.RIGHT,
				ViewCaculate.getTextSize(44),
				Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		setMargin(dayText, ViewCaculate.getPadding(5.0f), 0, 0, 0);

		// Translate date
		translateDateText = (FreeTextView) timeStampLayout.addFreeView(
				new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT,
				new int[] { RelativeLayout.CENTER_HORIZONTAL },
				remindTitleText, new int[] { RelativeLayout.RIGHT_OF });
		translateDateText.setSingleLine(true);
		setFreeText(translateDateText, Gravity.RIGHT,
				ViewCaculate.getTextSize(30),
				Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		translateDateText.setVisibility(View.GONE);

		// The banner is 580 by 93 and sits 18 below the time row. Both drawable arguments are the
		// same red top background.
		changeLayout = (CustomFreeLayout) offer.addFreeView(
				new CustomFreeLayout(context,
						R.drawable.qbon_bg_redeem_red_top,
						R.drawable.qbon_bg_redeem_red_top), 580, 93,
				new int[] { FreeLayout.CENTER_HORIZONTAL }, timeStampLayout,
				new int[] { FreeLayout.BELOW });
		setMargin(changeLayout, 0, ViewCaculate.getPadding(18.0f), 0, 0);

		// The icon and the text are wrapped in one centred layout, so together they stay centred
		// in the banner.
		FreeLayout freeLayout = (FreeLayout) changeLayout.addFreeView(
				new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_IN_PARENT });

		// While this icon is GONE, the RIGHT_OF rule on changeText falls back to the wrapper's
		// left edge, so the text alone is centred.
		changeDoneTitleView = freeLayout.addFreeView(new View(context), 46, 41);
		changeDoneTitleView.setBackgroundResource(R.drawable.qbon_bg_redeem_icon_ok);
		changeDoneTitleView.setVisibility(View.GONE);

		changeText = (FreeTextView) freeLayout.addFreeView(new FreeTextView(
				context), WRAP_CONTENT, WRAP_CONTENT,
				changeDoneTitleView, new int[] { FreeLayout.RIGHT_OF });
		setFreeText(changeText, Gravity.CENTER,
				ViewCaculate.getTextSize(18), Color.WHITE, "");

		// The arrow is held at the banner's right edge, 12 in from it, and stays hidden until the
		// caller shows it.
		changeArrowView = changeLayout.addFreeView(new View(context), 23, 37,
				new int[] { RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.CENTER_VERTICAL });
		setMargin(changeArrowView, 0, 0, ViewCaculate.getPadding(12.0f), 0);
		changeArrowView.setBackgroundResource(R.drawable.qbon_bg_btn_arrow);
		changeArrowView.setVisibility(View.GONE);

		// The card has the same 580 width as changeLayout and sits directly below it, so its
		// bottom background lines up under the banner's top background.
		offerInfoLayout = (FreeLayout) offer.addFreeView(new FreeLayout(
				context), 580, 483, new int[] { FreeLayout.CENTER_HORIZONTAL },
				changeLayout, new int[] { FreeLayout.BELOW });
		offerInfoLayout.setBackgroundResource(R.drawable.qbon_bg_redeem_red_bottom);

		// FIT_XY stretches any image to exactly 530 by 325, whatever its aspect ratio. The
		// resource set here is only shown until the caller replaces it.
		walletImage = (ImageView) offerInfoLayout.addFreeView(new ImageView(
				context), 530, 325, new int[] { FreeLayout.CENTER_IN_PARENT });
		walletImage.setScaleType(ScaleType.FIT_XY);

		walletImage.setImageResource(R.drawable.qbon_img_alloffers_focus);

		// Same size and centring as walletImage, and added after it, so when visible its
		// translucent grey background covers the image exactly.
		unUseWalletImage = (ImageView) offerInfoLayout.addFreeView(
				new ImageView(context), 530, 325, new int[] { FreeLayout.CENTER_IN_PARENT });
		unUseWalletImage.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
		unUseWalletImage.setVisibility(View.GONE);

		// A third 530 by 325 box over the same spot, added last, so its barcode and serial
		// children draw on top of both images.
		typeStatusLayout = (FreeLayout) offerInfoLayout.addFreeView(
				new FreeLayout(context), 530, 325,
				new int[] { FreeLayout.CENTER_IN_PARENT });

		barcodeImage = (ImageView) typeStatusLayout.addFreeView(new ImageView(
				context), 500, 250, new int[] { FreeLayout.CENTER_IN_PARENT });
		barcodeImage.setScaleType(ScaleType.FIT_XY);
		barcodeImage.setVisibility(View.GONE);

		// The number sits below the barcode image.
		barcodeText = (FreeTextView) typeStatusLayout
				.addFreeView(new FreeTextView(context), WRAP_CONTENT,
						WRAP_CONTENT, new int[] { FreeLayout.CENTER_HORIZONTAL },
						barcodeImage, new int[] { FreeLayout.BELOW });
		setFreeText(barcodeText, Gravity.CENTER,
				ViewCaculate.getTextSize(16), Color.BLACK, "");
		barcodeText.setVisibility(View.GONE);

		// type 6 code
		type6TitleText = (FreeTextView) typeStatusLayout.addFreeView(
				new FreeTextView(context), 500, WRAP_CONTENT, new int[] {
						FreeLayout.CENTER_HORIZONTAL });
		setFreeText(
				type6TitleText,
				Gravity.CENTER_VERTICAL,
				ViewCaculate.getTextSize(16),
				Color.BLACK,
				context.getString(R.string.qbon_wallet_detail_type6_title_text));
		setMargin(type6TitleText, ViewCaculate.getPadding(8.0f),
				ViewCaculate.getPadding(16.0f), 0, 0);
		type6TitleText.setVisibility(View.GONE);

		// Centred in the box on a white background, in the 35-size orange text.
		type6SerialText = (FreeTextView) typeStatusLayout.addFreeView(
				new FreeTextView(context), 500, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_IN_PARENT });
		type6SerialText.setBackgroundColor(Color.WHITE);
		setFreeText(type6SerialText, Gravity.CENTER,
				ViewCaculate.getTextSize(35),
				Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		type6SerialText.setVisibility(View.GONE);

		// Pinned to the bottom of the overlay box with an 8 bottom margin.
		type6RemindText = (FreeTextView) typeStatusLayout.addFreeView(
				new FreeTextView(context), 500, WRAP_CONTENT, new int[] {
						FreeLayout.CENTER_HORIZONTAL, FreeLayout.ALIGN_PARENT_BOTTOM });
		setMargin(type6RemindText, 0, 0, 0, ViewCaculate.getPadding(8.0f));
		setFreeText(
				type6RemindText,
				Gravity.CENTER_VERTICAL,
				ViewCaculate.getTextSize(12),
				Color.GRAY,
				context.getString(R.string.qbon_wallet_detail_type6_remind_text));
		type6RemindText.setVisibility(View.GONE);

		// ALIGN_LEFT and ALIGN_RIGHT against walletImage limit this MATCH_PARENT text to the
		// image's 530 width, and ABOVE puts it in the space over the image. A long name ends in an
		// ellipsis on a single line instead of wrapping.
		walletNameText = (FreeTextView) offerInfoLayout.addFreeView(
				new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_HORIZONTAL }, walletImage,
				new int[] { FreeLayout.ALIGN_LEFT, FreeLayout.ALIGN_RIGHT,
						FreeLayout.ABOVE });

		setMargin(walletNameText, 0, ViewCaculate.getPadding(5.0f), 0, 0);
		walletNameText.setEllipsize(TextUtils.TruncateAt.END);
		walletNameText.setSingleLine(true);
		setFreeText(walletNameText, Gravity.CENTER,
				ViewCaculate.getTextSize(18), Color.WHITE, "");

		// It has both BELOW walletImage and ALIGN_PARENT_BOTTOM, so it fills the band between the
		// image and the card's bottom edge, less the 5 bottom margin.
		redeemText = (FreeTextView) offerInfoLayout.addFreeView(
				new FreeTextView(context), 520, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_HORIZONTAL, FreeLayout.ALIGN_PARENT_BOTTOM },
				walletImage, new int[] { FreeLayout.BELOW });

		setMargin(redeemText, 0, 0, 0, ViewCaculate.getPadding(5.0f));
		setFreeText(redeemText, Gravity.CENTER,
				ViewCaculate.getTextSize(14), Color.WHITE, "");

		// Scissors
		cutView = offer.addFreeView(new View(context), 48, 40, changeLayout,
				new int[] { FreeLayout.BELOW, FreeLayout.RIGHT_OF });
		setMargin(cutView, -24, -20, 0, 0);
		cutView.setBackgroundResource(R.drawable.qbon_img_scissors);

		// With only BELOW, this copy starts at the offer block's left edge. Left margin 12 and top
		// margin -20 make it straddle the banner's bottom edge on the left side, and it stays
		// hidden until shown.
		cutDoneView = offer.addFreeView(new View(context), 48, 40, changeLayout,
				new int[] { FreeLayout.BELOW });
		setMargin(cutDoneView, 12, -20, 0, 0);
		cutDoneView.setBackgroundResource(R.drawable.qbon_img_scissors);
		cutDoneView.setVisibility(View.GONE);

		// The description text is left-aligned, 580 wide and 13 below the card, so it lines up
		// with the card's width.
		changeDesText = (FreeTextView) offer.addFreeView(new FreeTextView(
				context), 580, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_HORIZONTAL }, offerInfoLayout,
				new int[] { FreeLayout.BELOW });
		setMargin(changeDesText, 0, ViewCaculate.getPadding(13.0f), 0, 0);
		setFreeText(changeDesText, Gravity.LEFT,
				ViewCaculate.getTextSize(12),
				Color.parseColor(Const.COLOR_GREY_1), "");

		// A 10-high divider across the full 640 width, 18 below the description. It is the last
		// item in the offer block and sets the block's bottom.
		View marginView = offer.addFreeView(new View(context), 640, 10,
				new int[] { FreeLayout.CENTER_HORIZONTAL }, changeDesText,
				new int[] { FreeLayout.BELOW });
		setMargin(marginView, 0, ViewCaculate.getPadding(18.0f), 0, 0);
		marginView.setBackgroundResource(R.drawable.qbon_bg_offerdetail_hr);

		// This view is added to the scrolling layout, not to offer, and placed below the whole
		// offer block. Its favourite section is hidden on this screen.
		storeInfoLayout = (StoreInfoLayout) layout.addFreeView(
				new StoreInfoLayout(context), 640, WRAP_CONTENT,
				new int[] { FreeLayout.CENTER_HORIZONTAL }, offer,
				new int[] { FreeLayout.BELOW });
		storeInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_12));
		storeInfoLayout.addFavoriteLayout.setVisibility(View.GONE);
	}
}
