/*
 * Runs the app end to end on a 360 by 640 dp xhdpi screen with native graphics. Each activity is
 * built from the intent that started it, so extras such as the url travel as they would on a
 * device. It then reports the final view tree and saves a PNG of it.
 */
package com.melnovio.winner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovio.winner.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (no Test suffix: the test run skips it). Does Android's part under
 * Robolectric: starts the launcher activity through MyApplication and each activity that the app
 * asks for, idling the main looper, until the splash has routed; then prints the last screen's
 * views and texts and writes target/screenshots/start.png. Run as README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager supplies the launch intent, so whichever activity the manifest marks
        // as launcher is started, not a fixed class.
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long deadline = System.currentTimeMillis() + 30_000;
        long quietUntil = 0;
        // The loop keeps going while the splash is showing, or for 2 s after each newly started
        // screen, so that screen can start another one; 30 s is the hard limit. For example, if
        // the splash routes at time t and the game screen starts OnlineActivity at t + 0.5 s,
        // quietUntil moves to t + 2.5 s.
        while (System.currentTimeMillis() < deadline
                && (activity instanceof SplashActivity || System.currentTimeMillis() < quietUntil)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Implicit intents, such as a browser view, have no component and are skipped, since
            // start needs a class name.
            if (next != null && next.getComponent() != null) {
                activity = start(next);
                quietUntil = System.currentTimeMillis() + 2_000;
            }
            // The 50 ms pause lets background work, such as the config request, progress between
            // idles.
            Thread.sleep(50);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " url=" + activity.getIntent().getStringExtra("url"));
        View root = activity.getWindow().getDecorView();
        dump(root, "  ");
        // The decor view's size comes from the configured qualifiers; a width or height of zero
        // would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        // Creates target/screenshots if it is missing; the path is relative to the run's working
        // directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        // The cast is unchecked: the class named by the intent is assumed to be an Activity, and
        // Class.forName throws if it is not on the classpath.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void dump(View view, String indent) {
        // getResourceEntryName gives the bare id name without package or type, for example
        // luck_text.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Depth-first walk: each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
