/*
 * Screen with the inherited title bar set to the about title. The content area holds one image,
 * center-cropped so it fills the area and trims any overflow.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;

public class AboutQbonLayout extends BaseLayout {

	public AboutQbonLayout(Context context) {
		super(context);

		titleText.setText(context.getString(R.string.qbon_title_about_qbon));
		ImageView imageView = (ImageView)contentLayout.addFreeView(new ImageView(context), MATCH_PARENT,MATCH_PARENT);
		imageView.setImageResource(R.drawable.qbon_aboutabon);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
}
