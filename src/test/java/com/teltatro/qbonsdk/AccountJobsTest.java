/*
 * Drives the SDK's login, account, password, contact and news screens end to end under Robolectric
 * against a local test server. Each test starts Qbon from a fresh host activity, follows the
 * QbonActivity it launches and clicks through the layouts. It checks dialogs, the stored profile
 * and whether the activity finishes. loginOnTheWebPage and account() are the steps that several
 * tests share: the web-form login, and reaching the account screen while logged in.
 */
package com.teltatro.qbonsdk;

import static com.teltatro.qbonsdk.OfferJobsTest.getString;
import static com.teltatro.qbonsdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.*;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.layout.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, account, password, contact and the web pages (jobs J9 to J13). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    Activity host;

    @Before
    public void setUp() throws Exception {
        host = freshHost();
        // A freshly started server knows no tokens from earlier tests, so every test logs in for
        // itself.
        startServer();
        new SpInfo(host).putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true);
    }

    /**
     * Completes the SSO step. The WebView must have loaded the server's webLogin page. The form is
     * then posted outside the WebView with the given credentials, and the redirect that comes back
     * is handed to the WebView's client, which must claim it by returning true so the SDK takes
     * over the result.
     */
    static void loginOnTheWebPage(QbonActivity activity, String account, String password) throws Exception {
        SsoLoginFragment sso = shown(activity, SsoLoginFragment.class);
        WebView web = ((SsoLoginLayout) sso.getLayout()).webView;
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "api/1.0/account/webLogin", page);
        String redirect = submitLoginForm(page, account, password);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
    }

    @Test
    public void openLoginHandsTheProfileToTheCallbackAndEnds() throws Exception {
        // A one-element array lets the lambda keep the JSON string the callback receives.
        String[] json = new String[1];
        new Qbon(host, true, "app-key").openLogin(result -> json[0] = result);
        QbonActivity activity = follow(host);
        // Choosing the account login leads to the SSO web page that loginOnTheWebPage expects.
        click(((LoginLayout) shown(activity, LoginFragment.class).getLayout()).loginLayout);
        loginOnTheWebPage(activity, "amy@example.com", "amy-pass");
        // The callback arrives after the login request completes, so the test waits instead of
        // reading it at once.
        waitFor(() -> json[0] != null);
        JSONObject member = new JSONObject(json[0]).getJSONObject("member");
        assertEquals("amy@example.com", member.getString("email"));
        assertFalse(new SpInfo(host).getString(SpInfo.KEY_MEMBER_DATA).contains(member.getString("token"))); // kept encrypted
        assertTrue(activity.isFinishing());
        assertEquals(1001, new Qbon(host, true, "app-key").getProfile().getMember().getId()); // kept for the next start
    }

    @Test
    public void facebookLoginGoesOnToTheScreenThatNeededIt() throws Exception {
        boolean[] called = new boolean[1];
        new Qbon(host, true, "app-key").openLogin(result -> called[0] = true);
        QbonActivity left = follow(host);
        // The first openLogin is abandoned with back, so its callback must stay uncalled through
        // everything that follows.
        click(((LoginLayout) shown(left, LoginFragment.class).getLayout()).backLayout);
        assertTrue(left.isFinishing()); // the host's login was left with back

        new Qbon(host, true, "app-key").openOfferWall();
        QbonActivity activity = follow(host);
        OfferListLayout offers = OfferJobsTest.listLayout(activity);
        // Menu item 1 needs a logged-in member, so the login screen opens inside the same
        // activity.
        click(offers.menuLayout.getChildAt(1));
        LoginLayout login = (LoginLayout) shown(activity, LoginFragment.class).getLayout();
        click(login.fbLoginLayout);
        AlertDialog done = dialogSaying(getString(R.string.qbon_login_success));
        assertEquals("facebook", Model.getInstance().getProfile().getMember().getAccountType());
        assertTrue(Model.getInstance().getFacebookUtil().getToken().startsWith("fb-"));
        press(done, AlertDialog.BUTTON_POSITIVE);
        // Confirming the success dialog continues to the wallet list, the screen that asked for
        // the login, rather than ending the activity.
        shown(activity, WalletListFragment.class);
        // A login the SDK asked for itself must not reach the callback of the earlier, abandoned
        // openLogin.
        assertFalse(called[0]);
    }

    @Test
    public void anExpiredTokenLogsOutAndAsksForALogin() throws Exception {
        // The token stored by this login is unknown to the restarted server below, so the wallet
        // request is refused as expired.
        login(host, "amy@example.com", "amy-pass");
        startServer(); // a restarted server knows no tokens
        new Qbon(host, true, "app-key").openWallet();
        QbonActivity activity = follow(host);
        press(dialogSaying(getString(R.string.qbon_token_expire)), AlertDialog.BUTTON_POSITIVE);
        // Confirming the expiry dialog logs out before the login screen is shown.
        assertFalse(Model.getInstance().isLogin());
        shown(activity, LoginFragment.class);
    }

    /**
     * Logs in, opens the offer wall and taps menu item 3, which the tests below expect to be the
     * account screen.
     */
    QbonActivity account() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        new Qbon(host, true, "app-key").openOfferWall();
        QbonActivity activity = follow(host);
        click(OfferJobsTest.listLayout(activity).menuLayout.getChildAt(3));
        return activity;
    }

    @Test
    public void accountShowsTheMemberAndItsLinks() throws Exception {
        QbonActivity activity = account();
        AccountInfoLayout layout = (AccountInfoLayout) shown(activity, AccountInfoFragment.class).getLayout();
        assertEquals("amy@example.com", layout.userAccountText.getText().toString());
        assertEquals("Amy Lin", layout.userNameText.getText().toString());
        // City and district are joined with a comma and no space.
        assertEquals("Taipei City,Zhongzheng", layout.areaText.getText().toString());
        click(layout.aboutLayout);
        click(((AboutQbonLayout) shown(activity, AboutQbonFragment.class).getLayout()).backLayout);
        click(layout.privateListLayout);
        PrivateListLayout privacy = (PrivateListLayout) shown(activity, PrivateListFragment.class).getLayout();
        assertTrue(texts(privacy).contains(getString(R.string.qbon_private_list_content_text)));
        click(privacy.backLayout);

        click(layout.logoutText);
        // The negative button is the one that confirms the logout here; afterwards the offer list
        // is shown again.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Model.getInstance().isLogin());
        shown(activity, OfferListFragment.class);
    }

    @Test
    public void changePasswordChecksItsFieldsThenLogsInAgain() throws Exception {
        QbonActivity activity = account();
        click(((AccountInfoLayout) shown(activity, AccountInfoFragment.class).getLayout()).changePasswordText);
        ChangePasswordLayout layout = (ChangePasswordLayout) shown(activity, ChangePasswordFragment.class).getLayout();
        // The mismatched confirmation is caught before anything is sent, even though the current
        // password is also wrong.
        layout.currentValidEditText.setText("wrong");
        layout.newPasswordEditText.setText("amy-new");
        layout.confirmPasswordEditText.setText("amy-other");
        click(layout.saveChangeText);
        assertEquals(getString(R.string.qbon_change_current_password_not_match), message(dialog()));
        layout.confirmPasswordEditText.setText("amy-new");
        click(layout.saveChangeText);
        // Once both new fields match, the wrong current password reaches the server and is
        // refused.
        dialogSaying(getString(R.string.qbon_change_current_vaild_wrong)); // code 128
        layout.currentValidEditText.setText("amy-pass");
        click(layout.saveChangeText);
        press(dialogSaying(getString(R.string.qbon_change_password_success)), AlertDialog.BUTTON_POSITIVE);
        // A successful change logs the member out, so the login screen appears.
        assertFalse(Model.getInstance().isLogin());
        shown(activity, LoginFragment.class);
        // The server now takes the new password on the web login form.
        assertNotNull(submitLoginForm(server.baseUrl() + "api/1.0/account/webLogin", "amy@example.com", "amy-new"));
    }

    @Test
    public void contactChecksItsFieldsAndSends() throws Exception {
        new Qbon(host, true, "app-key").openLogin(result -> { });
        QbonActivity activity = follow(host);
        click(((LoginLayout) shown(activity, LoginFragment.class).getLayout()).contactQbonLayout);
        ContactQbonLayout layout = (ContactQbonLayout) shown(activity, ContactQbonFragment.class).getLayout();
        // Checks run in order: first a mail or mobile must be given, then a question type.
        click(layout.sendLayout);
        assertEquals(getString(R.string.contact_qbon_mail_mobile_either), message(dialog()));
        layout.mailEditText.setText("guest@example.com");
        click(layout.sendLayout);
        assertEquals(getString(R.string.contact_qbon_choose_question_type), message(dialog()));
        click(layout.questionTypeLayout);
        // The question-type dialog offers five choices; item 2 sets the type text shown on the
        // layout.
        assertEquals(5, shadowOf(dialog()).getItems().length);
        shadowOf(dialog()).clickOnItem(2);
        assertEquals(getString(R.string.qbon_contact_type_app_use_problem), layout.questionTypeText.getText().toString());
        layout.contentText.setText("The map does not move.");
        click(layout.sendLayout);
        press(dialogSaying(getString(R.string.contact_qbon_resposne_success)), AlertDialog.BUTTON_POSITIVE);
        // After the success dialog is confirmed, the contact screen goes back to the login screen
        // it came from.
        shown(activity, LoginFragment.class);
    }

    @Test
    public void newsOpensItsPageFromTheMenu() throws Exception {
        new Qbon(host, true, "app-key").openOfferWall();
        QbonActivity activity = follow(host);
        // Menu item 4 opens the news page, which works without a login.
        click(OfferJobsTest.listLayout(activity).menuLayout.getChildAt(4));
        NewsLayout news = (NewsLayout) shown(activity, NewsFragment.class).getLayout();
        assertEquals(getString(R.string.qbon_my_news), news.titleText.getText().toString());
        // The WebView is expected to load a page on the news tracking host.
        assertTrue(shadowOf(news.webView).getLastLoadedUrl().startsWith("http://log.news-tracker.example/"));
        click(news.closeLayout);
        // Close ends the whole activity rather than going back to the offer list.
        assertTrue(activity.isFinishing());
    }
}
