/*
 * Sends a support message to the service. The form needs an email or a mobile number, a question
 * type picked from five localized options, and message content. Logged-in users get their email
 * and mobile filled in from the profile. The question list is filled in init and shown in a list
 * dialog from two different views. The send button checks the fields and calls contactQbon with
 * the current location, then returns to the previous screen once the user dismisses the success
 * dialog.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.ContactQbonLayout;

/**
 * 聯絡qbon
 * <br>
 *
 */
public class ContactQbonFragment extends BaseFragment {
    /**
     * Built in setLayout; every listener and onPageInVisible reads its views.
     */
    private ContactQbonLayout contactLayout;
    private Solomo solomo;
    private GpsManager gpsManager;
    /**
     * Fixed size of five, matching the five question-type strings assigned in init. The picker
     * dialog index maps straight into it.
     */
    private String[] questionArray = new String[5];

    @Override
    public ViewGroup getLayout() {
        return contactLayout;
    }

    @Override
    protected void setLayout() {
        contactLayout = new ContactQbonLayout(activity);
        // Prefilling happens only when logged in; otherwise both fields start empty.
        if(m.isLogin()) {
            contactLayout.mailEditText.setText(m.getProfile().getMember().getEmail());
            contactLayout.mobileEditText.setText(m.getProfile().getMember().getMobile());
        }
    }

    @Override
    protected void setListener() {
        contactLayout.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentState.onBack(ContactQbonFragment.this);
            }
        });
        // Both the layout row and the text inside it open the same picker. The selected label text
        // is what gets sent as the question.
        contactLayout.questionTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setList(questionArray, new CustomDialog.IDialogIndexBack() {
                    @Override
                    public void onclick(int index) {
                        // Stores the chosen label in the visible text. Validation later reads that
                        // text, so an unpicked type leaves it empty.
                        contactLayout.questionTypeText.setText(questionArray[index]);
                    }
                });
                customDialog.showDialog();
            }
        });
        contactLayout.questionTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog customDialog = new CustomDialog(activity);
                customDialog.setList(questionArray, new CustomDialog.IDialogIndexBack() {
                    @Override
                    public void onclick(int index) {
                        contactLayout.questionTypeText.setText(questionArray[index]);
                    }
                });
                customDialog.showDialog();
            }
        });
        contactLayout.sendLayout.setOnClickListener(new View.OnClickListener() {
            // These fields are reread from the views on each click.
            private String mail;
            private String mobile;
            private String question;
            private String content;

            @Override
            public void onClick(View v) {
                mail = contactLayout.mailEditText.getText().toString();
                mobile = contactLayout.mobileEditText.getText().toString();
                question = contactLayout.questionTypeText.getText().toString();
                content = contactLayout.contentText.getText().toString();
                // Only one contact channel is required; the request fails the check only when both
                // email and mobile are empty.
                if(SolomoUtil.isNull(mail) && SolomoUtil.isNull(mobile)) {
                    showSimpleDialog(activity.getString(R.string.contact_qbon_mail_mobile_either));
                } else if(SolomoUtil.isNull(question)) {
                    showSimpleDialog(activity.getString(R.string.contact_qbon_choose_question_type));
                } else if(SolomoUtil.isNull(content)) {
                    showSimpleDialog(activity.getString(R.string.contact_qbon_enter_content));
                } else {
                    showProgressBar();
                    // The progress bar shown just above is dismissed by both the success and the
                    // failure callback.
                    solomo.contactQbon(mail, mobile, question, content, gpsManager.getLocation(), new ApiHandler(activity, ContactQbonFragment.this) {

                        @Override
                        public void onSuccess(String responseBody) {
                            dismissProgressBar();
                            // This dialog variant takes a callback, so the user leaves the screen
                            // only after acknowledging the success message.
                            showSimpleDialog(activity.getString(R.string.contact_qbon_resposne_success), new CustomDialog.IDialogBack() {
                                @Override
                                public void onclick() {
                                    fragmentState.onBack(ContactQbonFragment.this);
                                }
                            });
                        }

                        @Override
                        public void onFail(SolomoResponse response) {
                            dismissProgressBar();
                            // On failure the user stays on the form with the server's message, so
                            // the entered data is kept for a retry.
                            showSimpleDialog(response.getMessage());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void init() {
        // The order here fixes the order of the options in the picker dialog.
        questionArray[0] = activity.getString(R.string.qbon_contact_type_register_login);
        questionArray[1] = activity.getString(R.string.qbon_contact_type_mobile_system);
        questionArray[2] = activity.getString(R.string.qbon_contact_type_app_use_problem);
        questionArray[3] = activity.getString(R.string.qbon_contact_type_register_store_info);
        questionArray[4] = activity.getString(R.string.qbon_contact_type_option_suggest);
        solomo = m.getSolomo(activity);
        gpsManager = m.getGpsManager(activity);
    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void onPageInVisible() {
        // Hides the soft keyboard for each text field when the page is hidden.
        ViewUtil.closeInputSoft(activity, contactLayout.mailEditText);
        ViewUtil.closeInputSoft(activity, contactLayout.contentText);
        ViewUtil.closeInputSoft(activity, contactLayout.mobileEditText);
    }

}
