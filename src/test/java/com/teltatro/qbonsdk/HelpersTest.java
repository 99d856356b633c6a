/*
 * Exercises the SDK's debug logging, crash capture and overlay, the Facebook login and publish
 * helpers, and the view-count request. Each test runs in a plain Robolectric activity whose app
 * setUp marks debuggable, and the first test expects DebugManager to report debug mode from that.
 * logs() collects what was written under the HLog tag, and two tests read it to check the log's
 * effects.
 */
package com.teltatro.qbonsdk;

import static com.teltatro.qbonsdk.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltatro.qbonsdk.debug.DebugManager;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.facebookutil.ActionsCallback;
import com.teltatro.qbonsdk.facebookutil.FBUtils;
import com.teltatro.qbonsdk.util.UrlConnectionUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The debug tools, the Facebook helpers and the view-count beacon (jobs J18 to J20). */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is set before any DebugManager is built, so the constructor sees a debug build.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * Returns the messages logged under the HLog tag, in the order they were written.
     */
    static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HLog"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void debugBuildsLogInPiecesKeepCrashesAndHideTheOverlay() throws Exception {
        // The previous handler is restored in finally; the lambda stands in as the handler
        // DebugManager must pass crashes on to.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] forwarded = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded[0] = e);
        try {
            DebugManager debug = new DebugManager(activity);
            assertTrue(debug.getDebugMode());
            Hlog.v("x".repeat(7000));
            // A 7000-character message is logged in pieces of at most 3000: 3000, 3000, then the
            // remaining 1000.
            assertEquals(List.of(3000, 3000, 1000), logs().stream().map(String::length).toList());

            IllegalStateException crash = new IllegalStateException("wallet list broke");
            // Calls DebugManager's handler directly; it must write the crash and then forward the
            // same throwable.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, forwarded[0]);
            boolean mounted = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
            // The crash log is Log.txt under TeltatroLog in the external cache when storage is
            // mounted, otherwise in the internal cache.
            File log = new File(mounted ? new File(activity.getExternalCacheDir(), "TeltatroLog") : activity.getCacheDir(), "Log.txt");
            assertTrue(Files.readString(log.toPath()).contains("wallet list broke"));

            FrameLayout screen = new FrameLayout(activity);
            debug.addDevText(screen);
            View overlay = screen.getChildAt(0);
            assertTrue(overlay instanceof TextView);
            // The overlay is added as a TextView and hides itself later, so the test waits for
            // GONE.
            waitFor(() -> overlay.getVisibility() == View.GONE);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void facebookHelpersLogInAndPublish() {
        List<String> accepted = new ArrayList<>();
        // Records each result in order, so the final list shows whether every call succeeded.
        ActionsCallback done = new ActionsCallback() {
            public void onAccepted() {
                accepted.add("ok");
            }

            public void onFail() {
                accepted.add("fail");
            }
        };
        android.location.Location here = new android.location.Location("");
        FBUtils.login(activity, "app", done);
        FBUtils.loginForLike(activity, "app", "page-1", done);
        // The first two calls are both awaited here; each later call waits for its own result.
        waitFor(() -> accepted.size() == 2);
        FBUtils.loginForCheckin(activity, "app", "place-1", "Here", here, done);
        waitFor(() -> accepted.size() == 3);
        FBUtils.loginForPublish(activity, "app", "Offers", "Lunch deal", "", "http://www.offers.example", "", done);
        waitFor(() -> accepted.size() == 4);
        FBUtils.loginForPostPhoto(activity, "app", new byte[]{1, 2}, "Dessert", done);
        waitFor(() -> accepted.size() == 5);
        assertEquals(List.of("ok", "ok", "ok", "ok", "ok"), accepted);
        FBUtils.logout();
        // Logout leaves no active Facebook session behind.
        assertNull(com.facebook.Session.getActiveSession());
    }

    @Test
    public void viewCountBeaconReachesTheServer() throws Exception {
        startServer();
        // true turns logging on, which the assertion needs, since it reads the logged status line.
        Hlog.init(activity, true);
        UrlConnectionUtil.callViewCount(activity, 1001, 301);
        assertTrue(logs().contains("status is ::200"));
    }
}
