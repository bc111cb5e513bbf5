package base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qualevio.participant.R;

/**
 * Common base of every screen. A screen builds its binding in onCreate; once creation is complete
 * (onPostCreate) its view-setup hook runs. The hook goes by initViews, setup, setupViews or
 * bindStudyDetails depending on the screen; each screen overrides one of them.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Preference key under which a screen stores the time (ms) it was opened. */
    public final String startTimeKey = "START_TIME";

    /** Whole seconds elapsed since {@code startMillis} (System.currentTimeMillis() based). */
    public static long secondsSince(long startMillis) {
        return (System.currentTimeMillis() - startMillis) / 1000;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        setup();
        setupViews();
        bindStudyDetails();
    }

    public void initViews() {
    }

    public void setup() {
    }

    public void setupViews() {
    }

    public void bindStudyDetails() {
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** The screen is still alive, so a request started from it can deliver its result. */
    public boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    /** The passcode entry (view pin_entry) holds a full six-character code. */
    public boolean isPinCodeValid() {
        View pinEntry = findViewById(R.id.pin_entry);
        return pinEntry instanceof EditText && ((EditText) pinEntry).length() == 6;
    }
}
