/*
 * Forwards RTC engine events for ModeratedVideoRecordingService to the Messenger given at
 * construction, each as a Message whose obj is the service's engine, sent through
 * ModeratedVideoRecordingService.sendMessage. The what code tells events apart: join events leave
 * it at 0, audio subscribe changes use -3, video subscribe changes -2, and local video state -4.
 * The subscribe events put the remote uid in arg1 and the new state in arg2.
 */
package app.agora.bridge;

import android.os.Message;
import android.os.Messenger;

import com.qualevio.participant.services.impl.ModeratedVideoRecordingService;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

public final class RecordingEventHandler extends IRtcEngineEventHandler {
    public final Messenger messenger;
    public final ModeratedVideoRecordingService service;

    public RecordingEventHandler(ModeratedVideoRecordingService service, Messenger messenger) {
        this.service = service;
        this.messenger = messenger;
    }

    @Override
    public final void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);

        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        // Both join callbacks leave what at 0, so arg1 set to -1 marks the local join; remote
        // joins carry their uid there instead.
        msg.arg1 = -1;

        ModeratedVideoRecordingService.sendMessage(this.messenger, msg);
    }


    @Override
    public final void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);

        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        msg.arg1 = uid;

        ModeratedVideoRecordingService.sendMessage(this.messenger, msg);
    }


    @Override
    public final void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapsed) {
        super.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapsed);

        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        msg.arg1 = uid;
        msg.arg2 = newState;
        // oldState, channel and elapsed are dropped; the receiver sees only the new state.
        msg.what = -3;

        ModeratedVideoRecordingService.sendMessage(this.messenger, msg);
    }


    @Override
    public final void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapsed) {
        super.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapsed);

        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        msg.arg1 = uid;
        msg.arg2 = newState;
        msg.what = -2;

        ModeratedVideoRecordingService.sendMessage(this.messenger, msg);
    }


    @Override
    public final void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
        super.onLocalVideoStateChanged(source, state, error);

        Message msg = Message.obtain();
        msg.obj = this.service.engine;
        msg.what = -4;
        msg.arg1 = state;
        // Unlike AgoraEventHandler, the error code also travels, in arg2.
        msg.arg2 = error;

        ModeratedVideoRecordingService.sendMessage(this.messenger, msg);
    }
}
