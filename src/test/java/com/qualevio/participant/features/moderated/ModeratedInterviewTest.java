package com.qualevio.participant.features.moderated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;

import com.qualevio.backend.BackendServer;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishModeratedActivity;
import com.qualevio.participant.services.impl.ModeratedVideoRecordingService;

import io.agora.rtc2.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ChatMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The moderated interview, from the pre-call check to the thank-you screen, with a moderator on the chat socket and RTM. */
@RunWith(RobolectricTestRunner.class)
public class ModeratedInterviewTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT, Paths.get("stubs/backend/studies.json"));
        // The chat sound (R.raw.received) plays on Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stop() throws Exception {
        backend.stop();
        RtcEngine.destroy();
    }

    /** The moderator's end of the RTM channel. */
    static final class ModeratorChat implements RtmChannelListener, RtmClientListener {
        final List<String> received = new CopyOnWriteArrayList<>();
        @Override public void onMessageReceived(RtmMessage message, RtmChannelMember from) { received.add(message.getText()); }
        @Override public void onMemberJoined(RtmChannelMember member) { }
        @Override public void onMemberLeft(RtmChannelMember member) { }
        @Override public void onConnectionStateChanged(int state, int reason) { }
        @Override public void onMessageReceived(RtmMessage message, String peerId) { }
        @Override public void onTokenExpired() { }
        @Override public void onTokenPrivilegeWillExpire() { }
        @Override public void onPeersOnlineStatusChanged(Map<String, Integer> status) { }
    }

    @Test
    public void participantWaitsForTheModeratorChatsAndIsThankedWhenTheCallEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Session session = ModeratedFlow.join("Pat Doe");

        // Pre-call check: the microphone switch without the permission asks for it (code 995).
        Intent check = new Intent(app, PermissionRequestModerateActivity.class).putExtra("PermissionRequestActivity.task", session);
        PermissionRequestModerateActivity precall = Robolectric.buildActivity(PermissionRequestModerateActivity.class, check).setup().get();
        precall.binding.secondSwitch.setChecked(true);
        assertEquals(995, shadowOf(precall).getLastRequestedPermission().requestCode);
        assertFalse(precall.binding.secondSwitch.isChecked());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        precall.binding.secondSwitch.setChecked(true);
        precall.binding.firstSwitch.setChecked(true);
        assertTrue(ModeratedFlow.await(() -> precall.binding.actionButton.isEnabled()));
        precall.binding.actionButton.performClick();
        Intent next = shadowOf(precall).getNextStartedActivity();
        while (shadowOf(precall).getNextStartedActivity() != null) { } // the permission request's screen

        ModeratedVideoRecordingService recording = Robolectric.buildService(ModeratedVideoRecordingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ModeratedVideoRecordingService.class), recording.getBinder());
        // Interview: the video token starts the recording service; the screen token and the call details follow.
        ModeratedActivity call = Robolectric.buildActivity(ModeratedActivity.class, next).setup().get();
        assertEquals("Banking app interview", call.binding.studyTitle.getText().toString());
        assertTrue(ModeratedFlow.await(() -> call.channelName.startsWith("rtc-")));
        assertTrue(call.userName.startsWith("rtc-"));
        assertEquals(ModeratedVideoRecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The service as bound by the screen (the extras of DynamicCallbackHolder.startRecordingService).
        Intent bind = new Intent(app, ModeratedVideoRecordingService.class)
                .putExtra("ModeratedVideoRecordingService.token", call.userName)
                .putExtra("ModeratedVideoRecordingService.channelname", call.channelId)
                .putExtra("ModeratedVideoRecordingService.uid", call.remoteCount)
                .putExtra("ModeratedVideoRecordingService.messenger", new Messenger(call.uiHandler));
        recording.onBind(bind);

        // The chat socket lists only the participant: the waiting room shows; the RTM login joins the channel.
        assertTrue(ModeratedFlow.await(() -> call.binding.waitingView.getVisibility() == View.VISIBLE && call.mRtmChannel != null));
        String callId = backend.participants().stream().filter(p -> p.id.equals(session.getParticipantId())).findFirst().get().callId;
        WebSocket moderator = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:8089/ws/channel/participant?token=" + callId + "&role=moderator&name=Dr%20Lee&uid=1").build(),
                new WebSocketListener() { });
        assertTrue(ModeratedFlow.await(() -> call.binding.waitingView.getVisibility() == View.GONE));
        assertEquals("Dr Lee", call.remoteUserName);

        // Chat over RTM both ways.
        ModeratorChat chat = new ModeratorChat();
        RtmClient rtm = RtmClient.createInstance(app, "app", chat);
        rtm.login("t", "1", null);
        RtmChannel channel = rtm.createChannel(session.getChannelId(), chat);
        channel.join(null);
        channel.sendMessage(rtm.createMessage("Welcome"), null);
        assertTrue(ModeratedFlow.await(() -> call.getChatMessages().stream().anyMatch(m -> ((ChatMessage) m).userId.equals("Welcome"))));
        call.binding.chatButton.performClick();
        ((EditText) call.getChatDialog().findViewById(R.id.messageInput)).setText("Hi");
        call.getChatDialog().findViewById(R.id.sendButton).performClick();
        assertTrue(ModeratedFlow.await(() -> chat.received.contains("Hi")));

        // The moderator leaves: the thank-you screen, then the passcode screen.
        moderator.close(1000, "");
        assertTrue(ModeratedFlow.await(() -> shadowOf(call).peekNextStartedActivity() != null));
        Intent thanks = shadowOf(call).getNextStartedActivity();
        assertEquals(TaskFinishModeratedActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("Dr Lee", thanks.getStringExtra("NAME"));
        TaskFinishModeratedActivity finish = Robolectric.buildActivity(TaskFinishModeratedActivity.class, thanks).setup().get();
        finish.binding.button.performClick();
        Intent passcode = shadowOf(finish).getNextStartedActivity();
        assertEquals(ObsaRexActivity.class.getName(), passcode.getComponent().getClassName());
        assertNotNull(passcode);
    }
}
