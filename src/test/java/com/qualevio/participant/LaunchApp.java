/*
 * launch starts the stub backend, follows the launcher's hand-over to the first real screen and
 * records that screen, stopping the backend in a finally block so it stops even when a step fails.
 * startFromLauncher finds the launcher Activity through the package manager, not by class name,
 * then polls for the Activity it starts. capture turns the decor view into an indented text tree
 * through dump and a full-size PNG.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qualevio.backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would: the backend replacement of stubs/backend on this machine, then the
 * manifest's MAIN/LAUNCHER Activity, which hands over to the screen it opens; writes that screen's view
 * tree and a PNG screenshot to target/screenshots/. Not part of `mvn test` (the name does not end in Test):
 *   mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {
    /**
     * Relative to the directory the test runs in; launch creates it before any capture.
     */
    static final File OUT = new File("target/screenshots");

    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
        try {
            // Succeeds quietly when the directory already exists; its result is not checked.
            OUT.mkdirs();
            Activity screen = startFromLauncher();
            capture(screen.getWindow().getDecorView(), "main");
        } finally {
            backend.stop();
        }
    }

    /** Starts the launcher Activity and follows its hand-over (a timer) to the Activity it starts, set up and shown. */
    @SuppressWarnings("unchecked")
    static Activity startFromLauncher() throws Exception {
        // Limiting the query to the app's own package keeps launcher entries of other packages
        // from matching.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Null when the manifest declares no MAIN/LAUNCHER Activity, which the next assertion
        // reports.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", ri);
        // An explicit component makes the Intent handed to buildActivity name the resolved class.
        main.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        ActivityController<? extends Activity> splash =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(ri.activityInfo.name), main).setup().visible();
        Intent next = null;
        // Each pass idles the main looper and checks for a started Activity, sleeping 50 ms
        // between tries and giving up after 15 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 15_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the launcher started no screen", next);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The next screen is built here from the Intent rather than launched for the test; setup
        // runs create through resume, and visible attaches its window so it can be measured and
        // drawn.
        Activity screen = Robolectric.buildActivity(cls, next).setup().visible().get();
        // Runs work the new screen posted during setup before it is captured.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Writes NAME.txt (view tree) and NAME.png. */
    static void capture(View root, String name) throws IOException {
        StringBuilder tree = new StringBuilder();
        dump(root, 0, tree);
        Files.write(new File(OUT, name + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        // createBitmap throws when width or height is zero, so the root must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(OUT, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for lossless PNG; compress returning false fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("wrote " + png + " (" + root.getWidth() + "x" + root.getHeight() + ")\n" + tree);
    }

    static void dump(View v, int depth, StringBuilder sb) {
        // Two spaces of indent per depth level, then the class's simple name.
        sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that are not resource ids, such as generated
            // view ids, so those fall back to the id in hex.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException e) { sb.append(" #").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        // Left and top are relative to the parent, all in pixels; a button at depth 1 might read "
        // Button #ok "OK" [16,40 200x48]".
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        sb.append('\n');
        // Children follow their parent depth-first, in child order, one level deeper.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
    }
}
