/*
 * Fills the base popup's content area with an offer: a 560 by 343 image and, below it, a 109-tall
 * orange strip with a fixed title line and an offer text line. The button bar and its two labels
 * come unchanged from BasePopupLayout.
 */
package com.teltatro.qbonsdk.view.popuplayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class GetOfferLayout extends BasePopupLayout{

    public ImageView offerImage;
    public FreeTextView offerText;
    public FreeTextView getOfferTitleText;

    public GetOfferLayout(Context context){
        super(context);

        setFreeLayoutWW();

        /* ---------- content area - offer ---------- */

        offerImage = (ImageView) contentLayout.addFreeView(new ImageView(context), 560, 343, new int[]{FreeLayout.CENTER_HORIZONTAL});
        // FIT_XY stretches the picture to fill the whole 560 by 343 box without keeping its aspect
        // ratio, so an image of another shape is distorted.
        offerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Stacking 343 and 109 makes the wrap-content area about 452 tall, above the 88-tall
        // button bar.
        FreeLayout desLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(context), 560, 109, offerImage, new int[]{FreeLayout.BELOW});
        desLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

        getOfferTitleText = (FreeTextView) desLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,
                WRAP_CONTENT);
        setFreeText(getOfferTitleText, Gravity.LEFT,
                        ViewCaculate.getTextSize(13), Color.WHITE,
                        context.getString(R.string.qbon_popup_offer_title));
        // The two padding values set the title's margins inside the strip, and offerText then
        // lines up under it through ALIGN_LEFT.
        setMargin(getOfferTitleText, ViewCaculate.getPadding(12), ViewCaculate.getPadding(12), 0, 0);

        offerText = (FreeTextView) desLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,
                        WRAP_CONTENT, getOfferTitleText,
                    new int[]{FreeLayout.BELOW,FreeLayout.ALIGN_LEFT});

        // offerText starts empty and uses the larger size 19 so that it stands out from the title.
        setFreeText(offerText, Gravity.CENTER,
                    ViewCaculate.getTextSize(19), Color.WHITE, "");
    }


}
