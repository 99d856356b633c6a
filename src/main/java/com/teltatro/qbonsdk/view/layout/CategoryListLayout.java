/*
 * List screen using the base frame: sets the category title, adds a select-all button with a text
 * label on the right of the title bar, and fills the content area with a ListView. The list and
 * the select-all button and text are public, so outside code fills the list and handles the taps.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class CategoryListLayout extends BaseLayout {

	public ListView categoryList;
	public CustomFreeLayout allChooseLayout;
	public FreeTextView allChooseText;

	public CategoryListLayout(Context context) {
		super(context);

		titleText.setText(context.getString(R.string.qbon_title_category));
		// The select-all button is 90 by 58, vertically centered and pinned right with a 7-unit
		// right margin, using save-button drawables.
		allChooseLayout = (CustomFreeLayout)titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_save, R.drawable.qbon_btn_nav_save_on),90,58, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		setMargin(allChooseLayout, 0, 0, ViewCaculate.getPadding(7), 0);
		// The label matches the button's 90 by 58 size and is centered in it, so the text covers
		// the whole pressable area.
		allChooseText = (FreeTextView)allChooseLayout.addFreeView(new FreeTextView(context), 90, 58, new int[]{RelativeLayout.CENTER_IN_PARENT });
		setFreeText(allChooseText, Gravity.CENTER, ViewCaculate.getTextSize(10), Color.parseColor(Const.COLOR_BASE_GROUND) , context.getString(R.string.qbon_all_choose));

		categoryList = (ListView)contentLayout.addFreeView(new ListView(context) , MATCH_PARENT, MATCH_PARENT);
		// The scrolling cache is turned off for the list.
		categoryList.setScrollingCacheEnabled(false);
	}
}
