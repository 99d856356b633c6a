/*
 * Header for a points list: a 90-high row with a point icon, a title and the point value, followed
 * by a note box with an arrow graphic above it and a spacer at the bottom. The row pieces are
 * chained RIGHT_OF each other and the lower pieces BELOW each other, so each position follows from
 * the one before it. Only pointText is public; the owner writes the point value into it.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class PointHeaderItem extends FreeLayout
{
    public FreeTextView pointText;

    public PointHeaderItem(Context context)
    {
        super(context);

        // The row is a nested layout, so the arrow, note and spacer can be placed BELOW it as a
        // single block.
        FreeLayout profileLayout = (FreeLayout) this.addFreeView(new FreeLayout(context), MATCH_PARENT, 90);

        //main
        ImageView pointImage = (ImageView) profileLayout.addFreeView(new ImageView(context), 36, 36, new int[]{CENTER_VERTICAL});
        setMargin(pointImage, ViewCaculate.getPadding(7), 0, 0, 0);
        pointImage.setBackgroundResource(R.drawable.qbon_icon_point);

        FreeTextView pointTitleText = (FreeTextView) profileLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pointImage, new int[]{RIGHT_OF});
        setFreeText(pointTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_pointlist_have_point_text));
        setMargin(pointTitleText, ViewCaculate.getPadding(7), 0, 0, 0);

        pointText = (FreeTextView) profileLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, pointTitleText, new int[]{RIGHT_OF});
        setMargin(pointText, ViewCaculate.getPadding(7), 0, 0, 0);
        // Starts empty in the orange-red colour; the owner sets the text.
        setFreeText(pointText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_RED), "");

        // Added to the item itself, below the row, with a top margin of 23.
        View arrowView = this.addFreeView(new View(context), 580, 40, new int[]{CENTER_HORIZONTAL}, profileLayout, new int[]{BELOW});
        setMargin(arrowView, 0, ViewCaculate.getPadding(23), 0, 0);
        arrowView.setBackgroundResource(R.drawable.qbon_bg_point_note_arrow);

        FreeTextView pointRemindText = (FreeTextView) this.addFreeView(new FreeTextView(context), 580, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, arrowView, new int[]{BELOW});
        pointRemindText.setBackgroundResource(R.drawable.qbon_bg_point_note);
        setFreeText(pointRemindText, Gravity.LEFT, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLACK_GREY), context.getString(R.string.qbon_pointlist_remind_text));
        // The padding is getPadding(10) run through TransUtil.px2sp and truncated to int. It is
        // then applied on all four sides to keep the note text off the edges of its background.
        int padding = (int) TransUtil.px2sp(context, ViewCaculate.getPadding(10));
        pointRemindText.setPadding(padding, padding, padding, padding);

        // Spacer of height getPadding(20) that gives the header a bottom gap after the note.
        arrowView = this.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(20), pointRemindText, new int[]{BELOW});
    }
}
