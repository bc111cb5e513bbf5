package com.qualevio.participant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.robolectric.Robolectric;

/** Shared steps of the study-join tests: enter a code on the passcode screen, wait, follow started screens. */
public final class JoinFlow {
    private JoinFlow() {}

    /** A copy of the example studies file with the given change made to its studies (by code). */
    static Path studies(Consumer<JsonObject> change) throws Exception {
        Path source = Paths.get("stubs/backend/studies.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(source), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(root.getAsJsonObject("studies"));
        File copy = File.createTempFile("studies", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        return copy.toPath();
    }

    /** Idles the main looper until the condition holds (network calls run on RxJava's IO threads); up to 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Types the code into the passcode screen's pin entry and taps Submit. */
    static void submit(Activity passcode, String code) {
        EditText pin = passcode.findViewById(R.id.pin_entry);
        pin.setText("");
        pin.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        passcode.findViewById(R.id.btn_passcode_submit).performClick();
    }

    /** Waits for the screen to start another one and returns that Intent. */
    public static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next[0]);
        return next[0];
    }

    /** From the passcode screen after a code went in: through the study intro and the terms to the details screen. */
    static Activity toDetails(Activity passcode) throws Exception {
        Activity intro = open(next(passcode));
        intro.findViewById(2131296362).performClick();
        Activity terms = open(next(intro));
        terms.findViewById(2131296362).performClick();
        return open(next(terms));
    }

    /** Builds, sets up and shows the screen the Intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
