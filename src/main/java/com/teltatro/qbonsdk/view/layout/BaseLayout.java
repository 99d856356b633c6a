/*
 * Abstract frame that every screen here subclasses. Its constructor builds an 88-tall orange title
 * bar with a centered title and a left back button, and a content area below the title. It also
 * adds two transparent bottom layouts that start hidden. Subclasses set the title and add their
 * views into contentLayout or titleLayout after super() returns.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public abstract class BaseLayout extends FreeLayout {

	/**
	 * The title, back button and menu-height strip are public; the title bar, bottom menu and
	 * content area are visible only to subclasses.
	 */
	public FreeTextView titleText;
	public CustomFreeLayout backLayout;
	protected FreeLayout titleLayout;
	protected FreeLayout baseMenuLayout;
	protected FreeLayout contentLayout;
	public FreeLayout menuHeightLayout;

	public BaseLayout(Context context) {
		super(context);

		setBackgroundColor(Color.WHITE);
		setFreeLayoutFF();

		titleLayout =(FreeLayout)addFreeView(new FreeLayout(context), MATCH_PARENT, 88);
		titleLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		// The title is 400 wide, single-line, ellipsized at the end and fake-bold, so long titles
		// stay centered and clear of side buttons.
		titleText = (FreeTextView) titleLayout.addFreeView(new FreeTextView(context), 400, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(titleText, Gravity.CENTER, ViewCaculate.getTextSize(20), Color.WHITE, "");
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		backLayout = (CustomFreeLayout)titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_prev,R.drawable.qbon_btn_nav_prev_on),50,50, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(backLayout,ViewCaculate.getPadding(12),0,0,0);

		// This 100-tall strip at the bottom starts GONE. contentLayout is placed ABOVE it, so it
		// is the spacer that keeps content clear of the bottom.
		menuHeightLayout = (FreeLayout)addFreeView(new FreeLayout(context), MATCH_PARENT, 100, new int[] {RelativeLayout.ALIGN_PARENT_BOTTOM});
		menuHeightLayout.setBackgroundColor(Color.TRANSPARENT);
		menuHeightLayout.setVisibility(View.GONE);

		// Added after titleLayout and menuHeightLayout because its BELOW and ABOVE rules anchor to
		// both.
		contentLayout = (FreeLayout)addFreeView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT, titleLayout, new int[] {RelativeLayout.BELOW}, menuHeightLayout, new int[] {RelativeLayout.ABOVE});

		// The 115-tall bottom menu is added last, so it draws over the content. It is taller than
		// the 100 spacer and also starts GONE.
		baseMenuLayout = (FreeLayout)addFreeView(new FreeLayout(context), MATCH_PARENT, 115, new int[] {RelativeLayout.ALIGN_PARENT_BOTTOM});
		baseMenuLayout.setBackgroundColor(Color.TRANSPARENT);
		baseMenuLayout.setVisibility(View.GONE);
	}
}
