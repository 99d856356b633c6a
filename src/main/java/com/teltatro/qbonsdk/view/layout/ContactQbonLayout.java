package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

/**
 * Contact form: email, mobile and question-type rows stacked as one grouped input, then a
 * free-text box and a send button, all inside a scroll view.
 */
public class ContactQbonLayout extends BaseLayout {
    public IconInputLayout questionTypeLayout;
    public CustomFreeLayout sendLayout;
    public FreeEditText contentText;
    public FreeEditText mobileEditText;
    public FreeEditText mailEditText;
    public FreeTextView questionTypeText;

    public ContactQbonLayout(Context context) {
        super(context);

        titleText.setText(context.getString(R.string.qbon_title_contact_qbon));

        // The form scrolls as a whole so the send button stays reachable when the keyboard shrinks
        // the window.
        FreeLayout contactLayout = (FreeLayout)contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);


        FreeTextView contactTitleText = (FreeTextView)contactLayout.addFreeView(new FreeTextView(context), 580, WRAP_CONTENT, new int[]{14});
        setMargin(contactTitleText, 0, ViewCaculate.getPadding(15.0F), 0, 0);
        setFreeText(contactTitleText, 3, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_type_title));

        // Each row sits below the previous one (rule 3) and is centred horizontally (rule 14); the
        // top, center and bottom backgrounds make the three rows look like one block, so keep that
        // order if rows are reordered.
        IconInputLayout mailLayout = (IconInputLayout)contactLayout.addFreeView(new IconInputLayout(context), 580, 87, new int[]{14}, contactTitleText, new int[]{3});
        mailLayout.setBackgroundResource(R.drawable.qbon_bg_input_top);
        mailLayout.icon.setBackgroundResource(R.drawable.qbon_icon_mail);


        setFreeText(mailLayout.inputTitleText, 16, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_email_title));
        setMargin(mailLayout, 0, ViewCaculate.getPadding(20.0F), 0, 0);

        setFreeEditText(mailLayout.inputEditText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        mailEditText = mailLayout.inputEditText;
        // Gravity 5 right-aligns the typed email so it sits opposite the row title.
        mailEditText.setGravity(5);
        mailEditText.setSingleLine(true);

        IconInputLayout mobileLayout = (IconInputLayout)contactLayout.addFreeView(new IconInputLayout(context), 580, 87, new int[]{14}, mailLayout, new int[]{3});
        mobileLayout.setBackgroundResource(R.drawable.qbon_bg_input_center);
        mobileLayout.icon.setBackgroundResource(R.drawable.qbon_icon_phone);

        setFreeText(mobileLayout.inputTitleText, 16, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_mobile_title));

        setFreeEditText(mobileLayout.inputEditText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        mobileEditText = mobileLayout.inputEditText;
        mobileEditText.setSingleLine(true);
        mobileEditText.setGravity(5);

        questionTypeLayout = (IconInputLayout)contactLayout.addFreeView(new IconInputLayout(context), 580, 87, new int[]{14}, mobileLayout, new int[]{3});

        questionTypeLayout.icon.setBackgroundResource(R.drawable.qbon_icon_use);
        questionTypeLayout.setBackgroundResource(R.drawable.qbon_bg_input_bottom);

        setFreeText(questionTypeLayout.inputTitleText, 16, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_question_type));
        // This row is a picker, not a text field: the edit text is hidden and the chosen value is
        // shown in questionTypeText instead.
        questionTypeLayout.inputEditText.setVisibility(View.GONE);

        View arrowView = questionTypeLayout.addFreeView(new View(context), 30, 30, new int[]{15, 11});
        arrowView.setBackgroundResource(R.drawable.qbon_img_list_arrow);
        setMargin(arrowView, 0, 0, ViewCaculate.getPadding(12.0F), 0);

        // Placed to the left of the arrow (rule 0), so the arrow must be added first for this
        // anchor to exist.
        questionTypeText = (FreeTextView)questionTypeLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{15}, arrowView, new int[]{0});
        setFreeText(questionTypeText, 16, ViewCaculate.getTextSize(18), Color.BLACK, "");
        setMargin(questionTypeLayout.inputTitleText, ViewCaculate.getPadding(7.0F), 0, 0, 0);

        // Anchored below the question-type row and left-aligned with the section title (rule 5),
        // not centred like the rows.
        FreeTextView questionTitleText = (FreeTextView)contactLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, questionTypeLayout, new int[]{3}, contactTitleText, new int[]{5});
        setFreeText(questionTitleText, 16, ViewCaculate.getTextSize(18), Color.GRAY, context.getString(R.string.contact_qbon_content_title));

        contentText = (FreeEditText)contactLayout.addFreeView(new FreeEditText(context), 580, 200, new int[]{14}, questionTitleText, new int[]{3});
        contentText.setBackgroundResource(R.drawable.qbon_bg_register_border);
        contentText.setPadding(ViewCaculate.getPadding(10.0F), ViewCaculate.getPadding(10.0F), ViewCaculate.getPadding(10.0F), ViewCaculate.getPadding(10.0F));

        setFreeEditText(contentText, Color.BLACK, ViewCaculate.getTextSize(14), "");
        setMargin(contentText, 0, ViewCaculate.getPadding(7.0F), 0, 0);

        sendLayout = (CustomFreeLayout)contactLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 580, 74, new int[]{14}, contentText, new int[]{3});
        setMargin(sendLayout, 0, ViewCaculate.getPadding(15.0F), 0, 0);

        FreeTextView loginText = (FreeTextView)sendLayout.addFreeView(new FreeTextView(context), -2, -2, new int[]{13});
        setFreeText(loginText, 17, ViewCaculate.getTextSize(16), Color.WHITE, context.getString(R.string.contact_qbon_send));

        // Empty spacer below the send button so the scroll view leaves a bottom gap.
        contactLayout.addFreeView(new View(context), WRAP_CONTENT, ViewCaculate.getPadding(20.0F), sendLayout, new int[]{3});
    }
}
