package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.ScreenCaptureParameters;
import io.agora.rtc2.internal.LastmileProbeConfig;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-ins of stubs/android/java answer as the outside services do on success. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void destroyEngines() {
        RtcEngine.destroy();
    }

    /** Records the engine events it gets. */
    static class Events extends IRtcEngineEventHandler {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            seen.add("joined " + channel + " " + uid);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            seen.add("user " + uid);
        }

        @Override
        public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapsed) {
            seen.add("video " + uid + " " + newState);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            seen.add("offline " + uid);
        }

        @Override
        public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
            seen.add("local " + source + " " + state);
        }

        @Override
        public void onLastmileQuality(int quality) {
            seen.add("quality " + quality);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            seen.add("probe " + result.state);
        }
    }

    @Test
    public void engineJoinsProbesAndCapturesOnTheMainLooper() {
        Events events = new Events();
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = context;
        config.mEventHandler = events;
        RtcEngineEx engine = (RtcEngineEx) RtcEngine.create(config);

        assertEquals(0, engine.joinChannel("token", "room", 7, new ChannelMediaOptions()));
        engine.startLastmileProbeTest(new LastmileProbeConfig());
        engine.startScreenCapture(new ScreenCaptureParameters());
        assertTrue(events.seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("joined room 7", "quality 1", "probe 1", "local VIDEO_SOURCE_SCREEN_PRIMARY 1",
                "local VIDEO_SOURCE_SCREEN_PRIMARY 2"), events.seen);
    }

    @Test
    public void enginesInOneChannelSeeEachOther() {
        Events first = new Events();
        Events second = new Events();
        RtcEngineEx one = (RtcEngineEx) RtcEngine.create(context, "app", first);
        RtcEngineEx two = (RtcEngineEx) RtcEngine.create(context, "app", second);
        one.joinChannel("t", "room", 1, new ChannelMediaOptions());
        two.joinChannelEx("t", new RtcConnection("room", 2), new ChannelMediaOptions(), second);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.seen.contains("user 2"));
        assertTrue(first.seen.contains("video 2 3"));
        assertTrue(second.seen.contains("user 1"));

        two.leaveChannelEx(new RtcConnection("room", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.seen.contains("offline 2"));
    }

    static class Chat implements RtmChannelListener {
        final List<String> received = new ArrayList<>();

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            received.add(fromMember.getUserId() + ": " + message.getText());
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    static class NoClientEvents implements RtmClientListener {
        int state;

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            this.state = state;
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onTokenPrivilegeWillExpire() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        }
    }

    static class Result implements ResultCallback<Void> {
        boolean succeeded;

        @Override
        public void onSuccess(Void responseInfo) {
            succeeded = true;
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
        }
    }

    @Test
    public void channelMessageReachesTheOtherMembers() {
        NoClientEvents clientEvents = new NoClientEvents();
        RtmClient alice = RtmClient.createInstance(context, "app", clientEvents);
        RtmClient bob = RtmClient.createInstance(context, "app", new NoClientEvents());
        Result login = new Result();
        alice.login("t", "alice", login);
        bob.login("t", "bob", null);
        Chat aliceChat = new Chat();
        Chat bobChat = new Chat();
        RtmChannel aliceChannel = alice.createChannel("room", aliceChat);
        RtmChannel bobChannel = bob.createChannel("room", bobChat);
        Result joined = new Result();
        aliceChannel.join(joined);
        bobChannel.join(null);
        Result sent = new Result();
        aliceChannel.sendMessage(alice.createMessage("hello"), sent);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.succeeded && joined.succeeded && sent.succeeded);
        assertEquals(3, clientEvents.state);
        assertEquals(List.of("alice: hello"), bobChat.received);
        assertTrue(aliceChat.received.isEmpty());
    }

    @Test
    public void inAppUpdateSaysNoUpdate() {
        Task<AppUpdateInfo> info = AppUpdateManagerFactory.create(context).getAppUpdateInfo();
        List<Integer> availability = new ArrayList<>();
        info.addOnSuccessListener(result -> availability.add(result.updateAvailability()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(UpdateAvailability.UPDATE_NOT_AVAILABLE), availability);
    }
}
