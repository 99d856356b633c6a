/*
 * Password change form using the base frame. Three masked input rows are stacked in the content
 * area, each followed by a 1-high border line, then two buttons below. Every view is anchored
 * BELOW the one added before it, so insertion order sets vertical order. Public fields expose the
 * three edit texts, both buttons and the first row's caption for outside code to read and set.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class ChangePasswordLayout extends BaseLayout {

	/**
	 * The three edit texts are the form's inputs, in top-to-bottom order.
	 */
	public FreeEditText currentValidEditText, newPasswordEditText, confirmPasswordEditText;
	public CustomFreeTextView saveChangeText, resendValidText;
	/**
	 * This is the first row's caption, which starts empty. It is exposed so outside code can set
	 * its label; the other two captions come from string resources.
	 */
	public FreeTextView inputTitleText;

	public ChangePasswordLayout(Context context) {
		super(context);
		titleText.setText(context.getString(R.string.qbon_title_change_password));

		// Each input row is MATCH_PARENT wide and 90 tall; this first one has no anchor, so it
		// sits at the top of the content area.
		InputLayout currentPasswordLayout = (InputLayout)contentLayout.addFreeView(new InputLayout(context), MATCH_PARENT, 90);
		setFreeText(currentPasswordLayout.inputTitleText, Gravity.CENTER_VERTICAL , ViewCaculate.getTextSize(18), Color.GRAY , "");
		inputTitleText = currentPasswordLayout.inputTitleText;
		setFreeEditText(currentPasswordLayout.inputEditText, Color.parseColor(Const.COLOR_ORANGE_RED), ViewCaculate.getTextSize(14), "");
		currentValidEditText = currentPasswordLayout.inputEditText;
		// A password field, so the typed characters are masked.
		currentValidEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Right gravity lines typed text up at the right end, away from the caption on the left.
		currentValidEditText.setGravity(Gravity.RIGHT);
		// An InputLayout squeezed to 1 high with the border background serves as the separator
		// line, and the next row anchors BELOW it.
		View divideView = contentLayout.addFreeView(new InputLayout(context), MATCH_PARENT, 1, currentPasswordLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		InputLayout newPasswordLayout = (InputLayout)contentLayout.addFreeView(new InputLayout(context), MATCH_PARENT, 90, divideView, new int[]{RelativeLayout.BELOW});
		setFreeText(newPasswordLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_change_new_password));
		setFreeEditText(newPasswordLayout.inputEditText, Color.parseColor(Const.COLOR_ORANGE_RED), ViewCaculate.getTextSize(14), "");
		newPasswordEditText = newPasswordLayout.inputEditText;
		// Masked the same way as the first field.
		newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordEditText.setGravity(Gravity.RIGHT);
		divideView = contentLayout.addFreeView(new InputLayout(context), MATCH_PARENT, 1, newPasswordLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		InputLayout confirmPasswordLayout = (InputLayout)contentLayout.addFreeView(new InputLayout(context), MATCH_PARENT, 90, divideView, new int[]{RelativeLayout.BELOW});
		setFreeText(confirmPasswordLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.qbon_change_confirm_password));
		setFreeEditText(confirmPasswordLayout.inputEditText, Color.parseColor(Const.COLOR_ORANGE_RED), ViewCaculate.getTextSize(14), "");
		confirmPasswordEditText = confirmPasswordLayout.inputEditText;
		// Masked the same way as the first field.
		confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEditText.setGravity(Gravity.RIGHT);
		divideView = contentLayout.addFreeView(new InputLayout(context), MATCH_PARENT, 1, confirmPasswordLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		// The save button is 580 by 74 and centered, 20 units below the last line. Its label
		// reuses the contact_qbon_send string.
		saveChangeText = (CustomFreeTextView)contentLayout.addFreeView(new CustomFreeTextView(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on),580,74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, divideView, new int[] {RelativeLayout.BELOW});
		setMargin(saveChangeText, 0, ViewCaculate.getPadding(20), 0, 0);
		setFreeText(saveChangeText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.WHITE, context.getString(R.string.contact_qbon_send));

		// The resend button, 580 by 74, sits 13 units below the save button with a brown drawable
		// pair.
		resendValidText = (CustomFreeTextView)contentLayout.addFreeView(new CustomFreeTextView(context, R.drawable.qbon_btn_brown, R.drawable.qbon_btn_brown_on),580,74, new int[]{RelativeLayout.CENTER_HORIZONTAL}, saveChangeText, new int[] {RelativeLayout.BELOW});
		setMargin(resendValidText, 0, ViewCaculate.getPadding(13), 0, 0);
		setFreeText(resendValidText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.WHITE, context.getString(R.string.qbon_forgot_resend_vaild));
	}
}
