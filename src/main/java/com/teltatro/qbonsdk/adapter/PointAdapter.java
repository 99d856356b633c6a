/*
 * Binds Point records to PointItem rows showing expiry time, creation time, reason, and remaining
 * points over total. Clicking a row passes the Point that fillRowView stored in its tag to the
 * AdapterListener. Nothing happens when no listener is set.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Point;
import com.teltatro.qbonsdk.view.item.PointItem;

import java.util.List;

public class PointAdapter extends ObjectAdapter<Point> {
	Model model;
	boolean isDeleteMode = false;
	AdapterListener listener;
	
	public PointAdapter(Context context, List<Point> objects) {
		super(context, objects);
	}
	
	public void setDeleteMode(boolean isDeleteMode) {
		this.isDeleteMode = isDeleteMode;
	}
	
	public boolean getDeleteMode() {
		return isDeleteMode;
	}

	@Override
	public View createRowView(int position, Point t) {
		PointItem pointItemLayout = new PointItem(context);
		pointItemLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		// The handler reads the Point from the row's tag, which fillRowView refreshes on every
		// bind.
		pointItemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener == null) return;
				listener.onItemClick((Point)v.getTag());
			}
		});
		return pointItemLayout;
	}

	@Override
	public void fillRowView(int index, View view, Point point) {	
		PointItem pointItemLayout = (PointItem)view;
		pointItemLayout.setTag(point);
		// Both times go through String.valueOf, so the raw value appears with no date formatting.
		pointItemLayout.pointDueDateText.setText(String.valueOf(point.getExpireTime()));
		pointItemLayout.pointGetDateText.setText(String.valueOf(point.getCreateTime()));
		pointItemLayout.pointNameText.setText(point.getReason());
		// Remaining points come before the total; for example, leftpoint 30 and point 100 give
		// 30/100.
		pointItemLayout.pointText.setText(new StringBuilder(String.valueOf(point.getLeftpoint()))
				.append("/").append(String.valueOf(point.getPoint())).toString());
	}

	public void setAdapterListener(AdapterListener listener) {
		this.listener = listener;
	}

	public interface AdapterListener {
		void onItemClick(Point point);
	}
}
