package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Text view placed by FreeLayout, which also sets its scaled text size.
 */
public class FreeTextView extends TextView {
	/**
	 * Only the context constructor exists, so this view cannot be inflated from XML.
	 */
	public FreeTextView(Context context) {
		super(context);
	}
}
