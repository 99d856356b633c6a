/*
 * Builds the contact form on top of BaseLayout. It sets the header title, then fills a scrollable
 * FreeLayout inside contentLayout with a section title, three stacked 580x87 rows (email, mobile,
 * question type), a content label, a 580x200 content input, a send button and a spacer. Almost
 * every view is anchored BELOW the view created just before it, so the order of the constructor is
 * the vertical order on screen. The public fields expose the inputs and the tappable rows so other
 * code can read the text, show the chosen question type and attach click handling; the constructor
 * attaches no listeners itself.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class ContactQbonLayout extends BaseLayout {
    /**
     * Row whose own edit text is set to GONE; its value is shown through questionTypeText instead.
     */
    public IconInputLayout questionTypeLayout;
    /**
     * Send button; as a CustomFreeLayout it swaps between qbon_btn_red and qbon_btn_red_on while
     * pressed, and an ACTION_DOWN within 800 ms of the last accepted one is swallowed.
     */
    public CustomFreeLayout sendLayout;
    public FreeEditText contentText;
    /**
     * mobileEditText and mailEditText are the inputEditText views of their rows, kept as
     * shortcuts, not separate views.
     */
    public FreeEditText mobileEditText;
    public FreeEditText mailEditText;
    public FreeTextView questionTypeText;

    public ContactQbonLayout(Context context) {
        super(context);

        titleText.setText(context.getString(R.string.qbon_title_contact_qbon));

        // The whole form sits in a scroll view that fills contentLayout, so the fixed-height rows
        // and content box can still be reached on short screens.
        FreeLayout contactLayout = contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);


        FreeTextView contactTitleText = (FreeTextView)contactLayout.addFreeView(new FreeTextView(context), 580, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
        setMargin(contactTitleText, 0, ViewCaculate.getPadding(15.0F), 0, 0);
        setFreeText(contactTitleText, Gravity.LEFT, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_type_title));

        // Each row sits below the previous one and is centred horizontally; the
        // top, center and bottom backgrounds make the three rows look like one block, so keep that
        // order if rows are reordered.
        IconInputLayout mailLayout = (IconInputLayout)contactLayout.addFreeView(new IconInputLayout(context), 580, 87, new int[]{CENTER_HORIZONTAL}, contactTitleText, new int[]{BELOW});
        mailLayout.setBackgroundResource(R.drawable.qbon_bg_input_top);
        mailLayout.icon.setBackgroundResource(R.drawable.qbon_icon_mail);


        setFreeText(mailLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_email_title));
        // Only the first row gets a top margin, which separates the block from the section title
        // while the three rows stay flush against each other.
        setMargin(mailLayout, 0, ViewCaculate.getPadding(20.0F), 0, 0);

        setFreeEditText(mailLayout.inputEditText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        mailEditText = mailLayout.inputEditText;
        // Right gravity aligns the typed email so it sits opposite the row title.
        mailEditText.setGravity(Gravity.RIGHT);
        mailEditText.setSingleLine(true);

        // Anchored below mailLayout; the question-type row is anchored below this one in turn, so
        // removing a row means re-anchoring the next one.
        IconInputLayout mobileLayout = (IconInputLayout)contactLayout.addFreeView(new IconInputLayout(context), 580, 87, new int[]{CENTER_HORIZONTAL}, mailLayout, new int[]{BELOW});
        mobileLayout.setBackgroundResource(R.drawable.qbon_bg_input_center);
        mobileLayout.icon.setBackgroundResource(R.drawable.qbon_icon_phone);

        setFreeText(mobileLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_mobile_title));

        setFreeEditText(mobileLayout.inputEditText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        mobileEditText = mobileLayout.inputEditText;
        mobileEditText.setSingleLine(true);
        mobileEditText.setGravity(Gravity.RIGHT);

        questionTypeLayout = (IconInputLayout)contactLayout.addFreeView(new IconInputLayout(context), 580, 87, new int[]{CENTER_HORIZONTAL}, mobileLayout, new int[]{BELOW});

        questionTypeLayout.icon.setBackgroundResource(R.drawable.qbon_icon_use);
        questionTypeLayout.setBackgroundResource(R.drawable.qbon_bg_input_bottom);

        setFreeText(questionTypeLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_question_type));
        // With the edit text gone the row takes no typing and works only as a display and tap
        // target.
        questionTypeLayout.inputEditText.setVisibility(View.GONE);

        // A 30x30 arrow pinned to the right edge and pulled in by a 12-unit right margin.
        View arrowView = questionTypeLayout.addFreeView(new View(context), 30, 30, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
        arrowView.setBackgroundResource(R.drawable.qbon_img_list_arrow);
        setMargin(arrowView, 0, 0, ViewCaculate.getPadding(12.0F), 0);

        // Placed to the left of the arrow, so the arrow must be added first for this
        // anchor to exist.
        questionTypeText = (FreeTextView)questionTypeLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, arrowView, new int[]{LEFT_OF});
        setFreeText(questionTypeText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.BLACK, "");
        // Only this row's title gets a 7-unit left margin; the email and mobile titles keep their
        // default position.
        setMargin(questionTypeLayout.inputTitleText, ViewCaculate.getPadding(7.0F), 0, 0, 0);

        // Anchored below the question-type row and left-aligned with the section title,
        // not centred like the rows.
        FreeTextView questionTitleText = (FreeTextView)contactLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, questionTypeLayout, new int[]{BELOW}, contactTitleText, new int[]{ALIGN_LEFT});
        setFreeText(questionTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_content_title));

        // Same 580 width as the rows, so its edges line up with the block above.
        contentText = (FreeEditText)contactLayout.addFreeView(new FreeEditText(context), 580, 200, new int[]{CENTER_HORIZONTAL}, questionTitleText, new int[]{BELOW});
        contentText.setBackgroundResource(R.drawable.qbon_bg_register_border);
        // Inner padding of 10 on every side keeps the typed text off the border drawn by
        // qbon_bg_register_border.
        contentText.setPadding(ViewCaculate.getPadding(10.0F), ViewCaculate.getPadding(10.0F), ViewCaculate.getPadding(10.0F), ViewCaculate.getPadding(10.0F));

        setFreeEditText(contentText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        setMargin(contentText, 0, ViewCaculate.getPadding(7.0F), 0, 0);

        // Anchored below the content box with a 15-unit gap, and it takes its pressed and normal
        // backgrounds from the two drawable ids passed here.
        sendLayout = (CustomFreeLayout)contactLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74, new int[]{CENTER_HORIZONTAL}, contentText, new int[]{BELOW});
        setMargin(sendLayout, 0, ViewCaculate.getPadding(15.0F), 0, 0);

        // The label is centred inside the button, so it stays centred at any text length.
        FreeTextView loginText = (FreeTextView)sendLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        setFreeText(loginText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.WHITE, context.getString(R.string.contact_qbon_send));

        // Empty spacer of getPadding(20) height below the button, so the scroll view leaves room
        // under it when scrolled to the end.
        contactLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(20.0F), sendLayout, new int[]{BELOW});
    }
}
