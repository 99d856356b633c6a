/*
 * Builds one icon-title-content row. A 36 by 48 icon sits at the left, the title is placed right
 * of it, and the content text takes the remaining width. Callers set the drawable and texts
 * through the public fields and may add extra children.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class StoreInfoRowLayout extends FreeLayout {

	public View icon;
	public FreeTextView titleText;
	public FreeTextView contentText;
	
	public StoreInfoRowLayout(Context viewContext) {
		super(viewContext);
		
		icon = addFreeView(new View(viewContext), 36, 48, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(icon, ViewCaculate.getPadding(12), 0, 0, 0);
		
		titleText = (FreeTextView)addFreeView(new FreeTextView(viewContext), WRAP_CONTENT, WRAP_CONTENT, 
				new int[]{RelativeLayout.CENTER_VERTICAL}, icon, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(titleText, ViewCaculate.getPadding(5), 0, 0, 0);

	    // MATCH_PARENT and RIGHT_OF the title, with a right margin of 5, so the content text fills
	    // from the title to the row's right edge.
	    contentText = (FreeTextView)addFreeView(new FreeTextView(viewContext), MATCH_PARENT, WRAP_CONTENT,
	    		new int[]{RelativeLayout.CENTER_VERTICAL}, titleText, new int[]{RelativeLayout.RIGHT_OF});
	    setMargin(contentText, ViewCaculate.getPadding(2), 0, ViewCaculate.getPadding(5), 0);
	}
	
}
