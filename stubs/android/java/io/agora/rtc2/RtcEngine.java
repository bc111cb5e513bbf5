// Stand-in for Agora RTC's RtcEngine (the native engine cannot load here): an in-process engine
// that captures, sends and draws nothing, but answers as a real engine does when all goes well.
// Its events reach the app's IRtcEngineEventHandler later on the main looper: a join gives
// onJoinChannelSuccess, a leave onLeaveChannel, startScreenCapture a local screen video state of
// capturing then encoding, startLastmileProbeTest an excellent quality and a complete probe result.
// Test hook: a test sets the static lastmileQuality (e.g. Constants.QUALITY_BAD) to make the probe
// report that quality instead, and sets it back to QUALITY_EXCELLENT afterwards.
// Engines of this process joined to the same channel see each other: each gets onUserJoined for
// the other (and, when it subscribes and the other publishes, video/audio subscribe state
// SUBSCRIBED), and onUserOffline when the other leaves. RtcEngine.destroy() destroys every engine
// created so far (a process has one engine); calls on a destroyed engine return ERR_NOT_INITIALIZED.
// Test hook: tokenOf(channel, uid) gives the token the connection of that uid joined with.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.internal.LastmileProbeConfig;
import io.agora.rtc2.proxy.LocalAccessPointConfiguration;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RtcEngine {
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final Map<String, List<Member>> CHANNELS = new HashMap<>();
    private static int nextUid = 10001;
    public static volatile int lastmileQuality = Constants.QUALITY_EXCELLENT;

    final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;
    private boolean screenCapturing;
    private Member mainMember;
    final Map<String, Member> exMembers = new HashMap<>();

    RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(RtcEngineConfig config) {
        return create(config.mContext, config.mAppId, config.mEventHandler);
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngineEx(handler);
        ENGINES.add(engine);
        return engine;
    }

    public static synchronized void destroy() {
        for (RtcEngine engine : ENGINES) {
            engine.destroyed = true;
            if (engine.mainMember != null) {
                leave(engine.mainMember);
            }
            for (Member member : engine.exMembers.values()) {
                leave(member);
            }
            engine.mainMember = null;
            engine.exMembers.clear();
        }
        ENGINES.clear();
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        synchronized (RtcEngine.class) {
            if (destroyed) {
                return Constants.ERR_NOT_INITIALIZED;
            }
            if (mainMember != null) {
                return Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            mainMember = join(token, channelId, uid, options, handler);
            return Constants.ERR_OK;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (mainMember != null) {
                leave(mainMember);
                mainMember = null;
            }
            return ok();
        }
    }

    public int updateChannelMediaOptions(ChannelMediaOptions options) {
        synchronized (RtcEngine.class) {
            if (mainMember != null) {
                merge(mainMember.options, options);
            }
            return ok();
        }
    }

    public int startLastmileProbeTest(LastmileProbeConfig config) {
        IRtcEngineEventHandler.LastmileProbeResult result = new IRtcEngineEventHandler.LastmileProbeResult();
        post(handler, h -> h.onLastmileQuality(lastmileQuality));
        post(handler, h -> h.onLastmileProbeResult(result));
        return ok();
    }

    public int stopLastmileProbeTest() {
        return ok();
    }

    public int startScreenCapture(ScreenCaptureParameters parameters) {
        screenCapturing = true;
        postLocalScreenState(Constants.LOCAL_VIDEO_STREAM_STATE_CAPTURING);
        postLocalScreenState(Constants.LOCAL_VIDEO_STREAM_STATE_ENCODING);
        return ok();
    }

    public int stopScreenCapture() {
        if (screenCapturing) {
            screenCapturing = false;
            postLocalScreenState(Constants.LOCAL_VIDEO_STREAM_STATE_STOPPED);
        }
        return ok();
    }

    public int setChannelProfile(int profile) {
        return ok();
    }

    public int setClientRole(int role) {
        return ok();
    }

    public int enableVideo() {
        return ok();
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return ok();
    }

    public int setParameters(String parameters) {
        return ok();
    }

    public int setLocalAccessPoint(LocalAccessPointConfiguration config) {
        return ok();
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return ok();
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return ok();
    }

    public int stopPreview() {
        return ok();
    }

    public int switchCamera() {
        return ok();
    }

    public int muteLocalAudioStream(boolean muted) {
        return ok();
    }

    public int muteLocalVideoStream(boolean muted) {
        return ok();
    }

    int ok() {
        return destroyed ? Constants.ERR_NOT_INITIALIZED : Constants.ERR_OK;
    }

    private void postLocalScreenState(int state) {
        post(handler, h -> h.onLocalVideoStateChanged(Constants.VideoSourceType.VIDEO_SOURCE_SCREEN_PRIMARY,
                state, Constants.LOCAL_VIDEO_STREAM_ERROR_OK));
    }

    interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    /** Delivers the event later on the main looper, unless this engine is destroyed by then. */
    void post(IRtcEngineEventHandler target, Event event) {
        if (target != null) {
            main.post(() -> {
                if (!destroyed) {
                    event.deliver(target);
                }
            });
        }
    }

    /** Called under the class lock. A uid of 0 gets a free one, as the real engine assigns it. */
    Member join(String token, String channelId, int uid, ChannelMediaOptions options, IRtcEngineEventHandler target) {
        Member member = new Member(this, target, token, channelId, uid != 0 ? uid : nextUid++, merge(new ChannelMediaOptions(), options));
        post(target, h -> h.onJoinChannelSuccess(channelId, member.uid, 0));
        List<Member> members = CHANNELS.get(channelId);
        if (members == null) {
            members = new ArrayList<>();
            CHANNELS.put(channelId, members);
        }
        for (Member other : members) {
            announce(other, member);
            announce(member, other);
        }
        members.add(member);
        return member;
    }

    /** The token the connection of uid in the channel joined with, or null when there is none. */
    public static synchronized String tokenOf(String channelId, int uid) {
        for (Member member : CHANNELS.getOrDefault(channelId, new ArrayList<>())) {
            if (member.uid == uid) return member.token;
        }
        return null;
    }

    /** Called under the class lock. */
    static void leave(Member member) {
        List<Member> members = CHANNELS.get(member.channelId);
        if (members != null && members.remove(member)) {
            member.engine.post(member.handler, h -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
            for (Member other : members) {
                other.engine.post(other.handler, h -> h.onUserOffline(member.uid, Constants.USER_OFFLINE_QUIT));
            }
        }
    }

    private static void announce(Member to, Member joined) {
        String channel = joined.channelId;
        to.engine.post(to.handler, h -> h.onUserJoined(joined.uid, 0));
        if (on(to.options.autoSubscribeVideo) && (on(joined.options.publishCameraTrack) || is(joined.options.publishScreenCaptureVideo))) {
            to.engine.post(to.handler, h -> h.onVideoSubscribeStateChanged(channel, joined.uid,
                    Constants.SUB_STATE_NO_SUBSCRIBED, Constants.SUB_STATE_SUBSCRIBED, 0));
        }
        if (on(to.options.autoSubscribeAudio) && (on(joined.options.publishMicrophoneTrack) || is(joined.options.publishScreenCaptureAudio))) {
            to.engine.post(to.handler, h -> h.onAudioSubscribeStateChanged(channel, joined.uid,
                    Constants.SUB_STATE_NO_SUBSCRIBED, Constants.SUB_STATE_SUBSCRIBED, 0));
        }
    }

    /** Unset publish/subscribe flags default to on, unset screen flags to off. */
    private static boolean on(Boolean flag) {
        return flag == null || flag;
    }

    private static boolean is(Boolean flag) {
        return flag != null && flag;
    }

    static ChannelMediaOptions merge(ChannelMediaOptions into, ChannelMediaOptions from) {
        if (from != null) {
            if (from.publishCameraTrack != null) into.publishCameraTrack = from.publishCameraTrack;
            if (from.publishMicrophoneTrack != null) into.publishMicrophoneTrack = from.publishMicrophoneTrack;
            if (from.publishScreenCaptureVideo != null) into.publishScreenCaptureVideo = from.publishScreenCaptureVideo;
            if (from.publishScreenCaptureAudio != null) into.publishScreenCaptureAudio = from.publishScreenCaptureAudio;
            if (from.publishEncodedVideoTrack != null) into.publishEncodedVideoTrack = from.publishEncodedVideoTrack;
            if (from.autoSubscribeAudio != null) into.autoSubscribeAudio = from.autoSubscribeAudio;
            if (from.autoSubscribeVideo != null) into.autoSubscribeVideo = from.autoSubscribeVideo;
            if (from.enableAudioRecordingOrPlayout != null) into.enableAudioRecordingOrPlayout = from.enableAudioRecordingOrPlayout;
            if (from.clientRoleType != null) into.clientRoleType = from.clientRoleType;
            if (from.channelProfile != null) into.channelProfile = from.channelProfile;
        }
        return into;
    }

    /** One connection of an engine to a channel. */
    static final class Member {
        final RtcEngine engine;
        final IRtcEngineEventHandler handler;
        final String channelId;
        final int uid;
        final ChannelMediaOptions options;
        final String token;

        Member(RtcEngine engine, IRtcEngineEventHandler handler, String token, String channelId, int uid, ChannelMediaOptions options) {
            this.engine = engine;
            this.handler = handler;
            this.token = token;
            this.channelId = channelId;
            this.uid = uid;
            this.options = options;
        }
    }
}
