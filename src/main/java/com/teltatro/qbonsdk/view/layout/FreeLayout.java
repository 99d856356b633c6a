package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltatro.qbonsdk.view.FreeEditText;

/**
 * RelativeLayout whose child sizes, margins and text sizes are given on a 640-unit-wide design
 * and scaled to the screen's width; -1 and -2 stand for match and wrap parent.
 */
public class FreeLayout extends RelativeLayout {
	public static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	/**
	 * Design width in units. A size of 320 units is half of the shorter screen side on any device.
	 */
	static final float DESIGN_WIDTH = 640f;

	public FreeLayout(Context context) {
		super(context);
	}

	/**
	 * Design units to pixels on this screen; match, wrap and 0 stay as they are, and a positive
	 * size never drops below 1 pixel.
	 */
	protected int toPx(int units) {
		// These values pass through unscaled. Scaling -1 or -2 would turn the match and wrap flags
		// into real pixel sizes.
		if (units == MATCH_PARENT || units == WRAP_CONTENT || units == 0)
			return units;
		// The product is a float, so nothing is lost before rounding. For example, 580 units on a
		// 1080-pixel side gives 580 * 1080 / 640 = 978.75, which rounds to 979.
		int px = Math.round(units * screenWidth() / DESIGN_WIDTH);
		// A nonzero size never rounds to 0. For example, 1 unit on a 240-pixel side is 0.375,
		// which rounds to 0 and is raised to 1.
		return px == 0 ? (units > 0 ? 1 : -1) : px;
	}

	/** The shorter screen side, so landscape scales like portrait. */
	private float screenWidth() {
		// The display metrics are read again on every call, so rotation and configuration changes
		// are picked up.
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		return Math.min(width, height);
	}

	/**
	 * Adds the view with the given size. The rest is read in order: an int[] of rules is applied
	 * against the parent until a View comes, and each int[] after a View against that view.
	 */
	public View addFreeView(View view, int width, int height, Object... rules) {
		LayoutParams params = new LayoutParams(toPx(width), toPx(height));
		View anchor = null;
		// Every rule must be a View or an int[]. Anything else fails the cast below with
		// ClassCastException.
		for (Object rule : rules) {
			if (rule instanceof View) {
				anchor = (View) rule;
				// RelativeLayout rules refer to the anchor by id, so an anchor without one gets a
				// generated id. An id it already has is kept.
				if (anchor.getId() == View.NO_ID)
					anchor.setId(View.generateViewId());
				continue;
			}
			// RelativeLayout resolves anchor rules only against children of this same layout.
			for (int verb : (int[]) rule) {
				if (anchor == null)
					params.addRule(verb);
				else
					params.addRule(verb, anchor.getId());
			}
		}
		addView(view, params);
		// The same view is returned, so callers can cast it back to the concrete type they passed
		// in.
		return view;
	}

	/**
	 * Adds the view with its top-left corner at (left, top).
	 */
	public View addFreeView(View view, int left, int top, int width, int height) {
		// A call with exactly four ints after the view picks this overload, not the varargs one.
		View added = addFreeView(view, width, height);
		setMargin(added, left, top, 0, 0);
		return added;
	}

	/**
	 * Adds a ScrollView of the given size holding the layout, which keeps the ScrollView's width
	 * and wraps its height; the layout is returned for its own children.
	 */
	public FreeLayout addFreeScrollView(FreeLayout layout, int width, int height) {
		ScrollView scrollView = (ScrollView) addFreeView(new ScrollView(getContext()), width, height);
		// Children added to the returned inner layout are the ones that scroll. The ScrollView
		// itself is not returned.
		scrollView.addView(layout, new ScrollView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		return layout;
	}

	public void setMargin(View view, int left, int top, int right, int bottom) {
		// The view must already be added to a RelativeLayout, or its params are null or of another
		// type. Each call replaces all four margins, and the values are in design units.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(toPx(left), toPx(top), toPx(right), toPx(bottom));
		view.setLayoutParams(params);
	}

	public void setFreeLayoutFF() {
		// Params set here are replaced if this layout is later added through addFreeView, which
		// passes its own params.
		setLayoutParams(new LayoutParams(MATCH_PARENT, MATCH_PARENT));
	}

	public void setFreeLayoutWW() {
		setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
	}

	/**
	 * Sets the gravity, colour and text, and the text size scaled as FreeEditText scales its own.
	 */
	public void setFreeText(TextView textView, int gravity, int textSize, int color, String text) {
		textView.setGravity(gravity);
		// The size is in pixels. With a textSize of 18 on a 1080-pixel side: 18 * 1.5 * 1080 / 480
		// / 1.3 = 46.7 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 1.5f * screenWidth() / 480f / 1.3f);
		textView.setTextColor(color);
		textView.setText(text);
	}

	public void setFreeEditText(FreeEditText editText, int color, int textSize, String text) {
		// The argument order here is colour then size, the reverse of setFreeText.
		editText.setTextSizeFitSp(textSize);
		editText.setTextColor(color);
		editText.setText(text);
	}
}
