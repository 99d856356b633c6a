/*
 * Screen shown when a list has nothing to display: an orange background with a banner at the top,
 * then a centred image and a reminder text stacked beneath it. Each child is placed BELOW the one
 * before it, so moving or resizing the banner shifts the image and text with it.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class EmptyView extends FreeLayout
{
    /**
     * Public so the owner can fill the banner's pager and arrows.
     */
    public BannerView bannerView;

    public EmptyView(Context context)
    {
        super(context);

        setFreeLayoutFF();

        setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

        //banner
        bannerView = (BannerView) this.addFreeView(new BannerView(context), 640, 240);

        ImageView emptyImage = (ImageView) this.addFreeView(new ImageView(context), 207, 207, new int[]{CENTER_HORIZONTAL}, bannerView, new int[]{BELOW});
        emptyImage.setBackgroundResource(R.drawable.qbon_bg_list_default);
        setMargin(emptyImage, 0, ViewCaculate.getPadding(30), 0, 0);

        FreeTextView remindText = (FreeTextView) this.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, emptyImage, new int[]{BELOW});
        setFreeText(remindText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(20), Color.WHITE, context.getString(R.string.qbon_empty_text));
        setMargin(remindText, 0, ViewCaculate.getPadding(15), 0, 0);
    }
}
