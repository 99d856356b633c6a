/*
 * Builds an ad banner: a full-size ViewPager with a previous arrow at the left edge and a next
 * arrow at the right edge, both vertically centred. The pager and both arrows are public fields,
 * so the owner fills the pager and shows or wires the arrows. A touch listener on the pager stops
 * parent views from taking over its gestures.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class BannerView extends FreeLayout
{
    public ViewPager bannerPager;
    public ImageView leftArrowImage;
    public ImageView rightArrowImage;

    public BannerView(Context context)
    {
        super(context);


        bannerPager = (ViewPager) this.addFreeView(new ViewPager(context), MATCH_PARENT, MATCH_PARENT);

        // Both arrows are 64 by 74 and start GONE, so only the pager shows until the owner changes
        // their visibility.
        leftArrowImage = (ImageView) this.addFreeView(new ImageView(context), 64, 74, new int[]{CENTER_VERTICAL});
        leftArrowImage.setBackgroundResource(R.drawable.qbon_btn_ad_prev);
        leftArrowImage.setVisibility(View.GONE);

        rightArrowImage = (ImageView) this.addFreeView(new ImageView(context), 64, 74, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
        rightArrowImage.setBackgroundResource(R.drawable.qbon_btn_ad_next);
        rightArrowImage.setVisibility(View.GONE);

        bannerPager.setOnTouchListener(new android.view.View.OnTouchListener()
        {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event)
            {
                PointF downP = new PointF();
                PointF curP = new PointF();

                int act = event.getAction();

                // On down, move and up, the pager asks its parents not to intercept, so an
                // enclosing scrolling view does not take horizontal swipes. Returning false leaves
                // the event to the pager's own handling.
                if (act == MotionEvent.ACTION_DOWN || act == MotionEvent.ACTION_MOVE
                        || act == MotionEvent.ACTION_UP)
                {
                    ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                    if (downP.x == curP.x && downP.y == curP.y)
                    {
                        return false;
                    }
                }

                return false;
            }
        });
    }
}
