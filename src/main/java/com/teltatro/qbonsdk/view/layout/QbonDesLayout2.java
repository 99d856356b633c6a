/*
 * Draws the second tutorial page with the same structure as the first. A title image sits 63
 * padding units from the top, a 344 by 272 step image goes below it, a centred white description
 * goes below that, and three pager dots run along the bottom. Here the middle dot carries the "on"
 * drawable, marking page two of three. Nothing is exposed as a field; every view is created and
 * styled once in the constructor.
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

public class QbonDesLayout2 extends FreeLayout {
	public QbonDesLayout2(Context context) {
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
		// --step img 2
		View desImageView = this.addFreeView(new View(context),
				344, 272,
				new int[] { RelativeLayout.CENTER_HORIZONTAL },
				titleImageView, new int[] { RelativeLayout.BELOW });
		this.setMargin(desImageView, 0,
				ViewCaculate.getPadding(25), 0, 0);
		desImageView.setBackgroundResource(R.drawable.qbon_alley_img_step2);
		// --des text
		FreeTextView desText = (FreeTextView) this.addFreeView(new FreeTextView(context),
				480, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.CENTER_HORIZONTAL }, desImageView,
				new int[] { RelativeLayout.BELOW });
		// The description is 480 wide with wrapped height, so longer text grows downward instead
		// of being clipped.
		this.setMargin(desText, 0,
				ViewCaculate.getPadding(34), 0, 0);
		this.setFreeText(desText, Gravity.CENTER,
				ViewCaculate.getTextSize(14), Color.WHITE,
				context.getString(R.string.qbon_totur_des_text2));
		// --pager 2/3
		FreeLayout pagerLayout = (FreeLayout) this.addFreeView(new FreeLayout(context),
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				new int[] { RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.CENTER_HORIZONTAL });
		this.setMargin(pagerLayout, 0, 0, 0,
				ViewCaculate.getPadding(30));
		
		// The first dot is anchored at the pager row's top left, and the others follow it through
		// RIGHT_OF rules. Removing or reordering a dot would break that chain.
		View pagerView1 = pagerLayout.addFreeView(new View(context),
				16, 16);
		pagerView1.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
		
		View pagerView2 = pagerLayout.addFreeView(new View(context),
				16, 16,
				pagerView1, new int[]{RelativeLayout.RIGHT_OF});
		// Only the second dot is lit on this page.
		pagerView2.setBackgroundResource(R.drawable.qbon_tutorial_img_slide_on);
		this.setMargin(pagerView2, ViewCaculate.getPadding(8), 0, 0, 0);
		
		View pagerView3 = pagerLayout.addFreeView(new View(context),
				16, 16,
				pagerView2, new int[]{RelativeLayout.RIGHT_OF});
		pagerView3.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
		this.setMargin(pagerView3, ViewCaculate.getPadding(8), 0, 0, 0);
	}

}
