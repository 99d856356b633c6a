/*
 * Builds a static splash screen. A full-size background image sits behind a 680-tall band centred
 * on screen, with the logo centred in that band. A 100-tall strip placed below the band holds a
 * footer image. Nothing is exposed, so callers only attach the view.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;

public class LandingPageLayout extends FreeLayout {

	public LandingPageLayout(Context context) {
		super(context);

		setFreeLayoutFF();

		// 背景圖片
		ImageView backgroundImage = (ImageView) addFreeView(new ImageView(context), MATCH_PARENT, MATCH_PARENT);
		// CENTER_CROP scales the background until it covers the whole layout and crops whichever
		// side overflows, so no empty bars appear.
		backgroundImage.setScaleType(ScaleType.CENTER_CROP);
		backgroundImage.setImageResource(R.drawable.qbon_bg_landingpage);

		// 白色部分
		FreeLayout lightLayout = (FreeLayout) addFreeView(new FreeLayout(context), MATCH_PARENT, 680, new int[] { RelativeLayout.CENTER_IN_PARENT });
		lightLayout.setBackgroundResource(R.drawable.qbon_img_landingpage_light);

		// qbon logo
		View qbonTitleView = lightLayout.addFreeView(new View(context), 578, 234, new int[] { RelativeLayout.CENTER_IN_PARENT });
		qbonTitleView.setBackgroundResource(R.drawable.qbon_img_landingpage_logo);

		// 按鈕部分
		FreeLayout buttonLayout = (FreeLayout) addFreeView(new FreeLayout(context), MATCH_PARENT, 100, lightLayout, new int[] { RelativeLayout.BELOW });

		// qbon copyright text
		View qbonCopyright = buttonLayout.addFreeView(new View(context), 402, 40, new int[] { RelativeLayout.CENTER_HORIZONTAL });
		qbonCopyright.setBackgroundResource(R.drawable.qbon_img_landingpage_footer);
	}
}
