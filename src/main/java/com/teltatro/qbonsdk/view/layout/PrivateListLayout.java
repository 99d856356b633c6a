/*
 * Shows a static text page under a BaseLayout title. A scroll container inside the content area
 * holds a heading and a body paragraph, each 580 wide and centred horizontally, with the body
 * placed below the heading. No fields are exposed, so callers have no state to read or change.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class PrivateListLayout extends BaseLayout {

	public PrivateListLayout(Context context) {
		super(context);
		
		titleText.setText(context.getString(R.string.qbon_title_private_list));
		
		// This local contentLayout shadows the inherited field, and the local titleText below
		// shadows the inherited one. Every view added after this point therefore goes into the
		// scrollable child, not into the base content area or the title bar.
		FreeLayout contentLayout = this.contentLayout
				.addFreeScrollView(new FreeLayout(context),
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// -- head title
		FreeTextView titleText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(
				context), 580, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.CENTER_HORIZONTAL });
		this.setMargin(titleText, 0, ViewCaculate.getPadding(20), 0, 0);
		this.setFreeText(titleText, Gravity.LEFT, ViewCaculate.getTextSize(14),
				Color.parseColor(Const.COLOR_BASE_GROUND),
				context.getString(R.string.qbon_private_list_content_title));
		// -- content text
		FreeTextView contentText = (FreeTextView) contentLayout.addFreeView(new FreeTextView(
				context), 580, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.CENTER_HORIZONTAL }, titleText,
				new int[] { RelativeLayout.BELOW });
		this.setMargin(contentText, 0, ViewCaculate.getPadding(20), 0, 0);
		this.setFreeText(contentText, Gravity.LEFT,
				ViewCaculate.getTextSize(14),
				Color.parseColor(Const.COLOR_BLACK1),
				context.getString(R.string.qbon_private_list_content_text));
	}
}
