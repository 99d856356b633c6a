/*
 * Builds the account screen on top of the base title-and-content frame. The back button is hidden,
 * and a close button on the left and a service button on the right are added to the title bar.
 * Below that, a scrolling column holds read-only account rows, then tappable rows, then two
 * full-width buttons. Each row is anchored BELOW the previous one, so insertion order sets
 * vertical order. The views outside code needs are exposed as public fields: value texts to fill,
 * and rows and buttons to take clicks.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.FreeTextView;

public class AccountInfoLayout extends BaseLayout {

	/**
	 * This is the same object as the inherited baseMenuLayout, which BaseLayout adds hidden.
	 */
	public FreeLayout menuLayout;
	public CloseLayout closeLayout;
	public CustomFreeTextView logoutText;
	/**
	 * Of all the rows built, only these three are kept as fields. Account, name, area and mobile
	 * rows expose just their value text.
	 */
	public DescriptLayout tutorLayout, privateListLayout;
	public DescriptLayout aboutLayout;
	public FreeTextView mobileText;
	public FreeTextView userNameText;
	public FreeTextView userAccountText;
	public FreeTextView areaText;
	public FreeLayout userListLayout;
	public CustomFreeLayout contactQbonLayout;
	public CustomFreeTextView changePasswordText;
	public WalletFilterLayout filterLayout;

	public AccountInfoLayout(Context context) {
		super(context);

		menuLayout = baseMenuLayout;
		// The back button is hidden here; closeLayout, placed on the left of the title bar, takes
		// its spot.
		backLayout.setVisibility(View.GONE);
		// The 8-unit top margin separates the first row from the title bar.
		setMargin(contentLayout,0,ViewCaculate.getPadding(8),0,0);
		// The service button is 50 by 50, vertically centered and pinned to the right of the title
		// bar. It has separate normal and pressed drawables.
		contactQbonLayout = (CustomFreeLayout)titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_service, R.drawable.qbon_btn_nav_service_on),50,50, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT });
		setMargin(contactQbonLayout, 0, 0, ViewCaculate.getPadding(12), 0);
		titleText.setText(context.getString(R.string.qbon_my_account_info));
		// It has no horizontal rule, so it sits at the left edge of the title bar, offset by the
		// 12-unit margin below.
		closeLayout = (CloseLayout)titleLayout.addFreeView(new CloseLayout(context),65,65, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(12), 0, 0, 0);
		// All rows and buttons go into this scroll child, so the column scrolls when it is taller
		// than the content area.
		FreeLayout scrollLayout = contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		// Every row is 588 by 88 and horizontally centered. This first one has no anchor, so it
		// sits at the top of the scroll content.
		DescriptLayout accountLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setFreeText(accountLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_useraccount));
		userAccountText = accountLayout.inputText;
		// The value starts with the same caption string as the title, until outside code replaces
		// it through userAccountText.
		setFreeText(userAccountText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_RED), context.getString(R.string.qbon_accountinfo_useraccount));
		// The four info rows hide their arrow to show they are display-only. The about, tutor and
		// private-list rows keep it.
		accountLayout.arrowImage.setVisibility(View.GONE);
		accountLayout.icon.setBackgroundResource(R.drawable.qbon_icon_people);
		// Each 1-high divider hangs BELOW its row. The next row is anchored to the row itself, not
		// the divider, so the divider overlaps the next row's top edge.
		View divideView = scrollLayout.addFreeView(new View(context), MATCH_PARENT, 1, accountLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		// Same pattern as the account row: a centered 588 by 88 row BELOW the previous one, with
		// caption, value view, hidden arrow and icon.
		DescriptLayout nameLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, accountLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(nameLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_name));
		userNameText = nameLayout.inputText;
		setFreeText(userNameText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_RED), "");
		nameLayout.arrowImage.setVisibility(View.GONE);
		nameLayout.icon.setBackgroundResource(R.drawable.qbon_icon_name);
		divideView = scrollLayout.addFreeView(new View(context), MATCH_PARENT, 1, nameLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		DescriptLayout areaLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, nameLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(areaLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_area));
		areaText = areaLayout.inputText;
		setFreeText(areaText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_RED), "");
		areaLayout.arrowImage.setVisibility(View.GONE);
		areaLayout.icon.setBackgroundResource(R.drawable.qbon_icon_map);
		divideView = scrollLayout.addFreeView(new View(context), MATCH_PARENT, 1, areaLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);
		
		DescriptLayout mobileLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, areaLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(mobileLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_mobile));
		mobileText = mobileLayout.inputText;
		setFreeText(mobileText, Gravity.RIGHT | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_ORANGE_RED), "");
		mobileLayout.arrowImage.setVisibility(View.GONE);
		mobileLayout.icon.setBackgroundResource(R.drawable.qbon_icon_phone);
		divideView = scrollLayout.addFreeView(new View(context), MATCH_PARENT, 1, mobileLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		// The about row sets only a caption and no icon. Its value text and arrow keep whatever
		// DescriptLayout gives them.
		aboutLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, mobileLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(aboutLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_about_solomo));
		divideView = scrollLayout.addFreeView(new View(context), MATCH_PARENT, 1, aboutLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		tutorLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, aboutLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(tutorLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_tutor_text));
		
		// The private-list row is placed directly below tutorLayout; the tutor row gets no divider
		// of its own.
		privateListLayout = (DescriptLayout)scrollLayout.addFreeView(new DescriptLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, tutorLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(privateListLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_accountinfo_privatelist));
		divideView = scrollLayout.addFreeView(new View(context), MATCH_PARENT, 1, privateListLayout, new int[]{RelativeLayout.BELOW});
		divideView.setBackgroundResource(R.drawable.qbon_bg_border);

		// This is the first view anchored to a divider, not a row. The change-password button sits
		// 15 units below the line under the private-list row.
		changePasswordText = (CustomFreeTextView)scrollLayout.addFreeView(new CustomFreeTextView(context, R.drawable.qbon_btn_590_red, R.drawable.qbon_btn_590_red_on), 588, 60, new int[]{RelativeLayout.CENTER_HORIZONTAL}, divideView, new int[]{RelativeLayout.BELOW});
		setFreeText(changePasswordText, Gravity.CENTER | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.WHITE, context.getString(R.string.qbon_accountinfo_changepassword));
		setMargin(changePasswordText,0, ViewCaculate.getPadding(15), 0, 0);
		// The logout button uses the same 588 by 60 size, with a brown drawable pair, 13 units
		// below change-password.
		logoutText = (CustomFreeTextView)scrollLayout.addFreeView(new CustomFreeTextView(context, R.drawable.qbon_btn_590_brown, R.drawable.qbon_btn_590_brown_on), 588, 60, new int[]{RelativeLayout.CENTER_HORIZONTAL}, changePasswordText, new int[]{RelativeLayout.BELOW});
		setMargin(logoutText, 0, ViewCaculate.getPadding(13), 0, 0);
		setFreeText(logoutText, Gravity.CENTER | Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.WHITE, context.getString(R.string.qbon_accountinfo_logout));
		// The closing spacer, 13 units tall below logout, leaves a gap at the bottom when the
		// column is scrolled to its end.
		divideView = scrollLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(13), logoutText, new int[] {RelativeLayout.BELOW});
	}
}
