package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

/**
 * Three 213-wide tabs separated by 1-pixel dividers, each tab placed to the right (rule 1) of the
 * previous divider.
 */
public class FavoriteFilterLayout extends FreeLayout {
    public FreeLayout allLayout;
    public FreeLayout couponLayout;
    public FreeLayout voucherLayout;

    public FavoriteFilterLayout(Context context) {
        super(context);

        setFreeLayoutFF();

        allLayout = (FreeLayout)addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{15});
        allLayout.setBackgroundResource(R.drawable.qbon_bg_tab);

        FreeTextView text = (FreeTextView)allLayout.addFreeView(new FreeTextView(context), -2, -2, new int[]{13});
        setFreeText(text, 17, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_all));

        // Divider widths count toward the row: 3 x 213 + 3 x 1 = 642 units in total.
        ImageView tabDivideImage = (ImageView)addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{15}, allLayout, new int[]{1});


        couponLayout = (FreeLayout)addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{15}, tabDivideImage, new int[]{1});
        couponLayout.setBackgroundResource(R.drawable.qbon_bg_tab);

        text = (FreeTextView)couponLayout.addFreeView(new FreeTextView(context), -2, -2, new int[]{13});
        setFreeText(text, 17, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_coupon));

        // The variable is reused; each new divider anchors to the tab just added, so creation
        // order sets the left-to-right order.
        tabDivideImage = (ImageView)addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{15}, couponLayout, new int[]{1});


        voucherLayout = (FreeLayout)addFreeView(new FreeLayout(context), 213, MATCH_PARENT, new int[]{15}, tabDivideImage, new int[]{1});
        voucherLayout.setBackgroundResource(R.drawable.qbon_bg_tab);

        text = (FreeTextView)voucherLayout.addFreeView(new FreeTextView(context), -2, -2, new int[]{13});
        setFreeText(text, 17, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_voucher));

        // A divider also follows the last tab, so the row ends with one.
        tabDivideImage = (ImageView)addFreeView(new ImageView(context), 1, MATCH_PARENT, new int[]{15}, voucherLayout, new int[]{1});
    }
}
