/*
 * Runs each test against a BackendServer started on the default port from the studies JSON file
 * before it and stopped after it, so server state does not carry from one test to the next. Tests
 * reach the passcode screen through LaunchApp or a deep link, and JoinFlow submits codes and
 * yields the intents the screen starts. Outcomes are read from shared preferences, Robolectric's
 * record of started activities and the toast shadow. Together the tests cover what the screen
 * clears when it opens, which codes it accepts or refuses, and its back, link and activity-result
 * handling.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.study.task.StudyTaskActivity;
import java.nio.file.Paths;
import models.Study;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.AppPreferences;

/** Issue 9: the passcode screen (ObsaRexActivity + obsarex/*), from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeScreenTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void openClearsTheSessionAndAValidCodeOpensTheStudyIntro() throws Exception {
        // Values from an earlier session are written before launch so the test can see the screen
        // remove them; apply() updates the in-memory map at once, so the screen reads them when it
        // opens.
        AppPreferences.mSharedPref.edit().putString("bearer_token", "Bearer old")
                .putString("recruit_project_id", "P0").putString("screener_responses_id", "S0").apply();
        Activity screen = LaunchApp.startFromLauncher();
        SharedPreferences prefs = AppPreferences.mSharedPref;
        // All three keys must be gone; with the || chain, a single key that survives fails the
        // check.
        assertFalse(prefs.contains("bearer_token") || prefs.contains("recruit_project_id") || prefs.contains("screener_responses_id"));

        ((TextView) screen.findViewById(R.id.pin_entry)).setText("48291");
        // Runs the queued main-looper work so any handling of the text change has updated the
        // button before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Five digits leave submit disabled, while the six-digit code submitted next goes through.
        assertFalse(screen.findViewById(R.id.btn_passcode_submit).isEnabled());
        JoinFlow.submit(screen, "482915");
        assertEquals("482915", prefs.getString("STUDY_CODE", null));

        Intent next = JoinFlow.next(screen);
        assertEquals(StudyTaskActivity.class.getName(), next.getComponent().getClassName());
        Study study = next.getParcelableExtra("StudyTaskActivity.study");
        assertEquals("Shop checkout study", study.name);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedCodesShowTheirMessages() throws Exception {
        Activity screen = LaunchApp.startFromLauncher();
        // Each row pairs a code with the toast text expected for it; the first expectation is a
        // string resource read by its id, the others are literal messages.
        String[][] cases = {
                {"590317", screen.getString(2131820796)},
                {"265048", "Study closed by researcher, thank you for your interest."},
                {"731560", "Moderated study methodology is not supported yet on mobile"},
                {"000000", "Invalid study code! \nNo study has the code 000000. "},
        };
        // The code is also the assertion message, so a failure names the row that failed.
        for (String[] c : cases) assertEquals(c[0], c[1], refusal(screen, c[0]));
        // With the server down, 482915, the code accepted in the first test, is refused with only
        // the first line of the invalid-code text and no sentence naming the code.
        backend.stop();
        assertEquals("Invalid study code! \n", refusal(screen, "482915"));
        // Restarted so that backend again holds a running server when the @After method stops it.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    /**
     * Submits a code and returns the refusal toast; shown is the toast count taken before
     * submitting, so the wait ends on a new toast and not on an older one with the same text.
     */
    private static String refusal(Activity screen, String code) throws Exception {
        int shown = ShadowToast.shownToastCount();
        JoinFlow.submit(screen, code);
        JoinFlow.await(() -> ShadowToast.shownToastCount() > shown);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The button is enabled again after a refusal, so another code can be tried.
        assertTrue(screen.findViewById(R.id.btn_passcode_submit).isEnabled());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void deepLinkHidesTheFormStoresTheIdsAndSubmitsTheCode() throws Exception {
        // The link carries the study code and the two vendor ids that the screen is expected to
        // store.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qualevio://study?study_code=482915&respondent_project_id=P7&respondent_screener_response_id=S9"));
        // Restricting the intent to the app's package makes resolveActivity answer from this app's
        // manifest filters only.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ObsaRexActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(ObsaRexActivity.class, link).setup().get();

        // With the code coming from the link, the entry field is hidden.
        assertFalse(screen.findViewById(R.id.pin_entry).isShown());
        assertEquals("P7", AppPreferences.mSharedPref.getString("recruit_project_id", null));
        assertEquals("S9", AppPreferences.mSharedPref.getString("screener_responses_id", null));
        assertEquals("482915", AppPreferences.mSharedPref.getString("STUDY_CODE", null));
        // No tap is made: the code from the link is submitted by itself and the intro opens.
        assertEquals(StudyTaskActivity.class.getName(), JoinFlow.next(screen).getComponent().getClassName());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        ObsaRexActivity screen = (ObsaRexActivity) LaunchApp.startFromLauncher();
        // Back goes through the OnBackPressedDispatcher, the same path a system back press takes.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void privacyPolicyLinkOpensThePolicy() throws Exception {
        Activity screen = LaunchApp.startFromLauncher();
        TextView terms = screen.findViewById(2131296874);
        Spanned text = (Spanned) terms.getText();
        // Only the first clickable span is checked: the text it covers must equal the
        // privacy_policy string.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(screen.getString(R.string.privacy_policy),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);

        // The started intent is read from the application's shadow, not from the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(screen.getString(R.string.privacy_policy_url), opened.getDataString());
    }

    @Test
    public void updateCheckKeepsTheScreenAndAFailedUpdateClosesIt() throws Exception {
        ObsaRexActivity screen = (ObsaRexActivity) LaunchApp.startFromLauncher();
        assertFalse(screen.isFinishing());
        // For request code 500, RESULT_OK leaves the screen open and RESULT_CANCELED finishes it.
        screen.onActivityResult(500, Activity.RESULT_OK, null);
        assertFalse(screen.isFinishing());
        screen.onActivityResult(500, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }
}
