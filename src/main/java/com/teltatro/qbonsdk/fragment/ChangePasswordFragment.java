/*
 * Runs two password flows selected by the edit title passed in fragment data. If the title equals
 * the verification-code label, it is forgot-password mode (isValidChange true); otherwise it is a
 * normal change of the current password. init reads the account and title, setLayout shows the
 * title, and the save button checks the three fields in a fixed order before calling the server.
 * On success the user is logged out and sent to a LoginFragment whose previous and next
 * controllers are both new OfferListFragments.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.MappingTable;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.SolomoResponse;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.ChangePasswordLayout;

import java.util.HashMap;

/**
 * 修改密碼
 * <br>
 *
 */
public class ChangePasswordFragment extends BaseFragment {
    /**
     * Built in setLayout; getLayout returns it, and the listeners and onPageInVisible read its
     * fields.
     */
    private ChangePasswordLayout changePasswordLayout;
    private Solomo solomo;
    private GpsManager gpsManager;
    /**
     * Filled by init from KEY_VERIFY_EDIT_TITLE; it is both shown as the first field's label and
     * compared to pick the mode.
     */
    private String editTextTitle = "";
    /**
     * Filled by init from KEY_VERIFY_ACCOUNT; checkAccountData uses it to decide whether the
     * screen can continue.
     */
    private String account = "";
    private boolean isValidChange = false; //true :忘記密碼,false :修改密碼

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkAccountData();
    }

    /**
     * If the account is empty by SolomoUtil.isNull, this shows a failure dialog with no cancel
     * option, and its single button leaves the screen.
     */
    private void checkAccountData() {
        if(SolomoUtil.isNull(account)) {
            showSimpleDialogWithoutCancel(activity.getString(R.string.qbon_change_data_fail), new CustomDialog.IDialogBack() {
                @Override
                public void onclick() {
                    fragmentState.onBack(ChangePasswordFragment.this);
                }
            });
        }
    }

    @Override
    public ViewGroup getLayout() {
        return changePasswordLayout;
    }

    @Override
    protected void setLayout() {
        changePasswordLayout = new ChangePasswordLayout(activity);
        changePasswordLayout.inputTitleText.setText(editTextTitle);
        // A logged-in user does not get the resend-verification option.
        if(m.isLogin()) {
            changePasswordLayout.resendValidText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        changePasswordLayout.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forgot-password mode, leaving first asks for confirmation.
                if(isValidChange) { // 當為忘記密碼要做確認離開
                    CustomDialog customDialog = new CustomDialog(activity);
                    customDialog.setMessage(activity.getString(R.string.qbon_change_make_sure_leave));
                    // The positive button is labelled cancel and takes a null callback, so it only
                    // closes the dialog. The negative button, labelled confirm, performs the back
                    // navigation.
                    customDialog.setPositive(activity.getString(R.string.qbon_cancel_text), null);
                    customDialog.setNegative(activity.getString(R.string.qbon_confirm_text), new CustomDialog.IDialogBack() {
                        
                        @Override
                        public void onclick() {
                            fragmentState.onBack(ChangePasswordFragment.this);
                        }
                    });
                    customDialog.showDialog();
                } else {
                    fragmentState.onBack(ChangePasswordFragment.this);
                }
            }
        });
        changePasswordLayout.saveChangeText.setOnClickListener(new View.OnClickListener() {
            // These fields are reread from the edit texts on every click, so they never carry
            // stale values between taps.
            private String currentValid;
            private String newPassword;
            private String confirmPassword;

            @Override
            public void onClick(View v) {
                currentValid = changePasswordLayout.currentValidEditText.getText().toString();
                newPassword = changePasswordLayout.newPasswordEditText.getText().toString();
                confirmPassword = changePasswordLayout.confirmPasswordEditText.getText().toString();
                // An empty code (verification mode) or current password (change mode) is rejected first.
                if(isValidChange && SolomoUtil.isNull(currentValid)) {
                    showSimpleDialog(activity.getString(R.string.qbon_change_current_vaild_wrong));
                } else if(!isValidChange && SolomoUtil.isNull(currentValid)) {
                    showSimpleDialog(activity.getString(R.string.qbon_change_current_account_empty));
                } else if(SolomoUtil.isNull(newPassword)) {
                    showSimpleDialog(activity.getString(R.string.qbon_change_current_new_password_empty));
                } else if(!newPassword.equals(confirmPassword)) {
                    showSimpleDialog(activity.getString(R.string.qbon_change_current_password_not_match));
                } else {
                    showProgressBar();
                    // In normal change mode, currentValid holds the current password and goes to
                    // changePassword along with the last known location.
                    if(!isValidChange) {  // 一般修改密碼
                        solomo.changePassword(currentValid, newPassword, gpsManager.getLocation(), getRequestCallBack());
                    }
                }
            }
        });
    }
    
    private ApiHandler getRequestCallBack() {
        // The callback is shared by both modes. isValidChange only selects which success text is
        // shown.
        return new ApiHandler(activity, this) {

            @Override
            public void onSuccess(String responseBody) {
                dismissProgressBar();
                String message = activity.getString(R.string.qbon_change_password_success);
                if(isValidChange) {
                    message = activity.getString(R.string.qbon_change_forgot_password_success);
                }
                showSimpleDialogWithoutCancel(message, new CustomDialog.IDialogBack() {

                    @Override
                    public void onclick() {
                        // Logging out comes first, so the new password has to be used at the next
                        // login.
                        m.logout(activity);
                        LoginFragment loginFragment = new LoginFragment();
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put(BaseFragment.KEY_CONTROLLER_LAST, new OfferListFragment());
                        data.put(BaseFragment.KEY_CONTROLLER_NEXT, new OfferListFragment());
                        loginFragment.setFragmentData(data);
                        // onChangeWithClose replaces this fragment with the login screen instead
                        // of stacking it.
                        fragmentState.onChangeWithClose(ChangePasswordFragment.this, loginFragment);
                    }
                });
            }

            @Override
            public void onFail(SolomoResponse response) {
                dismissProgressBar();
                String message = response.getMessage();
                // Server error code ERROR_128 is shown as the invalid current code/password
                // message; any other failure shows the server's own text.
                if(response.getCode().equals(MappingTable.ERROR_128)) {
                    message = activity.getString(R.string.qbon_change_current_vaild_wrong);
                }
                showSimpleDialog(message);
            }
        };
    }

    @Override
    protected void init() {
        solomo = m.getSolomo(activity);
        gpsManager = m.getGpsManager(activity);
        account = (String) getFragmentData().get(BaseFragment.KEY_VERIFY_ACCOUNT);
        editTextTitle = (String) getFragmentData().get(BaseFragment.KEY_VERIFY_EDIT_TITLE);
        // Forgot-password mode is detected only by comparing the title with the localized
        // verification-code label, so a caller must pass exactly that string.
        if(editTextTitle.equals(activity.getString(R.string.qbon_change_current_vaild_code))) {
            isValidChange = true;
        }
    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void onPageInVisible() {
        // Closes the soft keyboard for each of the three fields, whichever one had focus.
        ViewUtil.closeInputSoft(activity, changePasswordLayout.confirmPasswordEditText);
        ViewUtil.closeInputSoft(activity, changePasswordLayout.currentValidEditText);
        ViewUtil.closeInputSoft(activity, changePasswordLayout.newPasswordEditText);
    }

}
