package com.teltatro.qbonsdk.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Keeps a list's scroll position when scrolling stops and puts it back on request, as
 * OfferListManager does for its own list.
 */
public class ListViewUtil {
	private ListView listView;
	private int position = 0;
	private int offset = 0;

	public void setListView(final ListView listView) {
		this.listView = listView;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on every scroll-state change, including when a scroll starts, so the last
				// change before a restore wins.
				position = listView.getFirstVisiblePosition();
				View first = listView.getChildAt(0);
				// With no rows shown the offset is 0.
				offset = (first == null) ? 0 : first.getTop();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * setListView must be called first, since listView is set only there.
	 */
	public void setSelectionFromTop() {
		listView.setSelectionFromTop(position, offset);
	}
}
