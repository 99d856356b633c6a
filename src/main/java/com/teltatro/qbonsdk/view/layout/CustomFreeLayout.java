/*
 * Turns a FreeLayout into a pressable button: the constructor keeps a normal and a pressed
 * background id, shows the normal one and installs a touch listener that shows the pressed one on
 * ACTION_DOWN and restores the normal one on ACTION_UP or ACTION_CANCEL. A static timestamp shared
 * by all instances throttles presses through isFastDoubleClick.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class CustomFreeLayout extends FreeLayout {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: a call accepted at t=1000 stores 1000; a call at 1500 gives 500 and returns
        // true without updating, so the window counts from the last accepted call; at 1800 the gap
        // is 800, fails the strict check, and is accepted. A gap of 0 is also accepted.
        if (0L < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    private int rid = 0;
    private int pressRid = 0;

    public CustomFreeLayout(Context context, int rid, int pressRid) {
        super(context);

        this.rid = rid;
        this.pressRid = pressRid;

        setBackgroundResource(rid);

        setOntouchListener();
    }

    /**
     * Replaces both ids and shows the new normal background at once; the pressed one is used from
     * the next touch.
     */
    public void setBackgroundRid(int rid, int preRid) {
        this.rid = rid;
        this.pressRid = preRid;

        setBackgroundResource(rid);
    }

    private void setOntouchListener() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Returning true consumes a throttled down event, so the background stays
                        // normal and the view's own touch handling never sees it.
                        if (isFastDoubleClick()) {
                            return true;
                        }
                        setBackgroundResource(pressRid);

                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setBackgroundResource(rid);
                        break;
                }
                // Returning false passes the event on to the view's own touch handling, which is
                // where clicks are delivered.
                return false;
            }
        });
    }

}
