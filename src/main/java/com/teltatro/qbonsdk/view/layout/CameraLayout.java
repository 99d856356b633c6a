/*
 * Full-screen camera preview with an 88-tall navigation bar laid over the top. The bar holds a
 * back button with a text label, and both are public for outside code to reach.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CameraView;
import com.teltatro.qbonsdk.view.FreeTextView;

public class CameraLayout extends FreeLayout {

	public CameraView cameraView;
	public FreeLayout backLayout;

	public CameraLayout(Context context) {
		super(context);

		// The camera view is added first, so the title bar added next draws on top of it.
		cameraView = (CameraView)addFreeView(new CameraView(context),MATCH_PARENT,MATCH_PARENT);

		FreeLayout titleLayout = (FreeLayout)addFreeView(new FreeLayout(context),MATCH_PARENT,88);
		titleLayout.setBackgroundResource(R.drawable.qbon_bg_nav);
		// The back button is a 100 by 58 pressable layout with its own centered caption. The field
		// is typed as FreeLayout, so callers see only that type.
		backLayout = (CustomFreeLayout)titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_prev, R.drawable.qbon_btn_nav_prev_on),100,58,new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(backLayout, ViewCaculate.getPadding(7), 0, 0 ,0);
		FreeTextView backText = (FreeTextView)backLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(backText, Gravity.CENTER, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BASE_GROUND), context.getString(R.string.qbon_back_page));
	}
}
