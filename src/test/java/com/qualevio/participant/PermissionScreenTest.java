package com.qualevio.participant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import com.qualevio.backend.BackendServer;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.services.impl.AgoraService;
import java.nio.file.Paths;
import models.AuthToken;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import prefs.AppPreferences;

/** Issue 11: the unmoderated permission screen starts the recording, then the checklist opens the tasks. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private PermissionRequestActivity permissionScreen(AgoraService service) throws Exception {
        Intent intent = TaskFlow.join("482915");
        assertEquals(PermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        return TaskFlow.start(PermissionRequestActivity.class, intent);
    }

    @Test
    public void startRecordsWithTheTwoUidsAndTheChecklistOpensTheTasks() throws Exception {
        AgoraService service = TaskFlow.bindAgoraService();
        PermissionRequestActivity activity = permissionScreen(service);
        // Bound on start: the channel is joined with the screen-share token and the engine reached the screen.
        assertTrue(activity.cameraChecked);
        assertNotNull(PermissionRequestActivity.engine);
        assertEquals(activity.token.tokenUser, service.tokenUser);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.binding.mediaSwitch.setChecked(true);
        activity.binding.screenShareSwitch.setChecked(true);
        TaskFlow.idle();
        activity.binding.nextButton.performClick();
        Intent next = TaskFlow.nextStarted(activity);
        assertEquals(CheckListActivity.class.getName(), next.getComponent().getClassName());
        Session session = next.getParcelableExtra("session");
        BackendServer.Recording recording = backend.session(session.getSessionId()).recordings.get(0);
        assertEquals(recording.id, next.getStringExtra("recordingId"));
        assertNotNull(recording.videoId);
        assertNotNull(recording.screenShareId);
        assertEquals(activity.token.token, ((AuthToken) next.getParcelableExtra("token")).token);
        assertTrue(activity.isFinishing());

        // Checklist: continue only with all four boxes ticked, then the tasks with what it holds.
        CheckListActivity checklist = TaskFlow.start(CheckListActivity.class, next);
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
        assertEquals(activity.token.token, tasks.getStringExtra("token"));
        assertEquals(session.getSessionId(), ((Session) tasks.getParcelableExtra("session")).getSessionId());
    }

    @Test
    public void startWithoutTheRequiredSwitchesOrWithAFailedRecordingGoesNowhereOrBackToThePasscode() throws Exception {
        PermissionRequestActivity activity = permissionScreen(TaskFlow.bindAgoraService());
        activity.binding.nextButton.performClick();
        assertEquals(activity.getString(2131820836), ShadowToast.getTextOfLatestToast());

        // Turning the media switch on without the permissions asks for them (code 992).
        activity.binding.mediaSwitch.setChecked(true);
        assertEquals(992, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.binding.mediaSwitch.setChecked(true);
        activity.binding.screenShareSwitch.setChecked(true);
        AppPreferences.mSharedPref.edit().putString("bearer_token", "Bearer wrong").apply();
        activity.binding.nextButton.performClick();
        Intent next = TaskFlow.nextStarted(activity);
        assertEquals(ObsaRexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(2131820848), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
