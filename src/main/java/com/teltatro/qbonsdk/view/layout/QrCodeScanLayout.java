/*
 * Builds the QR scanning screen. A QRView covers the whole layout, and a 90-high title bar with a
 * centred bold title and a back button is added over it. Instead of filling BaseLayout's own title
 * bar, it creates new views and assigns them to the inherited titleLayout, titleText and
 * backLayout fields, so code that uses those fields reaches these views.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.zxing.libqr.QRView;

public class QrCodeScanLayout extends BaseLayout{
	
	public QRView qrView;

	public QrCodeScanLayout(Context context) {
		super(context);
		qrView = (QRView) this.addFreeView(new QRView(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//title layout
		titleLayout = (FreeLayout) this.addFreeView(new FreeLayout(context), LayoutParams.MATCH_PARENT, 90);
		titleLayout.setBackgroundResource(R.drawable.qbon_bg_tab);
		//title text
		titleText = (FreeTextView) titleLayout.addFreeView(new FreeTextView(context), 400, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		this.setFreeText(titleText, Gravity.CENTER, ViewCaculate.getTextSize(20), Color.WHITE, context.getString(R.string.qbon_title_scan));
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		//back layout
		backLayout = (CustomFreeLayout) titleLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_nav_prev, R.drawable.qbon_btn_nav_prev_on), 
				100, 58, new int[]{RelativeLayout.CENTER_VERTICAL});
		// The first of the two drawables given to CustomFreeLayout is also set here as the
		// starting background.
		backLayout.setBackgroundResource(R.drawable.qbon_btn_nav_prev);
		this.setMargin(backLayout, Const.PADDING_S, 0, 0, 0);
		//back text
		FreeTextView backText = (FreeTextView) backLayout.addFreeView(new FreeTextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		this.setFreeText(backText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_BASE_GROUND), context.getString(R.string.qbon_back_page));
	}

}
