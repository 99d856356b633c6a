/*
 * Shows a three-page swipeable tutorial built from QbonDesLayout1 to QbonDesLayout3. Tapping the
 * text on the last page either goes back or swaps the tutorial for the offer list, as set by
 * setBackStack.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.adapter.ViewPagerAdapter;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout1;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout2;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout3;

import java.util.ArrayList;

public class QbonTutorFragment extends BaseFragment{
	
	ViewPager viewPager;
	QbonDesLayout1 desLayout1;
	QbonDesLayout2 desLayout2;
	QbonDesLayout3 desLayout3;
	/**
	 * Set through setBackStack; when true the last page returns to the previous screen, when false
	 * it opens the offer list instead.
	 */
	boolean isClose;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void setBackStack(boolean isClose) {
		this.isClose=isClose;
	}
	
	@Override
	public ViewGroup getLayout() {
		// The pager is created in init rather than setLayout, which is empty, so init must have
		// run before this returns anything but null.
		return viewPager;
	}

	@Override
	protected void setLayout() {
	}

	@Override
	protected void setListener() {
		desLayout3.desText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onChangeWithClose swaps in a new OfferListFragment, handing it this fragment to
				// close.
				if(isClose){
					fragmentState.onBack(QbonTutorFragment.this);
				}else{
					BaseFragment fragment=new OfferListFragment();
					fragmentState.onChangeWithClose(QbonTutorFragment.this, fragment);
				}
			}
		});
	}

	@Override
	protected void init() {
		desLayout1=new QbonDesLayout1(activity);
		desLayout2=new QbonDesLayout2(activity);
		desLayout3=new QbonDesLayout3(activity);
		ArrayList<View> views=new ArrayList<View>();
		views.add(desLayout1);
		views.add(desLayout2);
		views.add(desLayout3);
		// The adapter gets the pages in order, so the third layout, the one with the exit text, is
		// the last page.
		viewPager=new ViewPager(activity);
		ViewPagerAdapter adapter=new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {
	}

}
