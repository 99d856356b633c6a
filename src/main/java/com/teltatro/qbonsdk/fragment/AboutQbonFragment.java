/*
 * Static about page whose only behaviour is going back when the back area is tapped; setLayout
 * builds the layout and getLayout returns it.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.view.layout.AboutQbonLayout;

public class AboutQbonFragment extends BaseFragment {

	private AboutQbonLayout layout;
	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setLayout() {
		layout = new AboutQbonLayout(activity);
	}

	@Override
	protected void setListener() {
		layout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragmentState.onBack(AboutQbonFragment.this);
			}
		});
	}

	@Override
	protected void onPageVisible() {

	}

	@Override
	protected void onPageInVisible() {

	}

}
