/*
 * Builds one horizontal row for a descriptive entry: an icon slot at the left, a title to its
 * right, a value text and a 30x30 arrow image both pinned to the right edge. Callers fill in the
 * content through the public fields.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class DescriptLayout extends FreeLayout {
    public FreeTextView inputTitleText;
    public ImageView arrowImage;
    public View icon;
    public FreeTextView inputText;

    public DescriptLayout(Context context) {
        super(context);

        // The field is typed View but a FreeTextView is created here, so text can be set after
        // casting.
        icon = addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL});
        setMargin(icon, ViewCaculate.getPadding(10.0F), 0, 0, 0);

        // Anchored RIGHT_OF the wrap-content icon, so the title moves right as the icon's content
        // grows.
        inputTitleText = (FreeTextView)addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, icon, new int[]{RIGHT_OF});
        setMargin(inputTitleText, ViewCaculate.getPadding(8.0F), 0, 0, 0);

        // Right-aligned and also laid out after the title.
        inputText = (FreeTextView)addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT}, inputTitleText, new int[]{RIGHT_OF});
        // The 10-unit right margin keeps the value text off the right edge, which it shares with
        // the arrow.
        setMargin(inputText, 0, 0, ViewCaculate.getPadding(10.0F), 0);

        arrowImage = (ImageView)addFreeView(new ImageView(context), 30, 30, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
        arrowImage.setBackgroundResource(R.drawable.qbon_btn_listarrow);
    }
}
