/*
 * Footer row for a ListView, inflated from list_foot_view. It uses AbsListView layout params so
 * the list gives it full width and content height.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.teltatro.qbonsdk.R;

public class ProgressItem extends LinearLayout {

	public ProgressItem(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 	
		inflater.inflate(R.layout.list_foot_view, this);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT)); 
	}
}
