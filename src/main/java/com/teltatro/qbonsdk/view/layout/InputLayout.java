/*
 * Builds the same row as IconInputLayout but without the icon: a vertically centred title label at
 * the left and an edit field filling the rest. Both views are public for the caller to fill.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class InputLayout extends FreeLayout {
	
	public FreeTextView inputTitleText;
	public FreeEditText inputEditText;
	
	public InputLayout(Context context) {
		super(context);
		
		inputTitleText = (FreeTextView) addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(inputTitleText, ViewCaculate.getPadding(7), 0, 0, 0);
		
		// Unlike the icon row, this field is not set to a single line, so long input can wrap.
		inputEditText = (FreeEditText) addFreeView(new FreeEditText(context), MATCH_PARENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL}, inputTitleText, new int[] {RelativeLayout.RIGHT_OF});
		inputEditText.setBackgroundColor(Color.TRANSPARENT);
		setMargin(inputEditText, ViewCaculate.getPadding(7), 0, ViewCaculate.getPadding(12), 0);
	}

}
