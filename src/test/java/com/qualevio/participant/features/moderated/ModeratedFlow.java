/*
 * Shared steps for the moderated tests, run against a backend already serving study 731560.
 * toPreCall builds the moderated intro straight from a Study, waits until it has stored a channel
 * id, then clicks through the terms and the details screen (typing the name) to the pre-call
 * check. toInterview grants camera and microphone, switches both on and returns the Intent the
 * check's button starts, without launching it. Moderator plays the other side of the call: a
 * WebSocket, an RTM chat channel and an RTC engine, each joined separately, whose callbacks fill
 * lists that tests poll.
 */
package com.qualevio.participant.features.moderated;

import static com.qualevio.participant.JoinFlow.await;
import static com.qualevio.participant.JoinFlow.next;
import static com.qualevio.participant.JoinFlow.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.qualevio.participant.JoinFlow;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;
import com.qualevio.participant.features.study.task.StudyTaskModeratedActivity;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.ParticipantValidation;
import model.RequiredField;
import models.Study;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;

/**
 * Shared steps of the moderated tests: study 731560 from its intro (the passcode screen refuses
 * moderated studies) to the pre-call check and the interview, and the moderator.
 */
public final class ModeratedFlow {
    public static final String STUDY_ID = "3f6b2a9c-1d47-4e8a-9b0c-000000000002";
    public static final String CHANNEL_ID = "b41c7e52-8a90-4f3d-a6e1-000000000101";
    /**
     * These are raw view ids for findViewById, so a change in the generated resource ids breaks
     * these steps with a null view.
     */
    private static final int NAME = 2131296866, SUBMIT = 2131296360, NEXT = 2131296362;

    /** The moderated intro, the terms and the details (the name typed in) up to the pre-call check. */
    public static PermissionRequestModerateActivity toPreCall(String name) throws Exception {
        // Email is not required and the name is required, matching the details step, where only
        // the name is typed.
        Study study = new Study(STUDY_ID, "Banking app interview", "", Collections.emptyList(),
                new ParticipantValidation(new RequiredField(false), new RequiredField(true)), Arrays.asList("CAMERA", "MICROPHONE"));
        Activity intro = Robolectric.buildActivity(StudyTaskModeratedActivity.class,
                new Intent().putExtra("StudyTaskActivity.study", study)).setup().get();
        // The intro stores CHANNEL_ID in preferences once it has loaded; clicking next before that
        // would move on without it.
        await(() -> AppPreferences.mSharedPref.getString("CHANNEL_ID", null) != null);
        intro.findViewById(NEXT).performClick();
        // Each click starts the next screen; next takes that Intent from the current screen and
        // open builds the activity it names.
        Activity terms = open(next(intro));
        terms.findViewById(NEXT).performClick();
        Activity details = open(next(terms));
        ((EditText) details.findViewById(NAME)).setText(name);
        details.findViewById(SUBMIT).performClick();
        // The cast fails if the details screen leads anywhere but the moderated pre-call check.
        return (PermissionRequestModerateActivity) open(next(details));
    }

    /** With camera and microphone allowed and both switches on: the Intent the pre-call check's button starts. */
    public static Intent toInterview(String name) throws Exception {
        // The permissions are granted before the check screen exists, so it finds them already
        // allowed when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionRequestModerateActivity check = toPreCall(name);
        check.binding.microphoneSwitch.setChecked(true);
        check.binding.cameraSwitch.setChecked(true);
        // The button is only clicked once the screen has enabled it after both switches are on.
        await(() -> check.binding.actionButton.isEnabled());
        check.binding.actionButton.performClick();
        return next(check);
    }

    /**
     * Callbacks arrive on network and SDK threads while the test reads the lists, hence
     * CopyOnWriteArrayList for all four.
     */
    public static final class Moderator extends IRtcEngineEventHandler implements RtmChannelListener {
        public final int uid;
        public final List<String> socketFrames = new CopyOnWriteArrayList<>();
        public final List<String> chat = new CopyOnWriteArrayList<>();
        public final List<Integer> rtcUsers = new CopyOnWriteArrayList<>();
        public final List<String> chatLeft = new CopyOnWriteArrayList<>();
        public WebSocket socket;
        public RtmClient client;
        public RtmChannel channel;
        public RtcEngine engine;

        public Moderator(int uid) {
            this.uid = uid;
        }

        public void joinSocket(String name) {
            // Joins as a moderator with channel, name and uid as query parameters, and every text
            // frame received is appended to socketFrames.
            socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:8089/ws/channel/participant?role=moderator&channel="
                    + CHANNEL_ID + "&name=" + name + "&uid=" + uid).build(), new WebSocketListener() {
                @Override public void onMessage(WebSocket webSocket, String text) { socketFrames.add(text); }
            });
        }

        public void joinChat() {
            // The client logs in under the uid as text, and this object listens to the channel, so
            // messages land in chat and departures in chatLeft.
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", null);
            client.login("rtm", String.valueOf(uid), null);
            channel = client.createChannel(CHANNEL_ID, this);
            channel.join(null);
        }

        public void joinVideo() {
            // The engine reports to this object, so participants who join or drop are recorded in
            // rtcUsers.
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", this);
            engine.joinChannel("rtc", CHANNEL_ID, uid, null);
        }

        public void say(String text) {
            // Requires joinChat first; channel and client are null until then.
            channel.sendMessage(client.createMessage(text), null);
        }

        /**
         * Only what was joined is closed; 1000 is the WebSocket normal-closure code.
         */
        public void leave() {
            if (socket != null) socket.close(1000, "");
            if (channel != null) channel.leave(null);
            if (engine != null) engine.leaveChannel();
        }

        @Override public void onUserJoined(int uid, int elapsed) { rtcUsers.add(uid); }
        /**
         * The Integer cast selects remove(Object), so the uid is removed by value and not treated
         * as a list index.
         */
        @Override public void onUserOffline(int uid, int reason) { rtcUsers.remove((Integer) uid); }
        @Override public void onMessageReceived(RtmMessage message, RtmChannelMember from) { chat.add(message.getText()); }
        @Override public void onMemberJoined(RtmChannelMember member) { }
        @Override public void onMemberLeft(RtmChannelMember member) { chatLeft.add(member.getUserId()); }
    }
}
