/*
 * Text view whose background swaps between two drawable resources while it is touched: the press
 * drawable on down, and the normal one on release or cancel. The touch listener reads both ids
 * from the fields when each event arrives, so a later setBackgroundRid call changes what the
 * following touches show.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class CustomFreeTextView extends FreeTextView
{
    private int rid = 0;
    private int pressRid = 0;

    public CustomFreeTextView(Context context, int rid, int pressRid)
    {
        super(context);

        this.rid = rid;
        this.pressRid = pressRid;
        this.setBackgroundResource(rid);
        setOntouchListener();
    }

    public void setBackgroundRid(int rid, int pressRid)
    {
        this.rid = rid;
        this.pressRid = pressRid;
        this.setBackgroundResource(rid);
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
                        CustomFreeTextView.this.setBackgroundResource(pressRid);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        CustomFreeTextView.this.setBackgroundResource(rid);
                        break;

                    default:
                        break;
                }

                // Returning false does not consume the touch, so the view's own handling and its
                // click listeners still get the event.
                return false;
            }
        });
    }
}
