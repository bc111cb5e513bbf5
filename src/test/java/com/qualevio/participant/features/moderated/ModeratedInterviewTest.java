package com.qualevio.participant.features.moderated;

import static com.qualevio.participant.JoinFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevio.backend.BackendServer;
import com.qualevio.participant.JoinFlow;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.ScreenShareFullActivity;
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishModeratedActivity;
import com.qualevio.participant.services.impl.ModeratedVideoRecordingService;

import io.agora.rtc2.RtcEngine;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import model.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Issue 14 and E7/E8: the pre-call check and the live interview, the moderator played on the chat socket, RTM and RTC. */
@RunWith(RobolectricTestRunner.class)
public class ModeratedInterviewTest {
    private BackendServer backend;
    private ActivityController<ModeratedActivity> controller;
    private final ModeratedFlow.Moderator moderator = new ModeratedFlow.Moderator(4242);

    @Before
    public void start() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
        // The chat sound (R.raw.received) plays on Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // bindService creates the real ModeratedVideoRecordingService and binds it with the app's Intent.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void stop() throws Exception {
        moderator.leave();
        if (controller != null && !controller.get().isDestroyed()) controller.destroy();
        RtcEngine.destroy();
        System.clearProperty("robolectric.bindRealServices");
        backend.stop();
    }

    /** The interview as the pre-call check opens it, once the call has its tokens, the recording engine and the chat. */
    private ModeratedActivity startCall() throws Exception {
        controller = Robolectric.buildActivity(ModeratedActivity.class, ModeratedFlow.toInterview("Pat Doe")).setup();
        ModeratedActivity call = controller.get();
        assertTrue(await(() -> call.rtcEngine != null && call.rtmChannel != null && call.screenShareUid != 0
                && call.binding.waitingView.getVisibility() == View.VISIBLE));
        return call;
    }

    @Test
    public void preCallCheckAsksForTheMediaPreviewsTheFrontCameraAndOpensTheInterview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics frontShadow = Shadow.extract(front);
        frontShadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        frontShadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(480, 640)).build());
        ShadowCameraManager cameras = Shadow.extract(app.getSystemService(CameraManager.class));
        cameras.addCamera("0", back);
        cameras.addCamera("1", front);

        PermissionRequestModerateActivity check = ModeratedFlow.toPreCall("Pat Doe");
        // Without the permission the microphone switch asks for it (code 995) and turns back off.
        check.binding.microphoneSwitch.setChecked(true);
        assertEquals(995, shadowOf(check).getLastRequestedPermission().requestCode);
        assertFalse(check.binding.microphoneSwitch.checked);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        check.binding.microphoneSwitch.setChecked(true);
        assertFalse(check.binding.actionButton.isEnabled());

        // Both on enable the button; the camera switch shows the preview, off hides it again.
        check.binding.cameraSwitch.setChecked(true);
        assertEquals(View.VISIBLE, check.binding.cameraTextureView.getVisibility());
        assertTrue(check.binding.actionButton.isEnabled());
        check.binding.cameraSwitch.setChecked(false);
        assertEquals(View.GONE, check.binding.cameraTextureView.getVisibility());
        assertFalse(check.binding.actionButton.isEnabled());

        // Once the preview's surface is there (drawn), the camera switch opens the front camera.
        check.binding.cameraTextureView.setSurfaceTexture(new SurfaceTexture(false));
        check.binding.cameraSwitch.setChecked(true);
        try {
            await(() -> check.cameraDevice != null);
        } catch (NullPointerException robolectric) {
            // Robolectric's camera device needs a Handler for the capture session, where Android takes the caller's looper (null).
        }
        assertNotNull(check.cameraDevice);
        assertEquals("1", check.cameraId);
        // Another app taking the camera disconnects it: the screen lets go of the closed device.
        check.cameraCallback.onDisconnected(check.cameraDevice);
        assertNull(check.cameraDevice);
        check.binding.actionButton.performClick();
        Intent next = JoinFlow.next(check);
        assertEquals(ModeratedActivity.class.getName(), next.getComponent().getClassName());
        Session session = next.getParcelableExtra("session");
        BackendServer.Participant joined = backend.participants().get(0);
        assertEquals(joined.id, session.getParticipantId());
        assertEquals(joined.screenShareId, session.getScreenShareId());
        assertTrue(check.isFinishing());
    }

    @Test
    public void callGetsItsTokensWaitsForTheModeratorThenShowsTheirVideo() throws Exception {
        ModeratedActivity call = startCall();
        Session session = call.session;
        // E7/E8: the video, screen-share and RTM tokens; the recording service started and bound.
        assertEquals("Banking app interview", call.binding.studyTitle.getText().toString());
        // The controls show with their image and label; the waiting room with its text.
        for (ImageView control : new ImageView[]{call.binding.micButton, call.binding.cameraButton, call.binding.shareButton,
                call.binding.flipCameraButton, call.binding.chatButton, call.binding.backButton, call.binding.closeButton}) {
            assertTrue(control.isShown() && control.getDrawable() != null && control.getContentDescription().length() > 0);
        }
        assertTrue(call.binding.waitingView.isShown());
        assertEquals(call.getString(R.string.moderated_waiting), ((TextView) ((ViewGroup) call.binding.waitingView).getChildAt(0)).getText().toString());
        assertTrue(call.userName.startsWith("rtc-") && call.screenShareToken.startsWith("rtc-") && !call.userName.equals(call.screenShareToken));
        assertTrue(call.token.startsWith("rtm-"));
        assertEquals(Integer.parseInt(session.getScreenShareId()), call.screenShareUid);
        assertEquals(call.userName, RtcEngine.tokenOf(ModeratedFlow.CHANNEL_ID, Integer.parseInt(session.getVideoId())));
        assertEquals(ModeratedVideoRecordingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The moderator comes on the chat socket: the waiting room goes; then their camera shows.
        moderator.joinSocket("Dr Lee");
        assertTrue(await(() -> call.binding.waitingView.getVisibility() == View.GONE));
        assertEquals("Dr Lee", call.remoteUserName);
        assertTrue(await(() -> moderator.socketFrames.stream().anyMatch(f -> f.contains("\"name\":\"Pat Doe\""))));
        moderator.joinVideo();
        assertTrue(await(() -> "live".equals(call.binding.mainContainer.getTag())));
        assertTrue(call.binding.mainContainer.getChildAt(0) instanceof SurfaceView);
        // The moderator sees the participant's camera (the recording engine joined under the video id).
        assertTrue(moderator.rtcUsers.contains(Integer.parseInt(session.getVideoId())));
    }

    @Test
    public void chatReceivesWithABadgeAndSendsToTheModerator() throws Exception {
        ModeratedActivity call = startCall();
        moderator.joinSocket("Dr Lee");
        moderator.joinChat();
        assertTrue(await(() -> "Dr Lee".equals(call.remoteUserName)));

        // A message while the chat is closed: the badge shows, the line bears the moderator's name.
        moderator.say("Welcome");
        assertTrue(await(() -> call.chatMessages.size() == 1));
        ChatMessage welcome = (ChatMessage) call.chatMessages.get(0);
        assertEquals("Welcome", welcome.text);
        assertEquals("Dr Lee", welcome.userName);
        assertTrue(call.binding.newMessageBadge.isShown());
        assertEquals(call.getString(R.string.new_message), call.binding.newMessageBadge.getText().toString());
        assertTrue(call.player.isPlaying());

        // Opening the chat clears the badge; a sent line reaches the moderator and shows as the participant's own.
        call.binding.chatButton.performClick();
        assertEquals(View.GONE, call.binding.newMessageBadge.getVisibility());
        EditText input = call.getChatDialog().findViewById(R.id.messageInput);
        input.setText("Hi");
        call.getChatDialog().findViewById(R.id.sendButton).performClick();
        assertTrue(await(() -> moderator.chat.contains("Hi") && call.chatMessages.size() == 2));
        assertEquals("", input.getText().toString());
        ChatMessage hi = (ChatMessage) call.chatMessages.get(1);
        assertEquals("Pat Doe", hi.userName);
        RecyclerView list = call.getChatDialog().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row layouts: the moderator's line is a remote row (type 1), the participant's a local one (type 0).
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void controlsToggleMediaFlipShareTheScreenOpenFullscreenAndLeave() throws Exception {
        ModeratedActivity call = startCall();
        moderator.joinSocket("Dr Lee");
        moderator.joinChat();
        assertTrue(await(() -> "Dr Lee".equals(call.remoteUserName)));
        moderator.joinVideo();
        assertTrue(await(() -> "live".equals(call.binding.mainContainer.getTag())));

        call.binding.micButton.performClick();
        call.binding.cameraButton.performClick();
        assertFalse(call.isAudioEnabled() || call.isVideoEnabled());
        call.binding.micButton.performClick();
        assertTrue(call.isAudioEnabled());

        // Flip: the button rests for a second.
        call.binding.flipCameraButton.performClick();
        assertFalse(call.binding.flipCameraButton.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(call.binding.flipCameraButton.isEnabled());

        // Screen share joins its own connection under the screen-share uid; pressing again stops it.
        int screenUid = Integer.parseInt(call.session.getScreenShareId());
        call.binding.shareButton.performClick();
        assertTrue(await(() -> moderator.rtcUsers.contains(screenUid)));
        assertEquals(call.screenShareToken, RtcEngine.tokenOf(ModeratedFlow.CHANNEL_ID, screenUid));
        assertEquals(View.VISIBLE, call.binding.screenShareIndicator.getVisibility());
        call.binding.shareButton.performClick();
        assertEquals(View.GONE, call.binding.screenShareIndicator.getVisibility());
        // Stopping leaves the share connection; sharing again joins it anew.
        assertTrue(await(() -> !moderator.rtcUsers.contains(screenUid)));
        assertNull(RtcEngine.tokenOf(ModeratedFlow.CHANNEL_ID, screenUid));
        call.binding.shareButton.performClick();
        assertTrue(await(() -> moderator.rtcUsers.contains(screenUid)));
        call.binding.shareButton.performClick();

        // Fullscreen view of the moderator's stream, closed again: the call redraws the remote view.
        call.binding.mainContainer.performClick();
        Intent full = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(ScreenShareFullActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(4242, ScreenShareFullActivity.remoteUid);
        ScreenShareFullActivity fullscreen = Robolectric.buildActivity(ScreenShareFullActivity.class, full).setup().get();
        ((View) fullscreen.binding.e).performClick();
        assertTrue(fullscreen.isFinishing());
        shadowOf(call).receiveResult(full, Activity.RESULT_CANCELED, null);
        assertTrue(call.binding.mainContainer.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.VISIBLE, call.binding.leaveButton.getVisibility());

        // Leaving ends the call: the participant leaves the chat channel and the recording service stops.
        call.binding.leaveButton.performClick();
        assertTrue(call.isFinishing());
        assertTrue(await(() -> moderator.chatLeft.contains(call.session.getVideoId())));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(ModeratedVideoRecordingService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void shareBeforeTheCallIsReadyDoesNotCrashAndARotationKeepsTheSession() throws Exception {
        Intent interview = ModeratedFlow.toInterview("Pat Doe");
        Session joined = interview.getParcelableExtra("session");
        // A channel the backend does not know: no call tokens, so the recording engine never comes.
        Session session = new Session(joined.getStudyId(), joined.getStudyName(), joined.getParticipantId(),
                joined.getSessionId(), "no-such-channel", joined.getVideoId(), joined.getScreenShareId());
        controller = Robolectric.buildActivity(ModeratedActivity.class, new Intent(interview).putExtra("session", session)).setup();
        ModeratedActivity call = controller.get();
        assertNull(call.rtcEngine);
        call.binding.shareButton.performClick();
        assertEquals(View.VISIBLE, call.binding.screenShareIndicator.getVisibility());
        call.binding.shareButton.performClick();

        // Android refuses to unbind the recording service that was never bound (the screen ignores that).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        controller.recreate();
        assertEquals(session, controller.get().session);
    }

    @Test
    public void whenTheModeratorLeavesTheThankYouScreenNamesThemAndLeadsToThePasscode() throws Exception {
        ModeratedActivity call = startCall();
        moderator.joinSocket("Dr Lee");
        assertTrue(await(() -> "Dr Lee".equals(call.remoteUserName)));

        moderator.socket.close(1000, "");
        Intent thanks = JoinFlow.next(call);
        assertEquals(TaskFinishModeratedActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("Dr Lee", thanks.getStringExtra("NAME"));
        assertTrue(call.isFinishing());
        TaskFinishModeratedActivity finish = Robolectric.buildActivity(TaskFinishModeratedActivity.class, thanks).setup().get();
        ((View) finish.binding.button).performClick();
        assertEquals(ObsaRexActivity.class.getName(), JoinFlow.next(finish).getComponent().getClassName());
    }
}
