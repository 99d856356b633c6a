/*
 * Builds a popup card entirely in code: a transparent outer layout holds a 560-wide white card
 * centered in it, split into a content area on top and an 88-tall two-button bar below. Subclasses
 * add their own views to contentLayout. Both button labels share one size-17 blue style and start
 * empty, so their text has to be set through the public fields.
 */
package com.teltatro.qbonsdk.view.popuplayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class BasePopupLayout extends FreeLayout {

    /**
     * leftLayout is the left button cell and contentLayout is the card's upper area; both are
     * public so subclasses and callers can fill them.
     */
    public FreeLayout leftLayout;
    public FreeLayout contentLayout;

    public View leftIconView;
    public View rightIconView;

    public FreeTextView exchangeText;
    public FreeTextView laterText;

    public BasePopupLayout(Context context){
        super(context);

        setFreeLayoutWW();

        setBackgroundColor(Color.TRANSPARENT);
        // With a transparent outer layout only the white card shows, and CENTER_IN_PARENT keeps
        // the card in the middle whatever size the outer layout takes.
        FreeLayout baseLayout = (FreeLayout) addFreeView(new FreeLayout(context), 560, WRAP_CONTENT,
                    new int[]{FreeLayout.CENTER_IN_PARENT});
        baseLayout.setBackgroundColor(Color.WHITE);

        /* ---------- content area ---------- */
        contentLayout = (FreeLayout) baseLayout.addFreeView(new FreeLayout(context), 560,
                WRAP_CONTENT);

        /* ---------- bottom button bar ---------- */
        FreeLayout buttonLayout = (FreeLayout) baseLayout.addFreeView(new FreeLayout(context), 560, 88,
                contentLayout, new int[]{FreeLayout.BELOW});

        // The bar's parts add up to its width: 279 for this cell, 2 for the divider and 279 for
        // laterText, 560 in total.
        leftLayout = (FreeLayout) buttonLayout.addFreeView(new FreeLayout(context), 279, 88, new int[]{FreeLayout.CENTER_VERTICAL});
        // The icon and label sit together in a wrap-content layout centered in the cell, so the
        // pair stays centered as a group and a longer label shifts the icon left.
        FreeLayout subLeftLayout =
                (FreeLayout) leftLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT,
                WRAP_CONTENT, new int[]{FreeLayout.CENTER_IN_PARENT});

        // left icon view
        leftIconView = subLeftLayout.addFreeView(new View(context), 48, 48, new int[]{FreeLayout.CENTER_VERTICAL});
        leftIconView.setBackgroundResource(R.drawable.qbon_popupsdk_icon_wallet);

        exchangeText =
                (FreeTextView) subLeftLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT,
                    WRAP_CONTENT, new int[]{FreeLayout.CENTER_VERTICAL}, leftIconView,
                        new int[]{FreeLayout.RIGHT_OF});
        setFreeText(exchangeText, Gravity.CENTER,
                ViewCaculate.getTextSize(17), Color.parseColor(Const.COLOR_BLUE_1), "");

        // vertical divider between the two buttons
        View divideView = buttonLayout.addFreeView(new View(context), 2, FreeLayout.MATCH_PARENT,
                new int[]{FreeLayout.CENTER_IN_PARENT});
        divideView.setBackgroundResource(R.drawable.qbon_popupsdk_border);

        // laterText is itself the right button cell, pinned to the right edge, with its text
        // centered in the 279 by 88 box.
        laterText = (FreeTextView) buttonLayout.addFreeView(new FreeTextView(context), 279, 88,
                new int[]{FreeLayout.CENTER_VERTICAL, FreeLayout.ALIGN_PARENT_RIGHT});
        setFreeText(laterText, Gravity.CENTER,
                ViewCaculate.getTextSize(17), Color.parseColor(Const.COLOR_BLUE_1), "");

    }

}
