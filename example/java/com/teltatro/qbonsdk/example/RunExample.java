package com.teltatro.qbonsdk.example;

import static com.teltatro.qbonsdk.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teltatro.qbonsdk.QbonActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example host under Robolectric against the API stand-in: opens the entry named by the
 * qbon.open property, follows the activity the SDK starts, then prints what the screen shows and
 * saves it as target/example-<entry>.png. Started by the README's command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunExample {
    @Test
    public void run() throws Exception {
        // The default "wall" matches no HostActivity branch, so it opens the offer wall; the same
        // value names the screenshot file.
        String open = System.getProperty("qbon.open", "wall");
        startServer();
        // setup() runs the host through onCreate, so the SDK's startActivity is only recorded on
        // the shadow and not performed.
        Activity host = Robolectric.buildActivity(HostActivity.class, new Intent().putExtra("open", open)).setup().get();
        settle();
        Activity screen = host;
        // Robolectric does not launch started activities itself, so the recorded intent is
        // replayed as a QbonActivity. When the entry started no activity, the host itself is
        // captured.
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started != null) {
            screen = Robolectric.buildActivity(QbonActivity.class, started).setup().get();
            settle();
        }
        View view = screen.getWindow().getDecorView();
        // A showing dialog sits above the activity window, so it is drawn instead of the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            view = dialog.getWindow().getDecorView();
        System.out.println("--- " + open + " shows:\n" + texts(screen.getWindow().getDecorView())
                + (view != screen.getWindow().getDecorView() ? "--- in a dialog:\n" + texts(view) : ""));
        // Uses the laid-out size, which needs the settle above; a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        String file = "target/example-" + open + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- screenshot: " + file);
    }

    /** Lets the main looper and the requests run for a while. */
    static void settle() {
        // The condition becomes true only after three seconds of wall-clock time, so this is a
        // fixed wait and does not wait on any request finishing.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
