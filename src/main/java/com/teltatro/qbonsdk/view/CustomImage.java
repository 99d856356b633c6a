/*
 * Image view that shows its normal background drawable and switches to the press drawable on touch
 * down, then back on release or cancel. Both ids are set only in the constructor; unlike the text
 * variant, there is no setter.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CustomImage extends ImageView
{
    private int rid = 0;
    private int pressRid = 0;

    public CustomImage(Context context, int rid, int pressRid)
    {
        super(context);

        this.rid = rid;
        this.pressRid = pressRid;
        this.setBackgroundResource(rid);
        setOntouchListener();
    }

    private void setOntouchListener()
    {
        this.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        CustomImage.this.setBackgroundResource(pressRid);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        CustomImage.this.setBackgroundResource(rid);
                        break;

                    default:
                        break;
                }

                // Returns false so the touch is not consumed here and the view's normal click
                // handling still runs.
                return false;
            }
        });
    }
}
