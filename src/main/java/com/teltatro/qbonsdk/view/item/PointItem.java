/*
 * Builds one row for a list of point entries, entirely in the constructor, inside an inner content
 * layout. The layout shows a name line, then a row with the get-date and due-date captions and
 * values, then a points caption and value. Each view is placed relative to one added before it, so
 * the order of the calls matters. The four value views are public and start empty, so whoever
 * holds the item fills them in. A thin strip along the left edge is also kept as a public field.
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

public class PointItem extends FreeLayout {

	/**
	 * The three date and point value views start as empty strings, and pointNameText does as well;
	 * only these four views carry per-row data.
	 */
	public FreeTextView pointNameText, pointGetDateText,pointDueDateText ,pointText;
	public ImageView leftDivide;

	public PointItem(Context context) {
		super(context);

		FreeLayout contentLayout = (FreeLayout)addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
		// This is an invisible spacer 7 padding units tall. Its only job is to push pointNameText
		// down, since the name is placed BELOW it.
		View divideView = contentLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(7));
		pointNameText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,divideView, new int[] {BELOW});
		// Long names are cut at the end with an ellipsis instead of pushing other views aside.
		pointNameText.setEllipsize(TextUtils.TruncateAt.END);
		setMargin(pointNameText, ViewCaculate.getPadding(10), 0, 0, 0);
		setFreeText(pointNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_RED), "");

		// BELOW plus ALIGN_LEFT starts the date row at the name's left edge, so it inherits the
		// name's 10-unit left margin without setting its own.
		FreeTextView getDateTitleText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, pointNameText, new int[] {BELOW, ALIGN_LEFT});
		setMargin(getDateTitleText, 0, ViewCaculate.getPadding(5), 0, 0);
		setFreeText(getDateTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK,context.getString(R.string.qbon_pointlist_getdata_qbon_title_text));
		
		// The get-date value, due-date caption and due-date value form a RIGHT_OF and ALIGN_TOP
		// chain, each anchored to the previous view. This keeps all four on one line that grows to
		// the right.
		pointGetDateText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,  getDateTitleText, new int[] {RIGHT_OF, ALIGN_TOP});
		setFreeText(pointGetDateText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, "");
		setMargin(pointGetDateText, ViewCaculate.getPadding(3), 0, 0, 0);
		
		FreeTextView dueDateTitleText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,  pointGetDateText, new int[] {RIGHT_OF, ALIGN_TOP});
		setMargin(dueDateTitleText, ViewCaculate.getPadding(15), 0, 0, 0);
		setFreeText(dueDateTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, context.getString(R.string.qbon_pointlist_duedate_qbon_title_text));
		
		pointDueDateText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, dueDateTitleText, new int[] {RIGHT_OF, ALIGN_TOP});
		setFreeText(pointDueDateText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, "");
		setMargin(pointDueDateText, ViewCaculate.getPadding(3), 0, 0, 0);
		
		// The points row is anchored to getDateTitleText and not to the end of the date chain. It
		// therefore starts a new line under the date row, back at the left edge.
		FreeTextView pointTitleText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,  getDateTitleText, new int[] {ALIGN_LEFT, BELOW});
		setMargin(pointTitleText, 0, ViewCaculate.getPadding(5), 0, 0);
		setFreeText(pointTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.BLACK, context.getString(R.string.qbon_pointlist_point_qbon_title_text));
		
		pointText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, pointTitleText, new int[] {RIGHT_OF, ALIGN_TOP});
		setFreeText(pointText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.GRAY, "");
		setMargin(pointText, ViewCaculate.getPadding(3), 0, 0, 0);
		
		// divideView is reused for a bottom spacer of Const.PADDING_SM height, leaving a gap below
		// the points row.
		divideView = contentLayout.addFreeView(new View(context), WRAP_CONTENT, Const.PADDING_SM, pointText, new int[] {BELOW});

		// The left strip is 3 padding units wide, drawn with qbon_bg_list, and bottom-aligned with
		// the closing spacer.
		leftDivide = (ImageView) contentLayout.addFreeView(new ImageView(context), ViewCaculate.getPadding(3), MATCH_PARENT, divideView, new int[] {ALIGN_BOTTOM});
		leftDivide.setBackgroundResource(R.drawable.qbon_bg_list);
	}
}
