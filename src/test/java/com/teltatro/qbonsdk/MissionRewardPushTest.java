/*
 * Checks Facebook missions, the reward popup and push messages end to end against the local test
 * server. Mission tests log in, open an offer's detail through OfferJobsTest.openDetail, press the
 * get button and expect the coupon-success dialog. Several tests swap AsyncTask's executor for a
 * PausedExecutorService, so the test decides when queued requests run and can count them. Push
 * tests deliver C2DM intents by broadcast and inspect the started services, alarms and
 * notifications through Robolectric shadows.
 */
package com.teltatro.qbonsdk;

import static com.teltatro.qbonsdk.OfferJobsTest.getString;
import static com.teltatro.qbonsdk.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.teltatro.qbonsdk.fragment.*;
import com.teltatro.qbonsdk.popup.WalletListPopup;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.layout.*;
import com.teltatro.qbonsdk.view.popuplayout.GetOfferLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Missions, the reward popup and push (jobs J14, J15 and J17). */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardPushTest {
    Activity host;

    @Before
    public void setUp() throws Exception {
        host = freshHost();
        startServer();
    }

    @Test
    public void likeCheckInAndPostMissionsAddTheOfferToTheWallet() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        // Each of these offers is a mission, so the button reads mission-start instead of the
        // usual get label.
        for (long offer : new long[]{801, 901, 1101}) {
            QbonActivity activity = OfferJobsTest.openDetail(host, offer);
            OfferDetailLayout layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
            assertEquals(getString(R.string.qbon_mission_start), layout.offerGetText.getText().toString());
            click(layout.getLayout);
            // Dismissing the dialog lets the next round's dialogSaying find that round's own
            // dialog.
            dialogSaying(getString(R.string.qbon_coupon_success)).dismiss();
        }
    }

    @Test
    public void photoMissionTakesThePictureAndPostsIt() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        QbonActivity activity = OfferJobsTest.openDetail(host, 1001);
        click(((OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout()).getLayout);
        CameraLayout camera = (CameraLayout) shown(activity, CameraFragment.class).getLayout();
        // A click on the camera view takes the picture; the posted photo returns the screen to the
        // offer detail.
        click(camera.cameraView);
        shown(activity, OfferDetailFragment.class);
        dialogSaying(getString(R.string.qbon_coupon_success));
    }

    @Test
    public void aMissionFailsWhenTheFacebookSessionEndsFirst() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        QbonActivity activity = OfferJobsTest.openDetail(host, 801);
        OfferDetailLayout layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        PausedExecutorService requests = new PausedExecutorService();
        // With the executor paused, the click only queues the like request instead of sending it.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        click(layout.getLayout);
        com.facebook.Session.getActiveSession().close(); // before the like goes out
        // The queued request now runs on a closed session and must end in the mission-fail dialog.
        requests.runAll();
        dialogSaying(getString(R.string.qbon_mission_fail));
    }

    /** A Facebook session already open with only these permissions. */
    com.facebook.Session openSession(String appId, String... permissions) {
        com.facebook.Session session = new com.facebook.Session.Builder(host).setApplicationId(appId).build();
        session.openForRead(new com.facebook.Session.OpenRequest(host).setPermissions(java.util.Arrays.asList(permissions)));
        com.facebook.Session.setActiveSession(session);
        return session;
    }

    @Test
    public void aMissionAsksForTheMissingPermissionAndRunsOnlyOnce() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        com.facebook.Session session = openSession(com.teltatro.qbonsdk.data.Const.FACEBOOK_ID, "email"); // publish declined
        QbonActivity activity = OfferJobsTest.openDetail(host, 801);
        click(((OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout()).getLayout);
        dialogSaying(getString(R.string.qbon_coupon_success)).dismiss();
        // The mission asked for the publish permission and added it to the same session rather
        // than opening a new one.
        assertTrue(session.getPermissions().contains("publish_stream"));

        activity = OfferJobsTest.openDetail(host, 1001); // the photo needs one more permission
        click(((OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout()).getLayout);
        CameraLayout camera = (CameraLayout) shown(activity, CameraFragment.class).getLayout();
        PausedExecutorService requests = new PausedExecutorService();
        // Pausing here means runAll below counts only what the photo step queues.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        click(camera.cameraView);
        shown(activity, OfferDetailFragment.class);
        assertEquals(1, requests.runAll()); // the photo alone, not the earlier like again
    }

    @Test
    public void theHostsOwnFacebookSessionIsBackAndOpenWhenTheSdkCloses() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        // An open session under a different app id stands in for the host app's own login.
        com.facebook.Session hostSession = openSession("host-app", "email");
        QbonActivity activity = OfferJobsTest.openDetail(host, 801);
        OfferDetailLayout layout = (OfferDetailLayout) shown(activity, OfferDetailFragment.class).getLayout();
        click(layout.getLayout);
        dialogSaying(getString(R.string.qbon_coupon_success)).dismiss();
        click(layout.backLayout); // no close listener is set
        assertTrue(activity.isFinishing());
        assertSame(hostSession, com.facebook.Session.getActiveSession());
        // The SDK used its own session for the mission, yet after closing it the host's session is
        // active again and still open.
        assertTrue(hostSession.isOpened());
    }

    /**
     * Waits for a dialog newer than earlier that is not an AlertDialog; passing null accepts the
     * first such dialog. It then waits until that dialog's view holds a GetOfferLayout, because
     * the content is filled in after the dialog appears.
     */
    static Dialog popupAfter(Dialog earlier) {
        waitFor(() -> ShadowDialog.getLatestDialog() != earlier && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor(() -> find(popup.getWindow().getDecorView(), GetOfferLayout.class) != null);
        return popup;
    }

    @Test
    public void rewardPopupAddsToTheMembersWalletAndOpensIt() throws Exception {
        login(host, "amy@example.com", "amy-pass");
        Qbon qbon = new Qbon(host, true, "app-key");
        qbon.openPopup(2, R.drawable.qbon_popupsdk_icon_wallet);
        Dialog later = popupAfter(null);
        // The later button cancels the popup; the next openPopup checks that the same Qbon can
        // open it again.
        click(find(later.getWindow().getDecorView(), GetOfferLayout.class).laterText);
        qbon.openPopup(2, R.drawable.qbon_popupsdk_icon_wallet); // the same Qbon, after a cancel
        Dialog popup = popupAfter(later);
        GetOfferLayout offer = find(popup.getWindow().getDecorView(), GetOfferLayout.class);
        assertEquals("Latte 2 for 1", offer.offerText.getText().toString());
        click(offer.leftLayout);
        // Adding to the wallet swaps in a new GetOfferLayout, so the test waits for the instance
        // to change rather than for a text.
        waitFor(() -> find(popup.getWindow().getDecorView(), GetOfferLayout.class) != offer);
        GetOfferLayout added = find(popup.getWindow().getDecorView(), GetOfferLayout.class);
        assertEquals(getString(R.string.qbon_popup_wallet_added), added.getOfferTitleText.getText().toString());
        click(added.exchangeText);
        // The exchange button closes the popup and starts the SDK activity on the host.
        assertFalse(popup.isShowing());

        Intent intent = shadowOf(host).getNextStartedActivity();
        // The started intent carries the 2 that was given to openPopup.
        assertEquals(2, intent.getIntExtra("", 0));
        // Robolectric does not launch the started activity by itself, so it is built from the
        // intent here.
        QbonActivity activity = Robolectric.buildActivity(QbonActivity.class, intent).setup().get();
        WalletListLayout wallet = (WalletListLayout) shown(activity, WalletListPopup.class).getLayout();
        // The wallet loads asynchronously and should hold only the offer just added.
        waitFor(() -> wallet.walletListView.getAdapter().getCount() == 1);
        assertTrue(texts(wallet.walletListView).contains("Latte 2 for 1"));
    }

    /**
     * Builds a C2DM intent by appending the action to the standard prefix, as the push receiver
     * expects.
     */
    static Intent push(String action) {
        return new Intent("com.google.android.c2dm.intent." + action);
    }

    @Test
    public void offerListRegistersForPushRetriesAndSendsTheId() throws Exception {
        android.content.pm.PackageInfo pushService = new android.content.pm.PackageInfo();
        pushService.packageName = "com.google.android.gsf";
        // Installs a package under the push service's name, which the test expects the SDK to find
        // before it sends a registration request.
        shadowOf(host.getPackageManager()).installPackage(pushService);
        new SpInfo(host).putBoolean(SpInfo.KEY_BOOLEAN_BEENINAPP, true);
        new Qbon(host, true, "app-key").openOfferWall();
        QbonActivity activity = follow(host);
        OfferJobsTest.listLayout(activity);
        Intent register = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals(com.teltatro.qbonsdk.data.Const.senderId, register.getStringExtra("sender"));

        // SERVICE_NOT_AVAILABLE makes the SDK schedule a retry alarm instead of giving up.
        activity.sendBroadcast(push("REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4000, com.teltatro.qbonsdk.gcm.C2DMRegistration.getBackoff(activity)); // doubled for the next
        android.app.AlarmManager alarms = (android.app.AlarmManager) host.getSystemService(android.content.Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send(); // the retry falls due
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent again = shadowOf(activity.getApplication()).getNextStartedService();
        // The retry sends the same sender id again.
        assertEquals(com.teltatro.qbonsdk.data.Const.senderId, again.getStringExtra("sender"));

        // A successful reply carries the id; the test then waits for the log line showing it was
        // registered with the server.
        activity.sendBroadcast(push("REGISTRATION").putExtra("registration_id", "reg-42"));
        waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("HLog").stream()
                .anyMatch(log -> log.msg.startsWith("pnsRegister: ") && log.msg.contains("registered")));
        // The id is stored and can be read back after registration.
        assertEquals("reg-42", com.teltatro.qbonsdk.gcm.C2DMRegistration.getRegistrationId(activity));
    }

    @Test
    public void eachPushMessageOpensTheSdk() throws Exception {
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) host.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (String alert : new String[]{"Half price today", "Free dessert"}) {
            host.sendBroadcast(push("RECEIVE").putExtra("alert", alert));
            // Idling after each broadcast lets the receiver post its notification before the next
            // message arrives.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Each message posts its own notification; the second does not replace the first.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        for (android.app.Notification posted : shadowOf(notifications).getAllNotifications()) {
            // Firing each notification's intent must start QbonActivity.
            posted.contentIntent.send();
            Intent opened = shadowOf(host.getApplication()).getNextStartedActivity();
            assertEquals(QbonActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
