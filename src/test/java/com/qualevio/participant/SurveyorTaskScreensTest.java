/*
 * Before each test, creates a participant, a CREATED session and a bearer token by calling the
 * app's ParticipantApi against a fresh BackendServer, stores the token and a user name in shared
 * preferences, clears AppState.recordStopPending and binds the AgoraService. Tests then build
 * SurveyorTaskActivity, BrowserActivity, TaskDetailActivity, TaskFinishActivity or
 * RecordStopActivity directly with extras made by hand, or reach the tasks through
 * TaskFlow.toTasks. They check the views, the intents each screen starts and what the server
 * recorded for the session. Helpers send raw touch events, submit an answer that must be refused,
 * and press through the browser's settings prompt.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import app.surveyor.handlers.SurveyorTaskFragment;
import java.util.List;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.models.StudyTaskItem;
import app.taskdetail.TaskDetailFragment;
import app.state.AppState;

import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.error.RecordStopActivity;
import com.qualevio.participant.features.study.detail.model.ParticipantRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionRequest;
import com.qualevio.participant.features.study.detail.model.ParticipantSessionResponse;
import com.qualevio.participant.features.study.detail.model.ParticipantTokenRequest;
import com.qualevio.participant.features.study.detail.model.VendorDetails;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import com.qualevio.participant.networking.ParticipantApi;

import databinding.SurveyorActivityBinding;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import locator.ComponentLocator;
import model.ParticipantValidation;
import model.RequiredField;
import models.Study;
import prefs.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The task screens of an unmoderated study against the backend replacement: the surveyor screen's
 * media panel and the screen going off (the recording-stopped notice), the in-app browser, the task
 * detail pager and the finish screen. Each task page's check and stored answer: SurveyorTasksTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyorTaskScreensTest {
    /**
     * Used in the participant, session and token requests and in the Study that openTasks builds,
     * so the server's records and the screens refer to one study.
     */
    private static final String STUDY_ID = "3f6b2a9c-1d47-4e8a-9b0c-000000000001";

    private BackendServer backend;
    /**
     * Built in joinStudy from the ids the server returned; assertions look its record up with
     * backend.session(session.getSessionId()).
     */
    private Session session;

    @Before
    public void joinStudy() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
        // The participant, session and bearer token, made through the app's API as the details screen makes them.
        ParticipantApi api = ComponentLocator.from(RuntimeEnvironment.getApplication()).participantApi();
        ParticipantResponse participant = api.participateInStudy(STUDY_ID,
                new ParticipantRequest("Ann Lee", "ann@example.com", STUDY_ID)).blockingGet();
        ParticipantSessionResponse created = api.createSession(participant.getId(),
                new ParticipantSessionRequest("CREATED", Collections.emptyList())).blockingGet();
        String token = api.requestToken(new ParticipantTokenRequest(STUDY_ID, created.getId(), participant.getId(),
                new VendorDetails(null, null))).blockingGet().getToken();
        // commit() writes synchronously and returns once the values are stored, before any screen
        // is built.
        AppPreferences.mSharedPref.edit()
                .putString("bearer_token", "Bearer " + token)
                .putString("USER_NAME", "Ann Lee")
                .commit();
        // Study id and name, then the participant and session ids the server returned; the last
        // three fields are left empty.
        session = new Session(STUDY_ID, "Shop checkout study", participant.getId(), created.getId(), "", "", "");
        // AppState.recordStopPending is static and the screen-off test sets it, so it is cleared
        // before every test.
        AppState.recordStopPending = false;
        // Bound here, before any screen in the test starts.
        TaskFlow.bindAgoraService();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
    }

    /**
     * The study requires two fields and asks for camera, microphone and screen sharing;
     * recordingId is empty, and the idle after setup runs the first queued work before the caller
     * looks at the screen.
     */
    private ActivityController<SurveyorTaskActivity> openTasks() {
        Study study = new Study(STUDY_ID, "Shop checkout study", "", new ArrayList<>(),
                new ParticipantValidation(new RequiredField(true), new RequiredField(true)),
                Arrays.asList("CAMERA", "MICROPHONE", "SCREEN_SHARING"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyorTaskActivity.class)
                .putExtra("token", "video-token")
                .putExtra("tokenUser", "screen-token")
                .putExtra("recordingId", "")
                .putExtra("study", study)
                .putExtra("session", session);
        ActivityController<SurveyorTaskActivity> controller = Robolectric.buildActivity(SurveyorTaskActivity.class, intent).setup();
        TaskFlow.idle();
        return controller;
    }

    /** Submits the answer on the task screen: refused with the message, nothing stored. */
    private void refused(SurveyorTaskActivity activity, int message) {
        // Reset so that getTextOfLatestToast cannot return a toast from an earlier step.
        ShadowToast.reset();
        activity.binding.llAction.performClick();
        TaskFlow.idle();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
        // A refused answer leaves the server's answers for the session empty.
        assertTrue(backend.session(session.getSessionId()).answers.isEmpty());
    }

    /** A touch on the view: down, a move by (d, d) unless 0, up. */
    private static void touch(View view, float d) {
        // All events share one timestamp; with d of 0 this is a tap at (5, 5), with d of 40 a drag
        // that ends at (45, 45).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        if (d != 0) view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5 + d, 5 + d, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5 + d, 5 + d, 0));
        TaskFlow.idle();
    }

    @Test
    public void theRecordingButtonOpensTheMediaControlsAndEachOneOffRefusesTheAnswer() {
        ActivityController<SurveyorTaskActivity> controller = openTasks();
        SurveyorTaskActivity activity = controller.get();
        SurveyorActivityBinding.CameraControls media = activity.binding.layoutCamera;

        // A tap on the recording button shows the panel, a drag leaves it, the card's button hides it.
        touch(activity.binding.fabRecording, 0);
        assertEquals(View.VISIBLE, activity.binding.llDialog.getVisibility());
        // The camera card stays above the controls, whose icons show under it.
        int[] card = new int[2], icon = new int[2];
        media.cardPreview.getLocationInWindow(card);
        media.micIcon.getLocationInWindow(icon);
        // Window coordinates: with the card's top at 100 and a height of 200, the icon's top must
        // be at 300 or lower.
        assertTrue(card[1] + media.cardPreview.getHeight() <= icon[1]);
        // A drag by 40 leaves the panel open.
        touch(activity.binding.fabRecording, 40);
        assertEquals(View.VISIBLE, activity.binding.llDialog.getVisibility());
        media.ivCardAction.performClick();
        assertEquals(View.GONE, activity.binding.llDialog.getVisibility());

        // Switching the camera turns the preview half round and locks the button for a second.
        media.rlSwitchCamera.performClick();
        // Disabled right after the click and enabled again once the looper has run one second on.
        assertFalse(media.rlSwitchCamera.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(media.rlSwitchCamera.isEnabled());
        assertEquals(180f, media.cardPreview.getRotationY(), 0f);

        // Each control turned off: its label, and the answer refused with a message naming what is off.
        media.rlMicrophone.performClick();
        assertEquals(activity.getString(R.string.mic_off), media.micLabel.getText().toString());
        // With only the microphone off, the refusal names the microphone.
        refused(activity, R.string.media_microphone_off);
        media.rlCamera.performClick();
        assertEquals(activity.getString(R.string.video_off), media.videoLabel.getText().toString());
        assertEquals(View.VISIBLE, media.flAvatar.getVisibility());
        assertEquals(View.GONE, media.rlSwitchCamera.getVisibility());
        // With the camera also off the message changes, so the refusal text depends on which
        // controls are off together.
        refused(activity, R.string.media_camera_microphone_off);
        media.rlScreenShare.performClick();
        assertEquals(activity.getString(R.string.share_screen), media.shareLabel.getText().toString());
        // With all three off, the message asks for everything to be enabled.
        refused(activity, R.string.media_enable_all);

        // All back on: the answer is checked by its task again (the link not visited yet).
        media.rlMicrophone.performClick();
        media.rlCamera.performClick();
        media.rlScreenShare.performClick();
        assertEquals(activity.getString(R.string.mic_on), media.micLabel.getText().toString());
        assertEquals(View.GONE, media.flAvatar.getVisibility());
        // validation_confirm_required is the task's own refusal, showing the media checks passed
        // this time.
        refused(activity, R.string.validation_confirm_required);

        // Closing the screen stops and releases the microphone's level recorder.
        MediaRecorder recorder = activity.mediaRecorder;
        // The recorder is running while the screen is open.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // After destroy the field is cleared as well as the recorder released.
        assertNull(activity.mediaRecorder);
    }

    @Test
    @Config(shadows = TaskFlow.ProcessKill.class)
    public void theScreenGoingOffLeadsToTheRecordingStoppedNoticeWhichRestartsTheApp() {
        ActivityController<SurveyorTaskActivity> controller = openTasks();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TaskFlow.idle();
        // The broadcast only sets the flag; no screen is started yet.
        assertTrue(AppState.recordStopPending);

        // The notice opens when the screen resumes, so a pause and resume are needed after the
        // broadcast.
        controller.pause().resume();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RecordStopActivity.class.getName(), next.getComponent().getClassName());

        // Its button starts the launcher screen in a new task and ends this process.
        RecordStopActivity notice = TaskFlow.start(RecordStopActivity.class, next);
        assertThrows(TaskFlow.ProcessKilled.class, notice.binding.button::performClick);
        Intent restart = shadowOf(notice).getNextStartedActivity();
        // The launcher activity is resolved from the manifest and compared with the one the
        // restart intent targets.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(notice.getPackageName());
        assertEquals(notice.getPackageManager().resolveActivity(main, 0).activityInfo.name, restart.getComponent().getClassName());
        // The flags must be exactly these three and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theBrowserShowsTheLinkAndKeepsIt() {
        // A page served by the backend, so the load stays local.
        String url = backend.baseUrl() + "media/prototype.html";
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url)).setup().get();

        assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
        // Opening the browser also stores the URL under SAVED_SINGLE_URL.
        assertEquals(url, AppPreferences.mSharedPref.getString("SAVED_SINGLE_URL", ""));

        // Web links the page follows stay inside; a link of another scheme goes to the app that handles it.
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        // false lets the WebView load the page itself, so nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(browser.webView, backend.baseUrl() + "media/next.html"));
        assertNull(shadowOf(browser).getNextStartedActivity());
        // true means the app handles the link, here by starting an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, "mailto:study@example.com"));
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("mailto:study@example.com", outside.getDataString());
    }

    /** The settings prompt the browser shows: its message, and what its button starts. */
    private static Intent settingsPrompt(BrowserActivity browser, String message) {
        // The most recent alert dialog must be showing with the given message; its positive button
        // is pressed and the intent it started is returned.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(message, shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TaskFlow.idle();
        return shadowOf(browser).getNextStartedActivity();
    }

    @Test
    public void aPageAskingForTheLocationGetsItOrLeadsToTheSettingsItLacks() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BrowserActivity.class).putExtra("url", backend.baseUrl() + "media/prototype.html")).setup().get();
        WebChromeClient page = shadowOf(browser.webView).getWebChromeClient();
        String origin = backend.baseUrl();
        List<Boolean> answers = new ArrayList<>();
        // Each time the page is answered, whether it was allowed is appended, so the list records
        // the outcomes in order.
        GeolocationPermissions.Callback callback = (o, allow, retain) -> answers.add(allow);

        // The permission denied: refused, and the prompt leads to this app's settings.
        page.onGeolocationPermissionsShowPrompt(origin, callback);
        ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(asked.requestedPermissions));
        // The denial is delivered by hand, as the user's answer to the request.
        browser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TaskFlow.idle();
        Intent settings = settingsPrompt(browser, browser.getString(R.string.permission_dialog_message));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The button opens this app's own details page in the system settings.
        assertEquals("package:" + browser.getPackageName(), settings.getDataString());

        // Granted, but the device's location off: refused, and the prompt leads to the location settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) browser.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        page.onGeolocationPermissionsShowPrompt(origin, callback);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsPrompt(browser, "Turn on location to continue.").getAction());

        // Both on: the page gets the location.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        page.onGeolocationPermissionsShowPrompt(origin, callback);
        // Three prompts: denied, location off, allowed.
        assertEquals(List.of(false, false, true), answers);
    }

    @Test
    public void theLinkButtonOnTheNextTaskReopensTheSavedLink() throws Exception {
        SurveyorTaskActivity activity = TaskFlow.start(SurveyorTaskActivity.class, TaskFlow.toTasks("482915"));
        // "01 of 08" shows that the task list has loaded and the first task is on screen.
        TaskFlow.await("the task list", () -> "01 of 08".equals(activity.binding.tvProgress.getText().toString()));
        // No link has been saved yet, so the link button is hidden on the first task.
        assertEquals(View.GONE, activity.binding.tvLink.getVisibility());

        // The URL task's link, opened in the browser (which keeps it) and back.
        for (Object page : activity.getSupportFragmentManager().getFragments()) {
            // The action button of every SurveyorTaskFragment present is pressed; the URL task's
            // press starts the browser.
            if (page instanceof SurveyorTaskFragment) ((SurveyorTaskFragment) page).binding.actionButton.performClick();
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The browser is started from that intent and finished, then a canceled result is
        // delivered to the task screen as coming back from it.
        TaskFlow.start(BrowserActivity.class, opened).finish();
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Submitting now moves the pager to the second task, position 1.
        activity.binding.llAction.performClick();
        TaskFlow.await("the next task", () -> activity.currentPosition == 1);

        assertEquals(View.VISIBLE, activity.binding.tvLink.getVisibility());
        activity.binding.tvLink.performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), again.getComponent().getClassName());
        // The reopened browser gets the same URL as the first visit.
        assertEquals(opened.getStringExtra("url"), again.getStringExtra("url"));
    }

    @Test
    public void theTaskDetailPagerCompletesItsLastTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<StudyTaskItem> tasks = new ArrayList<>();
        tasks.add(new StudyTaskItem("7a1d0c3e-0000-4000-8000-000000000001", "Open the prototype", backend.baseUrl() + "media/prototype.html"));
        Bundle extras = new Bundle();
        extras.putString("TaskDetailActivity.token", "video-token");
        extras.putString("TaskDetailActivity.tokenUser", "screen-token");
        extras.putString("TaskDetailActivity.recordingId", "");
        extras.putParcelable("TaskDetailActivity.session", session);
        extras.putParcelableArrayList("TaskDetailActivity.task", tasks);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(app, TaskDetailActivity.class).putExtras(extras)).setup().get();
        TaskFlow.idle();
        // A single task gives the counter 1/1.
        assertEquals("1/1", detail.binding.counterText.getText().toString());

        // On the last task the button completes it without a confirm dialog and the finish screen
        // opens.
        detail.binding.button.performClick();
        Intent next = JoinFlow.next(detail);

        // The server records the task as COMPLETED.
        assertEquals("COMPLETED", backend.session(session.getSessionId()).taskStatuses.get(tasks.get(0).id));
        assertEquals(TaskFinishActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTaskDetailPagerConfirmsATaskAndShowsTheNext() throws Exception {
        ArrayList<StudyTaskItem> tasks = new ArrayList<>();
        tasks.add(new StudyTaskItem("7a1d0c3e-0000-4000-8000-000000000001", "Open the prototype", backend.baseUrl() + "media/prototype.html"));
        tasks.add(new StudyTaskItem("7a1d0c3e-0000-4000-8000-000000000002", "First impression", backend.baseUrl() + "media/prototype.html"));
        // Two tasks, and no token extras this time.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("TaskDetailActivity.session", session).putExtra("TaskDetailActivity.recordingId", "")
                .putParcelableArrayListExtra("TaskDetailActivity.task", tasks)).setup().get();
        TaskFlow.idle();
        assertEquals("1/2", detail.binding.counterText.getText().toString());

        // On a task that is not the last, the button shows a confirm dialog; its btDialog button
        // completes the task.
        detail.binding.button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btDialog).performClick();
        TaskFlow.await("the next task", () -> "2/2".equals(detail.binding.counterText.getText().toString()));

        assertEquals("COMPLETED", backend.session(session.getSessionId()).taskStatuses.get(tasks.get(0).id));
        // The second task's status on the server stays CREATED.
        assertEquals("CREATED", backend.session(session.getSessionId()).taskStatuses.get(tasks.get(1).id));
        assertFalse(confirm.isShowing());
    }

    @Test
    public void theTaskDetailPagerKeepsItsTaskWhenRebuiltAndOpensWithoutTasks() throws Exception {
        ArrayList<StudyTaskItem> tasks = new ArrayList<>();
        tasks.add(new StudyTaskItem("7a1d0c3e-0000-4000-8000-000000000001", "Open the prototype", backend.baseUrl() + "media/prototype.html"));
        // The base intent has no task list; it is reused below for the empty pager.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("TaskDetailActivity.session", session).putExtra("TaskDetailActivity.recordingId", "");
        ActivityController<TaskDetailActivity> screen = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(intent).putParcelableArrayListExtra("TaskDetailActivity.task", tasks)).setup();
        TaskFlow.idle();

        // Rotated: the page the pager gets back shows its task again.
        screen.recreate();
        TaskFlow.idle();
        TaskDetailFragment page = (TaskDetailFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Open the prototype", page.binding.descriptionText.getText().toString());
        assertEquals(View.VISIBLE, page.binding.actionButton.getVisibility());

        // Extras without a task list: an empty pager.
        TaskDetailActivity empty = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        assertEquals(0, empty.binding.pager.getAdapter().getItemCount());
    }

    @Test
    public void theFinishScreenStopsTheSession() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFinishActivity.class)
                .putExtra("TaskFinishActivity.recordingId", "")
                .putExtra("TaskFinishActivity.session", session);
        // The screen is only set up; no button is pressed.
        TaskFinishActivity finish = Robolectric.buildActivity(TaskFinishActivity.class, intent).setup().get();

        // Opening the finish screen alone is enough for the server to mark the session COMPLETED.
        TaskFlow.await("the session stopped", () -> "COMPLETED".equals(backend.session(session.getSessionId()).status));
        // The button gets its text once that work is done.
        TaskFlow.await("the button back", () -> finish.binding.button.getText().length() > 0);
    }
}
