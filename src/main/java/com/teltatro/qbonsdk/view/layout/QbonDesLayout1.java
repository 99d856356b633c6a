/*
 * Draws the first of three tutorial pages. On the tutorial background it stacks a title image, a
 * step image and a centred white description, each below the one before, and places a row of three
 * pager dots at the bottom. The first dot uses the "on" drawable to mark page one of three. The
 * sibling pages repeat this structure with a different image, text and lit dot. No fields are
 * exposed, so the page is fully built in the constructor.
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

public class QbonDesLayout1 extends FreeLayout {
	public QbonDesLayout1(Context context) {
		super(context);
		this.setFreeLayoutFF();

		this.setBackgroundResource(R.drawable.qbon_tutorial_bg);
		// --title
		View titleImageView = this.addFreeView(new View(context),
				481, 160,
				new int[] { RelativeLayout.CENTER_HORIZONTAL });
		this.setMargin(titleImageView, 0,
				ViewCaculate.getPadding(63), 0, 0);
		titleImageView.setBackgroundResource(R.drawable.qbon_alley_img_title);
		// --step img 1
		View desImageView = this.addFreeView(new View(context),
				419, 267,
				new int[] { RelativeLayout.CENTER_HORIZONTAL },
				titleImageView, new int[] { RelativeLayout.BELOW });
		// The step image sits 25 padding units below the title image, which itself sits 63 units
		// below the top.
		this.setMargin(desImageView, 0,
				ViewCaculate.getPadding(25), 0, 0);
		desImageView.setBackgroundResource(R.drawable.qbon_alley_img_step1);
		// --des text
		FreeTextView desText = (FreeTextView) this.addFreeView(new FreeTextView(context),
				480, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.CENTER_HORIZONTAL }, desImageView,
				new int[] { RelativeLayout.BELOW });
		this.setMargin(desText, 0,
				ViewCaculate.getPadding(34), 0, 0);
		this.setFreeText(desText, Gravity.CENTER,
				ViewCaculate.getTextSize(14), Color.WHITE,
				context.getString(R.string.qbon_totur_des_text1));
		// --pager 1/3
		FreeLayout pagerLayout = (FreeLayout) this.addFreeView(new FreeLayout(context),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.CENTER_HORIZONTAL });
		// The pager row wraps its three dots and is pinned to the bottom centre, 30 padding units
		// above the edge.
		this.setMargin(pagerLayout, 0, 0, 0,
				ViewCaculate.getPadding(30));
		
		// Each dot is 16 by 16. Dots two and three are chained RIGHT_OF the previous dot with an
		// 8-unit left margin, so the row holds three dots separated by two 8-unit gaps.
		View pagerView1 = pagerLayout.addFreeView(new View(context),
				16, 16);
		pagerView1.setBackgroundResource(R.drawable.qbon_tutorial_img_slide_on);
		
		View pagerView2 = pagerLayout.addFreeView(new View(context),
				16, 16,
				pagerView1, new int[]{RelativeLayout.RIGHT_OF});
		pagerView2.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
		this.setMargin(pagerView2, ViewCaculate.getPadding(8), 0, 0, 0);
		
		View pagerView3 = pagerLayout.addFreeView(new View(context),
				16, 16,
				pagerView2, new int[]{RelativeLayout.RIGHT_OF});
		pagerView3.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
		this.setMargin(pagerView3, ViewCaculate.getPadding(8), 0, 0, 0);

	}

}
