/*
 * Draws the last tutorial page, whose layout differs from the first two. A small step image sits
 * at the top left with a text line to its right, the title image comes below that text, and a
 * button-styled desText sits under the title. The third pager dot is lit to mark page three of
 * three. desText is the only public field, so it is the one view on this page that an owner can
 * reach.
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

public class QbonDesLayout3 extends FreeLayout {
	public FreeTextView desText;

	public QbonDesLayout3(Context context) {
		super(context);
		this.setFreeLayoutFF();
		this.setBackgroundResource(R.drawable.qbon_tutorial_bg);
		// --step img 3
		View desImageView = this.addFreeView(new View(context),
				136, 74);
		// With no position rules, the step image starts at the top left corner and is moved down
		// 24 padding units.
		this.setMargin(desImageView, 0,
				ViewCaculate.getPadding(24), 0, 0);
		desImageView.setBackgroundResource(R.drawable.qbon_alley_img_step3);
		// --des -top
		FreeTextView desTextTop = (FreeTextView) this.addFreeView(new FreeTextView(context),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, desImageView,
				new int[] { RelativeLayout.ALIGN_TOP,
						RelativeLayout.RIGHT_OF });
		this.setFreeText(desTextTop, Gravity.LEFT, ViewCaculate.getTextSize(14),
				Color.WHITE, context.getString(R.string.qbon_totur_des_text3));
		// Under ALIGN_TOP the top margin is added to the anchor's top, so this text begins 28
		// units below the top of the step image instead of level with it.
		this.setMargin(desTextTop, 0,
				ViewCaculate.getPadding(28), 0, 0);

		// --title
		View titleImageView = this.addFreeView(new View(context),
				481, 160,
				new int[] { RelativeLayout.CENTER_HORIZONTAL },
				desTextTop, new int[] { RelativeLayout.BELOW });
		// The title is placed below the top text rather than the image, so its position depends on
		// how tall that wrapped text turns out.
		this.setMargin(titleImageView, 0,
				ViewCaculate.getPadding(100), 0, 0);
		titleImageView.setBackgroundResource(R.drawable.qbon_alley_img_title);
		// --des text
		desText = (FreeTextView) this.addFreeView(new FreeTextView(context),
				460, 90,
				new int[] { RelativeLayout.CENTER_HORIZONTAL }, titleImageView,
				new int[] { RelativeLayout.BELOW });
		this.setMargin(desText, 0,
				ViewCaculate.getPadding(32), 0, 0);
		// Unlike the other descriptions, this one has a fixed 460 by 90 box, a button drawable as
		// its background, and larger black text.
		desText.setBackgroundResource(R.drawable.qbon_tutorial_btn);
		this.setFreeText(desText, Gravity.CENTER,
				ViewCaculate.getTextSize(20), Color.BLACK,
				context.getString(R.string.qbon_totur_des_text4));
		// --pager 3/3
		FreeLayout pagerLayout = (FreeLayout) this.addFreeView(new FreeLayout(context),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.CENTER_HORIZONTAL });
		this.setMargin(pagerLayout, 0, 0, 0,
				ViewCaculate.getPadding(30));
		
		View pagerView1 = pagerLayout.addFreeView(new View(context),
				16, 16);
		pagerView1.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
		
		View pagerView2 = pagerLayout.addFreeView(new View(context),
				16, 16,
				pagerView1, new int[]{RelativeLayout.RIGHT_OF});
		pagerView2.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
		this.setMargin(pagerView2, ViewCaculate.getPadding(8), 0, 0, 0);
		
		View pagerView3 = pagerLayout.addFreeView(new View(context),
				16, 16,
				pagerView2, new int[]{RelativeLayout.RIGHT_OF});
		pagerView3.setBackgroundResource(R.drawable.qbon_tutorial_img_slide_on);
		this.setMargin(pagerView3, ViewCaculate.getPadding(8), 0, 0, 0);
	}

}
