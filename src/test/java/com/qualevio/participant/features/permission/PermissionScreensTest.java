/*
 * Drives three onboarding screens under Robolectric: the unmoderated permission screen, the
 * moderated pre-call screen and the connection check. Two tests first bind an AgoraService created
 * in this process, so the screens' own bindService calls receive its binder; the moderated test
 * instead grants camera and microphone before its screen is built. Each test builds its activity
 * from an Intent carrying the extras that screen reads, idles the main looper so posted work and
 * connection callbacks run, then checks what is shown and which Intent is started next.
 */
package com.qualevio.participant.features.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Messenger;
import android.os.Looper;
import android.view.View;

import app.callbacks.StartRecordingSuccess;

import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.checkinternet.CheckInternetActivity;
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.networking.model.RecordingResponse;
import com.qualevio.participant.services.impl.AgoraService;

import java.util.Arrays;

import models.AuthToken;
import models.Study;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The permission screens, the checklist and the connection check, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * Arguments follow the Session constructor's order as used elsewhere in these tests: study id,
     * study name, participant id, session id "se1", channel "c1", video id "101" and screen-share
     * id "102"; the moderated test follows "se1" into the interview Intent.
     */
    private static final Session SESSION = new Session("s1", "Study", "p1", "se1", "c1", "101", "102");

    /**
     * The media names go in as the study's last argument; the two passed by the first test give
     * the "camera and microphone" sentence it checks, and the two nulls are fields no test here
     * reads.
     */
    private static Study study(String... permissions) {
        return new Study("s1", "Study", "About", null, null, Arrays.asList(permissions));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so a service
        // connection callback or posted UI update lands before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AgoraService, made and bound the way the screens bind it (its in-process engine). */
    private static AgoraService bindAgoraService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's create step, so onBind below is called on a created
        // service.
        AgoraService service = Robolectric.setupService(AgoraService.class);
        // Registers this binder for AgoraService's component, so a screen's bindService for that
        // component is handed this same service; it has to happen before the activity is built and
        // idled, as the first test expects the binding to be complete by then.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AgoraService.class),
                service.onBind(new Intent(app, AgoraService.class)));
        return service;
    }

    @Test
    public void unmoderatedScreenAsksForTheStudysMediaAndOpensTheChecklist() {
        AgoraService service = bindAgoraService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class);
        intent.putExtra("PermissionRequestActivity.study", study("CAMERA", "MICROPHONE"));
        intent.putExtra("PermissionRequestActivity.session", SESSION);
        // The two token values are told apart later: "screen" is what the bound service joins
        // with, and "video" is what arrives at the checklist as the token's own field.
        intent.putExtra("PermissionRequestActivity.token", new AuthToken("video", "screen"));
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
        // Lets the bind callback arrive, which is when the engine reaches the screen and the join
        // happens.
        idle();

        assertEquals("enable camera and microphone so we can capture and share your feedback.",
                activity.binding.lowerText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.localCanvasView.getVisibility());
        // Bound: the screen-share token joined the channel and the engine reached the screen.
        assertEquals("screen", service.tokenUser);
        assertTrue(activity.cameraChecked);
        assertNotNull(PermissionRequestActivity.engine);

        // Start with the media switch off: an error, no request.
        activity.binding.nextButton.performClick();
        assertEquals(activity.getString(2131820836), ShadowToast.getTextOfLatestToast());

        // Turning the media switch on without the permissions asks for them (code 992).
        activity.binding.mediaSwitch.setChecked(true);
        assertEquals(992, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The recording has started: the checklist opens with the study, session, token and recording.
        activity.getViewModel().state.setValue(new StartRecordingSuccess(new RecordingResponse("rec-1")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rec-1", next.getStringExtra("recordingId"));
        assertEquals("video", ((AuthToken) next.getParcelableExtra("token")).token);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moderatedScreenEnablesJoinWithCameraAndMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so turning the switches on below goes straight to
        // the enabled state with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, PermissionRequestModerateActivity.class);
        // The moderated screen reads its session under this "task" key, unlike the unmoderated
        // screen's "session" key.
        intent.putExtra("PermissionRequestActivity.task", SESSION);
        PermissionRequestModerateActivity activity = Robolectric.buildActivity(PermissionRequestModerateActivity.class, intent).setup().get();
        idle();
        // The join button starts disabled and needs both switches on.
        assertFalse(activity.binding.actionButton.isEnabled());

        activity.binding.microphoneSwitch.setChecked(true);
        activity.binding.cameraSwitch.setChecked(true);
        idle();
        assertTrue(activity.binding.actionButton.isEnabled());

        activity.binding.actionButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModeratedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("se1", ((Session) next.getParcelableExtra("session")).getSessionId());
    }

    @Test
    public void connectionCheckShowsTheQualityThatArrives() {
        AgoraService service = bindAgoraService();
        CheckInternetActivity activity = Robolectric.buildActivity(CheckInternetActivity.class).setup().get();
        idle();
        // No Intent extras are given, and the screen holds no token.
        assertNull(activity.token);
        // Set by hand so whatever the service reports goes to this screen's handler.
        service.messenger = new Messenger(activity.messengerHandler);
        // The label is set before the first click, which starts the check; the second click, after
        // the result is in, finishes the screen instead.
        activity.binding.continueButton.setText(activity.getString(2131820610));
        activity.binding.continueButton.performClick();
        assertTrue(activity.serviceBound);
        // The probe's quality (excellent) arrives through the service's messenger.
        idle();
        assertEquals(View.VISIBLE, activity.binding.goodRow.getVisibility());
        assertEquals(View.GONE, activity.binding.poorRow.getVisibility());
        // A downlink quality of 1 is the value that shows the good row and hides the poor one.
        assertEquals(Integer.valueOf(1), activity.downlinkQuality);

        // The result is shown: the next click leaves the screen.
        activity.binding.continueButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
