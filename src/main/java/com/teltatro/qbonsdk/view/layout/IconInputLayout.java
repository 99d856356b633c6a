/*
 * Builds one form row: an icon view at the left, a title label to its right, and an edit field
 * filling the rest, all centred vertically. The three views are public, so the caller sets the
 * icon's image, the label text and the field content.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class IconInputLayout extends FreeLayout {
	
	public FreeTextView inputTitleText;
	public FreeEditText inputEditText;
	public View icon;
	
	public IconInputLayout(Context context) {
		super(context);
		
		icon = addFreeView(new View(context), 36, 48, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(icon, ViewCaculate.getPadding(10), 0, 0, 0);
		
		
		inputTitleText = (FreeTextView) addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL}, icon, new int[] {RelativeLayout.RIGHT_OF});
		setMargin(inputTitleText, ViewCaculate.getPadding(8), 0, 0, 0);
		
		// The field is anchored RIGHT_OF the title and also to the parent's right edge, so its
		// width is whatever space remains between them. Its transparent background lets the row's
		// own background show through.
		inputEditText = (FreeEditText) addFreeView(new FreeEditText(context), MATCH_PARENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT}, inputTitleText, new int[] {RelativeLayout.RIGHT_OF});
		inputEditText.setBackgroundColor(Color.TRANSPARENT);
		setMargin(inputEditText, ViewCaculate.getPadding(10), 0, ViewCaculate.getPadding(10), 0);
		inputEditText.setSingleLine(true);
	}

}
