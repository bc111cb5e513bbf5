/*
 * Follows a participant from the passcode screen through the study intro, terms and details
 * screens to the next step, against a BackendServer that start() launches from a studies file;
 * some tests restart it from an edited copy that JoinFlow.studies builds, to change one study's
 * fields. View ids are held as numeric constants, and each next screen is read from the intent
 * JoinFlow.next returns, then opened with JoinFlow.open. Checks cover the extras each screen
 * passes on, what the server stored for the session or participant, and the toasts shown when
 * validation or a server call fails.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.detail.presentation.StudyDetailActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.study.task.StudyTaskModeratedActivity;
import com.qualevio.participant.features.study.task.UserAgreementActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import model.ParticipantValidation;
import model.RequiredField;
import models.AuthToken;
import models.Study;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import participant.flow.ModeratedLoadFailed;
import participant.flow.ModeratedViewModel;
import prefs.AppPreferences;
import spans.LinkClickSpan;

/** Issue 10: study intro, terms, participant details and the join calls, from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StudyJoinTest {
    /**
     * Numeric view ids; TEXT and NEXT are looked up on the intro, terms and moderated intro
     * screens alike.
     */
    private static final int NAME = 2131296866, EMAIL = 2131296865, SUBMIT = 2131296360, TEXT = 2131296872, NEXT = 2131296362;
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        start(Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /**
     * Every caller stops the running server first, and each new instance starts on the same
     * DEFAULT_PORT.
     */
    private void start(Path studies) throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, studies);
    }

    @Test
    public void unmoderatedJoinGoesFromIntroThroughTermsAndDetailsToThePermissionScreen() throws Exception {
        // A stored name and email, which the details screen is expected to fill in.
        AppPreferences.mSharedPref.edit().putString("USER_NAME", "Ana").putString("USER_EMAIL", "ana@example.com").apply();
        // Opened by deep link, so the code and both vendor ids go in without typing.
        Activity passcode = Robolectric.buildActivity(ObsaRexActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("qualevio://study?study_code=482915&respondent_project_id=P7&respondent_screener_response_id=S9"))).setup().get();

        Activity intro = JoinFlow.open(JoinFlow.next(passcode));
        assertTrue(((TextView) intro.findViewById(TEXT)).getText().toString().contains("Shop checkout study"));
        intro.findViewById(NEXT).performClick();
        Intent toTerms = JoinFlow.next(intro);
        assertEquals(UserAgreementActivity.class.getName(), toTerms.getComponent().getClassName());
        // The default passed is true, so a missing extra fails the check instead of passing by
        // default.
        assertFalse(toTerms.getBooleanExtra("StudyTaskActivity.moderate", true));

        Activity terms = JoinFlow.open(toTerms);
        TextView termsText = terms.findViewById(TEXT);
        Spanned spanned = (Spanned) termsText.getText();
        // The spans are taken in text order: the first opens terms_url, the second
        // privacy_policy_url.
        LinkClickSpan[] links = spanned.getSpans(0, spanned.length(), LinkClickSpan.class);
        links[0].onClick(termsText);
        assertEquals(terms.getString(R.string.terms_url), shadowOf(terms).getNextStartedActivity().getDataString());
        links[1].onClick(termsText);
        assertEquals(terms.getString(R.string.privacy_policy_url), shadowOf(terms).getNextStartedActivity().getDataString());
        terms.findViewById(NEXT).performClick();
        Intent toDetails = JoinFlow.next(terms);
        assertEquals(StudyDetailActivity.class.getName(), toDetails.getComponent().getClassName());

        Activity details = JoinFlow.open(toDetails);
        EditText name = details.findViewById(NAME), email = details.findViewById(EMAIL);
        assertTrue(name.isShown() && email.isShown());
        assertEquals("Ana", name.getText().toString());
        assertEquals("ana@example.com", email.getText().toString());
        // An address without a dot after the @ is refused with a toast, and no screen starts.
        email.setText("ana@example");
        details.findViewById(SUBMIT).performClick();
        assertEquals(details.getString(2131820645), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        email.setText("ana@example.com");
        details.findViewById(SUBMIT).performClick();
        Intent toPermissions = JoinFlow.next(details);
        assertEquals(PermissionRequestActivity.class.getName(), toPermissions.getComponent().getClassName());
        Session session = toPermissions.getParcelableExtra("PermissionRequestActivity.session");
        AuthToken token = toPermissions.getParcelableExtra("PermissionRequestActivity.token");
        Study study = toPermissions.getParcelableExtra("PermissionRequestActivity.study");
        BackendServer.Session stored = backend.session(session.getSessionId());
        // The stored bearer token is "Bearer " followed by the first token the server issued for
        // this session.
        assertEquals("Bearer " + stored.tokens.get(0), AppPreferences.mSharedPref.getString("bearer_token", null));
        // The vendor ids from the deep link reached the server as the session's vendor details.
        assertEquals("P7", stored.vendorDetails.get("respondent_project_id").getAsString());
        assertEquals("S9", stored.vendorDetails.get("respondent_screener_response_id").getAsString());
        assertFalse(token.token.isEmpty() || token.tokenUser.isEmpty());
        assertEquals("Shop checkout study", study.name);
        assertTrue(details.isFinishing());
    }

    @Test
    public void studiesAskingNeitherTheNameNorPermissionsJoinAndOpenTheTasks() throws Exception {
        // 590317 opened, asking first nothing (the details screen submits at once), then the email only.
        for (boolean email : new boolean[]{false, true}) {
            backend.stop();
            start(JoinFlow.studies(s -> {
                // 590317 is made active and IN_PROGRESS in the copy, since the unedited file
                // refuses it on the passcode screen, and its email requirement is set from the
                // loop.
                JsonObject open = s.getAsJsonObject("590317");
                open.addProperty("active", true);
                open.addProperty("status", "IN_PROGRESS");
                open.getAsJsonObject("participant_validation").getAsJsonObject("email").addProperty("required", email);
            }));
            Activity passcode = LaunchApp.startFromLauncher();
            JoinFlow.submit(passcode, "590317");

            Activity details = JoinFlow.toDetails(passcode);
            assertFalse(details.findViewById(NAME).isShown());
            // The email field is visible exactly when the study requires it.
            assertEquals(email, details.findViewById(EMAIL).isShown());
            // Only with the email shown does the test submit; otherwise the details screen moves
            // on without a tap.
            if (email) {
                ((EditText) details.findViewById(EMAIL)).setText("ana@example.com");
                details.findViewById(SUBMIT).performClick();
            }
            Intent toTasks = JoinFlow.next(details);
            assertEquals(SurveyorTaskActivity.class.getName(), toTasks.getComponent().getClassName());
            Session session = toTasks.getParcelableExtra("session");
            // One token on the server: the join requested no second token.
            assertEquals(1, backend.session(session.getSessionId()).tokens.size());
            assertFalse(toTasks.getStringExtra("token").isEmpty() || toTasks.getStringExtra("tokenUser").isEmpty());
            // recordingId is present but empty, since the tasks open without the permission
            // screen.
            assertEquals("", toTasks.getStringExtra("recordingId"));
            assertEquals("News reader study", ((Study) toTasks.getParcelableExtra("study")).name);

            // The tasks screen opens; with no name the camera card's initials are empty.
            TaskFlow.bindAgoraService();
            SurveyorTaskActivity tasks = (SurveyorTaskActivity) JoinFlow.open(toTasks);
            // No name was asked, so the camera card's initials label is empty.
            assertEquals("", ((TextView) tasks.binding.layoutCamera.flAvatar.findViewById(R.id.labelTextView)).getText().toString());
        }
    }

    @Test
    public void participateErrorsShowTheServersMessages() throws Exception {
        backend.stop();
        // The phone number is made required for 482915, which the details screen does not fill, so
        // the server refuses the participant.
        start(JoinFlow.studies(s -> s.getAsJsonObject("482915").getAsJsonObject("participant_validation")
                .getAsJsonObject("phone_number").addProperty("required", true)));
        Activity passcode = LaunchApp.startFromLauncher();
        JoinFlow.submit(passcode, "482915");
        Activity details = JoinFlow.toDetails(passcode);
        ((EditText) details.findViewById(NAME)).setText("Ana");
        ((EditText) details.findViewById(EMAIL)).setText("ana@example.com");

        // The server's own message is shown, trailing space included.
        assertEquals("Phone number is required. ", failure(details));
        backend.stop();
        // With the study removed from the server, a generic message is shown instead.
        start(JoinFlow.studies(s -> s.remove("482915")));
        assertEquals("Something Went Wrong! Please Restart Study.", failure(details));
    }

    /**
     * Submits and returns the new toast; shown is the count before the click, and unlike refusal
     * in PasscodeScreenTest the result of await is asserted, so a wait that never sees a new toast
     * fails here.
     */
    private static String failure(Activity details) throws Exception {
        int shown = ShadowToast.shownToastCount();
        details.findViewById(SUBMIT).performClick();
        assertTrue(JoinFlow.await(() -> ShadowToast.shownToastCount() > shown));
        assertNull(shadowOf(details).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void moderatedIntroRetriesLoadingThenJoinsThroughTheModeratedPermissionScreen() throws Exception {
        // Stopped first, so the intro's first load fails.
        backend.stop();
        // Built directly and not loaded from the server; its validation and CAMERA, MICROPHONE
        // list decide what the later screens ask.
        Study study = new Study("3f6b2a9c-1d47-4e8a-9b0c-000000000002", "Banking app interview", "", Collections.emptyList(),
                new ParticipantValidation(new RequiredField(false), new RequiredField(true)), Arrays.asList("CAMERA", "MICROPHONE"));
        ActivityController<StudyTaskModeratedActivity> controller = Robolectric.buildActivity(StudyTaskModeratedActivity.class,
                new Intent().putExtra("StudyTaskActivity.study", study)).setup();
        StudyTaskModeratedActivity intro = controller.get();
        assertTrue(((TextView) intro.findViewById(TEXT)).getText().toString().contains("Banking app interview"));
        // The view model behind viewModelLazy; the test waits until its state is
        // ModeratedLoadFailed.
        ModeratedViewModel model = (ModeratedViewModel) intro.viewModelLazy.getValue();
        assertTrue(JoinFlow.await(() -> model.state.getValue() instanceof ModeratedLoadFailed));

        // The server comes back, so the next press can retry.
        start(Paths.get("stubs/backend/studies.json"));
        intro.findViewById(NEXT).performClick();
        // The first press after the failure retries the load; success stores CHANNEL_ID and starts
        // no screen.
        assertTrue(JoinFlow.await(() -> "b41c7e52-8a90-4f3d-a6e1-000000000101".equals(AppPreferences.mSharedPref.getString("CHANNEL_ID", null))));
        assertNull(shadowOf(intro).getNextStartedActivity());
        // The second press moves on to the terms.
        intro.findViewById(NEXT).performClick();
        Intent toTerms = JoinFlow.next(intro);
        assertTrue(toTerms.getBooleanExtra("StudyTaskActivity.moderate", false));
        Activity terms = JoinFlow.open(toTerms);
        terms.findViewById(NEXT).performClick();
        Intent toDetails = JoinFlow.next(terms);
        // The moderated flag reaches the details screen as IS_MODERATE.
        assertTrue(toDetails.getBooleanExtra("IS_MODERATE", false));

        Activity details = JoinFlow.open(toDetails);
        // Only the name is asked here; the email field is hidden.
        assertFalse(details.findViewById(EMAIL).isShown());
        ((EditText) details.findViewById(NAME)).setText("Bo");
        details.findViewById(SUBMIT).performClick();
        Intent toCheck = JoinFlow.next(details);
        assertEquals(PermissionRequestModerateActivity.class.getName(), toCheck.getComponent().getClassName());
        Session session = toCheck.getParcelableExtra("PermissionRequestActivity.task");
        // The participant the server created supplies the participant and video ids the session
        // carries.
        BackendServer.Participant participant = backend.participants().get(0);
        assertEquals(participant.id, session.getParticipantId());
        assertEquals("b41c7e52-8a90-4f3d-a6e1-000000000101", session.getChannelId());
        assertEquals(participant.videoId, session.getVideoId());
    }
}
