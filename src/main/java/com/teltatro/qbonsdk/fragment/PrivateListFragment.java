/*
 * Shows the private list layout, whose back control hands this fragment to fragmentState.onBack.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.view.layout.PrivateListLayout;

public class PrivateListFragment extends BaseFragment {
	
	private PrivateListLayout privateListLayout;

	@Override
	public ViewGroup getLayout() {
		return privateListLayout;
	}

	@Override
	protected void setLayout() {
		// The layout is built from the activity field rather than getActivity().
		privateListLayout=new PrivateListLayout(activity);
	}

	@Override
	protected void setListener() {
		privateListLayout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onBack(PrivateListFragment.this);
			}
		});
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void onPageInVisible() {
	}

}
