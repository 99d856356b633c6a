/*
 * Base adapter whose subclasses supply two hooks. getView builds a row with createRowView only
 * when the list view offers no recycled view. It then passes that row, with the item at that
 * position, to fillRowView. The count and items are read straight from the current list.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of T: a row view is made once by createRowView and filled for each
 * position by fillRowView.
 */
public abstract class ObjectAdapter<T> extends BaseAdapter {
	protected Context context;
	private List<T> list;

	public ObjectAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	public abstract View createRowView(int position, T t);

	public abstract void fillRowView(int position, View view, T t);

	public List<T> getList() {
		return list;
	}

	/**
	 * Replaces the whole backing list and makes the attached view redraw. A list changed in place
	 * through getList needs its own notifyDataSetChanged call.
	 */
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T t = getItem(position);
		View view = convertView != null ? convertView : createRowView(position, t);
		fillRowView(position, view, t);
		return view;
	}
}
