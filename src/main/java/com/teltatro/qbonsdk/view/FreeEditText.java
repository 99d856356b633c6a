/*
 * Edit text that sets its font size from a value scaled to the screen's shorter side and converted
 * through the scaled density.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.widget.EditText;

public class FreeEditText extends EditText
{
    private Context mContext;
    private float sdtDensity = 1.5f;
    private int picSize = 480;

    public FreeEditText(Context context)
    {
        super(context);
        mContext = context;
        setPadding(0, 0, 0, 0);
    }

    public void setPicSize(int _picSize)
    {
        picSize = _picSize;
    }

    public void setTextSizeFitSp(float spValue)
    {
        int monitorWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int monitorHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        if (monitorWidth > monitorHeight)
            monitorWidth = monitorHeight;

        // Worked example: spValue 20 on a screen whose short side is 720, with picSize 480, gives
        // 20 × 1.5 × 720 / 480 = 45 px. With a scaledDensity of 2, px2sp then yields 45 / 2 / 1.3
        // ≈ 17.3, which is passed to setTextSize.
        float pxValue = spValue * sdtDensity * monitorWidth / picSize;

        float sp = px2sp(pxValue);

        super.setTextSize(sp);
    }

    public void setTextSizeFitPx(float pxValue)
    {
        float sp = px2sp(pxValue) - 1;

        super.setTextSize(sp);
    }

    private float px2sp(float pxValue)
    {
        float density = mContext.getResources().getDisplayMetrics().scaledDensity;

        return (pxValue / density) / 1.3f;
    }
}
