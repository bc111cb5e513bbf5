/*
 * Drives the unmoderated permission screen, reached by joining with code 482915 through TaskFlow,
 * against a BackendServer started fresh for each test and against RtcEngine, whose static
 * lastmileQuality decides what the connection probe reports. Tests grant camera and audio through
 * the application shadow, set the binding's switches and press next, then follow the started
 * intents into the checklist, back to the passcode screen, or into the foreground notification of
 * AgoraService. The engine's static state is reset after every test, so a poor probe set by one
 * test does not reach the next.
 */
package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.services.impl.AgoraService;
import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import java.nio.file.Paths;
import models.AuthToken;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.AppPreferences;

/** Issue 11: the unmoderated permission screen (probe, screen share, start) starts the recording, then the checklist opens the tasks. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    /**
     * A new instance per test; tearDown stops it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // lastmileQuality is static, so a test that sets QUALITY_BAD would otherwise change the
        // probe for every test after it.
        RtcEngine.lastmileQuality = Constants.QUALITY_EXCELLENT;
        // Destroys the static engine so the next test does not start with one left over.
        RtcEngine.destroy();
    }

    /** A tap on the view: down, then up, as the touch listener sees it. */
    private static void tap(View view) {
        // Both events share the down time; the up is stamped 50 ms later, so the listener sees a
        // short press at (1, 1).
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the work the tap queued before the caller asserts on it.
        TaskFlow.idle();
    }

    /**
     * Joins with code 482915 and requires the intent to target PermissionRequestActivity before
     * starting it, so a change in routing fails here and not in a later step.
     */
    private PermissionRequestActivity permissionScreen(AgoraService service) throws Exception {
        Intent intent = TaskFlow.join("482915");
        assertEquals(PermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        return TaskFlow.start(PermissionRequestActivity.class, intent);
    }

    @Test
    public void startRecordsWithTheTwoUidsAndTheChecklistOpensTheTasks() throws Exception {
        // Bound first, so the test holds the same AgoraService instance whose tokenUser is
        // compared with the screen's token below.
        AgoraService service = TaskFlow.bindAgoraService();
        PermissionRequestActivity activity = permissionScreen(service);
        // Bound on start: the channel is joined with the screen-share token and the engine reached the screen.
        assertTrue(activity.cameraChecked);
        assertNotNull(PermissionRequestActivity.engine);
        assertEquals(activity.token.tokenUser, service.tokenUser);

        // Granted before the switches, so turning the media switch on does not raise the
        // permission request shown in the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.binding.mediaSwitch.setChecked(true);
        activity.binding.screenShareSwitch.setChecked(true);
        // Lets the switch changes settle before next is pressed.
        TaskFlow.idle();
        activity.binding.nextButton.performClick();
        Intent next = JoinFlow.next(activity);
        assertEquals(CheckListActivity.class.getName(), next.getComponent().getClassName());
        Session session = next.getParcelableExtra("session");
        // The first recording the server stored for this session; its id must travel in the
        // intent, and both its video and screen-share ids must be set.
        BackendServer.Recording recording = backend.session(session.getSessionId()).recordings.get(0);
        assertEquals(recording.id, next.getStringExtra("recordingId"));
        assertNotNull(recording.videoId);
        assertNotNull(recording.screenShareId);
        // The checklist gets the token as an AuthToken parcel.
        assertEquals(activity.token.token, ((AuthToken) next.getParcelableExtra("token")).token);
        assertTrue(activity.isFinishing());

        // Checklist: continue only with all four boxes ticked, then the tasks with what it holds.
        CheckListActivity checklist = TaskFlow.start(CheckListActivity.class, next);
        // Three of the four rows ticked still leave continue disabled.
        checklist.binding.firstRow.performClick();
        checklist.binding.secondRow.performClick();
        checklist.binding.thirdRow.performClick();
        assertFalse(checklist.binding.continueButton.isEnabled());
        checklist.binding.fourthRow.performClick();
        assertTrue(checklist.binding.continueButton.isEnabled());
        checklist.binding.continueButton.performClick();
        Intent tasks = shadowOf(checklist).getNextStartedActivity();
        assertEquals(SurveyorTaskActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(recording.id, tasks.getStringExtra("recordingId"));
        // Here the token travels as a plain string extra, not as the AuthToken parcel the
        // checklist received.
        assertEquals(activity.token.token, tasks.getStringExtra("token"));
        assertEquals(session.getSessionId(), ((Session) tasks.getParcelableExtra("session")).getSessionId());
    }

    @Test
    public void startWithoutTheRequiredSwitchesOrWithAFailedRecordingGoesNowhereOrBackToThePasscode() throws Exception {
        PermissionRequestActivity activity = permissionScreen(TaskFlow.bindAgoraService());
        // Next pressed with both switches off: nothing is started and a toast shows a string
        // resource read by its id.
        activity.binding.nextButton.performClick();
        assertEquals(activity.getString(2131820836), ShadowToast.getTextOfLatestToast());

        // Turning the media switch on without the permissions asks for them (code 992).
        activity.binding.mediaSwitch.setChecked(true);
        assertEquals(992, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The system's permission prompt is taken off the started screens, so the wait below gets the app's own.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // After the grant, both switches go on as in the first test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.binding.mediaSwitch.setChecked(true);
        activity.binding.screenShareSwitch.setChecked(true);
        // A bearer token the server does not accept makes starting the recording fail, so the
        // screen returns to the passcode screen with a toast and finishes.
        AppPreferences.mSharedPref.edit().putString("bearer_token", "Bearer wrong").apply();
        activity.binding.nextButton.performClick();
        Intent next = JoinFlow.next(activity);
        assertEquals(ObsaRexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(2131820848), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPoorProbeShowsTheWarningAndDisablesStart() throws Exception {
        // Set before the screen opens, since the warning is checked right after start; tearDown
        // restores QUALITY_EXCELLENT.
        RtcEngine.lastmileQuality = Constants.QUALITY_BAD;
        PermissionRequestActivity activity = permissionScreen(TaskFlow.bindAgoraService());
        assertEquals(View.VISIBLE, activity.binding.layoutPoorConnection.getVisibility());
        assertFalse(activity.binding.nextButton.isEnabled());
        // Only the first report counts: a later good network quality leaves the warning.
        activity.agoraService.eventHandler.onNetworkQuality(0, Constants.QUALITY_GOOD, Constants.QUALITY_GOOD);
        TaskFlow.idle();
        assertEquals(View.VISIBLE, activity.binding.layoutPoorConnection.getVisibility());
    }

    /** Issues 11 and 15: sharing the screen makes AgoraService foreground (123, opening the task pager) until it stops. */
    @Test
    public void screenShareCapturesTheScreenWithTheServiceInTheForegroundUntilItStops() throws Exception {
        AgoraService service = TaskFlow.bindAgoraService();
        PermissionRequestActivity activity = permissionScreen(service);
        // A good probe: no warning, start stays off while the switches are off.
        assertEquals(View.GONE, activity.binding.layoutPoorConnection.getVisibility());
        assertFalse(activity.binding.nextButton.isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.binding.mediaSwitch.setChecked(true);
        // Sent as a touch and not with setChecked, so the switch's touch listener runs as it would
        // for a user.
        tap(activity.binding.screenShareSwitch);
        // The capture reports encoding: the switch turns on and start is enabled.
        assertTrue(activity.binding.screenShareSwitch.checked);
        assertTrue(activity.binding.nextButton.isEnabled());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 123 must be the same one the service put in the
        // foreground.
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals(notification, shadowOf(service).getLastForegroundNotification());
        // The channel the notification names must have been created.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(activity.getString(R.string.app_name) + " service is running",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(TaskDetailActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second tap stops sharing.
        tap(activity.binding.screenShareSwitch);
        // Stopping the share turns the switch off and disables start again.
        assertFalse(activity.binding.screenShareSwitch.checked);
        assertFalse(activity.binding.nextButton.isEnabled());

        // The notification opens the task pager; closed, the pager stops the service, which ends the foreground.
        Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AgoraService.class.getName(), stopped.getComponent().getClassName());
        // The recorded stop does not run the service's own teardown here, so onDestroy is called
        // by hand before its effects are checked.
        service.onDestroy();
        assertNull(service.engine);
        assertTrue(shadowOf(service).isForegroundStopped());
        // Ending the foreground also removed notification 123.
        assertNull(shadowOf(manager).getNotification(123));
    }
}
