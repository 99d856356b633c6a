package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;

/**
 * Header close button: a fixed 50x50 image centred vertically inside this layout.
 */
public class CloseLayout extends FreeLayout {
    private ImageView closeImage;

    public CloseLayout(Context context) {
        super(context);

        closeImage = (ImageView)addFreeView(new ImageView(context), 50, 50, new int[]{CENTER_VERTICAL});
        closeImage.setBackgroundResource(R.drawable.qbon_btn_nav_close);
    }
}
