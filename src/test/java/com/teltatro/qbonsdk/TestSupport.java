package com.teltatro.qbonsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Profile;
import com.teltatro.qbonsdk.solomo.trans.ProfileParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import offersapi.OffersApiServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the API stand-in and drives the screens as a user would. Solomo reads its host once, so
 * every server of this JVM takes the same port; the running one is kept in the system properties
 * because Robolectric may load these classes more than once.
 */
public final class TestSupport {
    public static OffersApiServer server;

    public interface SeedChange {
        void apply(JSONObject seed) throws Exception;
    }

    /**
     * Closes any running server first, since the new one binds the same port. The cast is to
     * AutoCloseable because a server made under another class loader is not this loader's
     * OffersApiServer.
     */
    public static OffersApiServer startServer(SeedChange seedChange) throws Exception {
        Object running = System.getProperties().get("qbon.test.server");
        if (running != null)
            ((AutoCloseable) running).close();
        String host = System.getProperty("qbon.api.host");
        JSONObject seed = OffersApiServer.defaultSeed();
        seedChange.apply(seed);
        // Port 0 on the first start picks a free port; later starts reuse it, so the host Solomo
        // read stays valid.
        server = new OffersApiServer(host == null ? 0 : URI.create(host).getPort(), seed);
        System.getProperties().put("qbon.test.server", server);
        // Paths are appended straight to baseUrl, so it must end with a slash.
        System.setProperty("qbon.api.host", server.baseUrl());
        System.setProperty("qbon.beacon.url", server.baseUrl() + "bcn");
        return server;
    }

    public static OffersApiServer startServer() throws Exception {
        return startServer(seed -> { });
    }

    /** A fresh model and a plain activity of the app that embeds the SDK. */
    public static Activity freshHost() {
        Model.getInstance().recycle();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the QbonActivity that the host was asked to start, once it was asked. */
    public static QbonActivity follow(Activity host) {
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(QbonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Lets the main looper and the background requests run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Fifteen seconds in all; each round runs 20 ms of looper time, then sleeps 20 ms of real
        // time for the request threads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more after the deadline, so a condition met during the last sleep still
        // passes.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** The fragment shown in the container. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Waits until a fragment of the type is the last visible one, not just any added one.
        waitFor(() -> current(activity) != null && type.isInstance(current(activity)));
        return (T) current(activity);
    }

    /** The last added fragment that is visible; the support library keeps them in mAdded. */
    @SuppressWarnings("unchecked")
    static Fragment current(FragmentActivity activity) {
        try {
            java.lang.reflect.Field field = activity.getSupportFragmentManager().getClass().getDeclaredField("mAdded");
            field.setAccessible(true);
            List<Fragment> added = (List<Fragment>) field.get(activity.getSupportFragmentManager());
            Fragment shown = null;
            // Later entries override earlier ones, so the last visible fragment in add order wins;
            // a null list gives null.
            for (Fragment f : added == null ? new ArrayList<Fragment>() : added)
                if (f.isVisible())
                    shown = f;
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The last alert shown that is still showing, once there is one; progress dialogs do not count. */
    public static AlertDialog dialog() {
        return alert(d -> true);
    }

    /** The showing alert with this message, once it shows. */
    public static AlertDialog dialogSaying(String text) {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return alert(d -> text.equals(String.valueOf(shadowOf(d).getMessage())));
    }

    /** The showing list dialog that offers this item, once it shows. */
    public static AlertDialog listDialogWith(String item) {
        return alert(d -> {
            android.widget.ListView list = d.getListView();
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++)
                if (item.equals(String.valueOf(list.getAdapter().getItem(i))))
                    return true;
            return false;
        });
    }

    static AlertDialog alert(Predicate<AlertDialog> wanted) {
        waitFor(() -> lastAlert(wanted) != null);
        return lastAlert(wanted);
    }

    static AlertDialog lastAlert(Predicate<AlertDialog> wanted) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first. ProgressDialog is an AlertDialog, hence the extra check; isShowing skips
        // dismissed ones.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing()
                    && wanted.test((AlertDialog) shown.get(i)))
                return (AlertDialog) shown.get(i);
        return null;
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        // performClick is true only when a listener ran, so a view with none fails here.
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under the root, shown or not. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Every text shown under the view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE both cut off the whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Each non-empty text ends with a newline: texts "A" and "B" give "A\nB\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** What the login page's form answers for the account: the redirect that carries the token. */
    public static String submitLoginForm(String url, String account, String password) throws Exception {
        HttpURLConnection form = (HttpURLConnection) new URL(url).openConnection();
        // Not followed, so the Location header of the redirect itself can be read.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            // Sent unencoded, so account and password must not contain & = + or %.
            out.write(("account=" + account + "&password=" + password).getBytes("UTF-8"));
        }
        // Reading a header sends the request; null when there is no redirect.
        return form.getHeaderField("Location");
    }

    /** Logs the member in through the web login form and keeps the profile as the SDK does. */
    public static Profile login(Activity activity, String account, String password) throws Exception {
        String redirect = submitLoginForm(server.baseUrl() + "api/1.0/account/webLogin", account, password);
        // Greedy, so the token is what follows the last "token=" to the end.
        String token = redirect.replaceAll(".*token=", "");
        HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + "api/1.0/account/profile/get").openConnection();
        get.setRequestProperty("AUTHORIZATION", token);
        Profile profile = ParserTool.parse(new ProfileParser(), read(get.getInputStream())).getParserObject();
        Model.getInstance().setTempProfile(activity, profile);
        Model.getInstance().restoreProfile(activity);
        return profile;
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
