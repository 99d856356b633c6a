/*
 * One category row 90 high, with the name text on the left and, at the right edge, an arrow icon
 * and a hidden checkbox in the same spot. Both icons are ALIGN_PARENT_RIGHT with the same right
 * margin, so they overlap, and the owner decides which one is visible.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class CategoryItem extends FreeLayout
{
	public FreeTextView categoryNameText;
	public ImageView arrowImage;
	
	public ImageView checkImage;
	
	public CategoryItem(Context context)
	{
		super(context);
		
		FreeLayout contentLayout = (FreeLayout)this.addFreeView(new FreeLayout(context), MATCH_PARENT, 90);
		
		//main
		categoryNameText = (FreeTextView)contentLayout.addFreeView(new FreeTextView(context), 550, WRAP_CONTENT, new int[]{CENTER_VERTICAL});
		setMargin(categoryNameText, ViewCaculate.getPadding(15), 0, 0, 0);
		// The text starts empty; the owner writes the category name.
		setFreeText(categoryNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(15), Color.BLACK, "");

		checkImage =(ImageView)contentLayout.addFreeView(new ImageView(context), 50, 50, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
		setMargin(checkImage, 0, 0, ViewCaculate.getPadding(15), 0);
		checkImage.setBackgroundResource(R.drawable.qbon_btn_checkbox);
		// Starts GONE, so a new row shows only the arrow until the checkbox is made visible.
		checkImage.setVisibility(View.GONE);

		arrowImage =(ImageView)contentLayout.addFreeView(new ImageView(context), 30, 30, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
		arrowImage.setBackgroundResource(R.drawable.qbon_btn_list_on);
		setMargin(arrowImage, 0, 0, ViewCaculate.getPadding(15), 0);
	}
}
