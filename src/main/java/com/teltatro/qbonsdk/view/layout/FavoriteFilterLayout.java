/*
 * Builds a horizontal filter bar of three tabs (all, coupon, voucher). Each tab is a FreeLayout
 * with the qbon_bg_tab background and a centred white label, and each is followed by a divider 1
 * unit wide. Every tab and divider after the first is anchored RIGHT_OF the view before it, so the
 * chain runs left to right in construction order and spans 213 + 1 + 213 + 1 + 213 + 1 = 642
 * units. setFreeLayoutFF runs before any child is added. The public tab fields let other code
 * attach selection handling; the constructor adds no listeners.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

/**
 * Three 213-wide tabs separated by 1-pixel dividers, each tab placed to the right of the
 * previous divider.
 */
public class FavoriteFilterLayout extends FreeLayout {
    /**
     * The first tab has no anchor, so it starts at the left edge and the rest of the bar chains
     * from it.
     */
    public FreeLayout allLayout;
    public FreeLayout couponLayout;
    public FreeLayout voucherLayout;

    public FavoriteFilterLayout(Context context) {
        super(context);

        setFreeLayoutFF();

        allLayout = (FreeLayout)addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{CENTER_VERTICAL});
        allLayout.setBackgroundResource(R.drawable.qbon_bg_tab);

        FreeTextView text = (FreeTextView)allLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(text, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_all));

        // The divider variable is reused; only the latest reference is kept, which is all the next
        // tab needs as its anchor.
        ImageView tabDivideImage = (ImageView)addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{CENTER_VERTICAL}, allLayout, new int[]{RIGHT_OF});


        couponLayout = (FreeLayout)addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{CENTER_VERTICAL}, tabDivideImage, new int[]{RIGHT_OF});
        couponLayout.setBackgroundResource(R.drawable.qbon_bg_tab);

        text = (FreeTextView)couponLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(text, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_coupon));

        tabDivideImage = (ImageView)addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{CENTER_VERTICAL}, couponLayout, new int[]{RIGHT_OF});


        voucherLayout = (FreeLayout)addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{CENTER_VERTICAL}, tabDivideImage, new int[]{RIGHT_OF});
        voucherLayout.setBackgroundResource(R.drawable.qbon_bg_tab);

        text = (FreeTextView)voucherLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(text, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_voucher));

        // The trailing divider ends the bar after the voucher tab, and nothing is anchored to it.
        tabDivideImage = (ImageView)addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{CENTER_VERTICAL}, voucherLayout, new int[]{RIGHT_OF});
    }
}
