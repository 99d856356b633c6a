/*
 * Builds the login screen on BaseLayout's inherited title bar and content area, which already
 * exist when this constructor runs. A contact button sits at the right of the title bar. The
 * content scrolls and stacks a logo, a Facebook login button, a regular login button and an info
 * text from top to bottom, each placed BELOW the view before it. The three buttons are public so
 * the owner can attach click handling; their labels are child text views filled here from string
 * resources.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class LoginLayout extends BaseLayout {
	
	public CustomFreeLayout contactQbonLayout;
	public CustomFreeLayout loginLayout;
	public CustomFreeLayout fbLoginLayout;

	public LoginLayout(Context context) {
		super(context);

		setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		
		titleText.setText(context.getString(R.string.qbon_title_login)); // 標題文字
		
		// 聯絡qbon按鈕
		contactQbonLayout = (CustomFreeLayout) titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_service, R.drawable.qbon_btn_nav_service_on), 50, 50, new int[] {RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
		setMargin(contactQbonLayout, 0, 0, ViewCaculate.getPadding(12), 0);
		
		// The content sits in a scrolling container, so the stacked logo, buttons and text stay
		// reachable when the screen is shorter than all of them combined.
		FreeLayout scrollLayout = contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		
		// qbon logo
		ImageView loginTitleImage = (ImageView) scrollLayout.addFreeView(new ImageView(context), 438, 134, new int[] {RelativeLayout.CENTER_HORIZONTAL});
		setMargin(loginTitleImage, 0, ViewCaculate.getPadding(80), 0, 0);
		loginTitleImage.setBackgroundResource(R.drawable.qbon_img_big_logo);
		
		// fb登入按鈕
		fbLoginLayout = (CustomFreeLayout) scrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_fb, R.drawable.qbon_btn_fb_on), 580, 74, new int[] {RelativeLayout.CENTER_HORIZONTAL}, loginTitleImage, new int[] {RelativeLayout.BELOW});
		setMargin(fbLoginLayout, 0, ViewCaculate.getPadding(80), 0, 0);
		
		// fb登入文字
		FreeTextView fbLoginText = (FreeTextView) fbLoginLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(fbLoginText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, context.getString(R.string.qbon_facebook_login_text));
		
		// 登入按鈕
		loginLayout = (CustomFreeLayout) scrollLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_offerdetail_favorites, R.drawable.qbon_btn_offerdetail_favorites_on), 580, 74, new int[] {RelativeLayout.CENTER_HORIZONTAL}, fbLoginLayout, new int[] {RelativeLayout.BELOW});
		setMargin(loginLayout, 0, ViewCaculate.getPadding(15), 0, 0);
		
		// 登入文字
		FreeTextView loginText = (FreeTextView) loginLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_IN_PARENT});
		setFreeText(loginText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, context.getString(R.string.qbon_login_text));
		
		// 登入信息文字
		FreeTextView infoDesText = (FreeTextView) scrollLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] {RelativeLayout.CENTER_HORIZONTAL}, loginLayout, new int[] {RelativeLayout.BELOW});
		setMargin(infoDesText, 0, ViewCaculate.getPadding(26), 0, 0);
		setFreeText(infoDesText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, context.getString(R.string.qbon_login_info_des_text));
	}

}
