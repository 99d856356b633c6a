/*
 * Builds the point list screen. BaseLayout's back button is hidden and its menu height strip is
 * shown, a close button sits at the left of the title bar, the title shows the point list string,
 * and pointListView fills the content area.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class PointListLayout extends BaseLayout {
	
	public ListView pointListView;
	public FreeLayout menuLayout;
	public CloseLayout closeLayout;

	public PointListLayout(Context context) {
		super(context);

		
		//title setting
		menuLayout = baseMenuLayout;
		backLayout.setVisibility(View.GONE);
		menuHeightLayout.setVisibility(View.VISIBLE);
		//close button
		closeLayout = (CloseLayout) this.titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{RelativeLayout.CENTER_VERTICAL});
		this.setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		//title text
		titleText.setText(context.getString(R.string.qbon_my_point_list));

		// listview which shows point list
		pointListView = (ListView) this.contentLayout.addFreeView(new ListView(context),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Only the scrolling cache is turned off here; unlike the offer list, saved state stays
		// enabled.
		this.pointListView.setScrollingCacheEnabled(false);
	}
}
