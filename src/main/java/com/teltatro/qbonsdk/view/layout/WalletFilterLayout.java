/*
 * Builds a two-part filter bar: a left 290 by 68 section and a right one of the same size beside
 * it, each with a centred label and a 13 by 13 dot just left of the label. The left section starts
 * with the "on" background and the right with the plain one. No state is tracked here, so
 * switching the highlighted side is left to the caller, which can change the public views'
 * backgrounds.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class WalletFilterLayout extends FreeLayout {

	public FreeLayout notRedeemLayout;
	public FreeLayout redeemedLayout;
	public FreeTextView leftText;
	public FreeTextView rightText;
	public View leftPointView;
	public View rightPointView;

	public WalletFilterLayout(Context context) {
		super(context);

		this.setFreeLayoutWW();

		// Left section, vertically centred, and the anchor for redeemedLayout.
		notRedeemLayout = (FreeLayout) this.addFreeView(new FreeLayout(context), 290, 68,
				new int[] { RelativeLayout.CENTER_VERTICAL });
		notRedeemLayout.setBackgroundResource(R.drawable.qbon_btn_label_left_on);

		leftText = (FreeTextView) notRedeemLayout.addFreeView(new FreeTextView(context),
				WRAP_CONTENT, WRAP_CONTENT, new int[] { RelativeLayout.CENTER_IN_PARENT });
		setFreeText(leftText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE,
				context.getString(R.string.qbon_filter_redeem));

		// Because the dot is LEFT_OF the centred label with a 5 right margin, it moves with the
		// label as the label's length changes.
		leftPointView = notRedeemLayout.addFreeView(new View(context), 13, 13,
				new int[] { FreeLayout.CENTER_VERTICAL }, leftText,
				new int[] { FreeLayout.LEFT_OF });
		leftPointView.setBackgroundResource(R.drawable.qbon_btn_label_left_on_icon);
		setMargin(leftPointView, 0, 0, ViewCaculate.getPadding(5.0f), 0);

		// RIGHT_OF notRedeemLayout puts the two 290 halves side by side, 580 in all.
		redeemedLayout = (FreeLayout) this.addFreeView(new FreeLayout(context), 290, 68,
				new int[] { RelativeLayout.CENTER_VERTICAL }, notRedeemLayout,
				new int[] { FreeLayout.RIGHT_OF });
		redeemedLayout.setBackgroundResource(R.drawable.qbon_btn_label_right);

		rightText = (FreeTextView) redeemedLayout.addFreeView(new FreeTextView(context),
				WRAP_CONTENT, WRAP_CONTENT, new int[] { RelativeLayout.CENTER_IN_PARENT });
		setFreeText(rightText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE,
				context.getString(R.string.qbon_filter_redeemed));

		rightPointView = redeemedLayout.addFreeView(new View(context), 13, 13,
				new int[] { FreeLayout.CENTER_VERTICAL }, rightText,
				new int[] { FreeLayout.LEFT_OF });
		setMargin(rightPointView, 0, 0, ViewCaculate.getPadding(5.0f), 0);
		// Uses the same icon resource as leftPointView.
		rightPointView.setBackgroundResource(R.drawable.qbon_btn_label_left_on_icon);

	}
}
