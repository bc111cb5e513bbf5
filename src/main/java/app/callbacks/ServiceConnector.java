/*
 * Routes bound-service connect and disconnect events to the owner chosen by id, mostly by copying
 * the bound service onto an activity field and clearing it on disconnect. For id 0 the connect
 * path also sets up the bound AgoraService: it starts a last-mile probe, hands over the session,
 * tokens and a Messenger on the activity's handler, configures the engine, joins a channel and, on
 * success, messages back through that Messenger. Ids 5 and 6 serve other clients: one flushes
 * queued lifecycle messages to a new Messenger, the other posts the event to the owner's handler.
 * On connect, ids 2 to 4 only check and cast arguments.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.features.checkinternet.CheckInternetActivity;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishActivity;
import com.qualevio.participant.services.impl.AgoraService;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.internal.LastmileProbeConfig;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import app.agora.bridge.NoOpBinder;
import app.agora.bridge.ServiceBinder;
import models.AuthToken;
import prefs.AppPreferences;
import com.google.android.play.core.appupdate.internal.ServiceConnectionManager;
import com.google.firebase.sessions.SessionLifecycleClient;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * One connection callback shared by several screens and clients. The id decides which owner type
 * owner must hold and how the binder is used. A mismatched owner or binder type throws
 * ClassCastException at the cast. Any id outside 0 to 6 is treated as the internet check screen.
 */
public final class ServiceConnector implements ServiceConnection {
    /**
     * Fixed at construction, so connect and disconnect on one instance always run matching
     * branches.
     */
    public final int id;
    /**
     * Held as Object and cast inside each branch; id 4 never reads it.
     */
    public final Object owner;

    public ServiceConnector(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        Object owner = this.owner;
        switch (id) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "iBinder");
                ServiceBinder binder = (ServiceBinder) iBinder;
                PermissionRequestActivity permissionActivity = (PermissionRequestActivity) owner;
                // binder.service may be null. The field and isServiceBound are set regardless, and
                // the probe and call setup below are skipped when it is null.
                AgoraService boundService = binder.service;
                permissionActivity.agoraService = boundService;
                permissionActivity.isServiceBound = true;
                if (boundService != null) {
                    // Both directions are probed, each with an expected bitrate of 100000, before
                    // anything else is configured on the engine.
                    LastmileProbeConfig probeConfig = new LastmileProbeConfig();
                    probeConfig.probeUplink = true;
                    probeConfig.probeDownlink = true;
                    probeConfig.expectedUplinkBitrate = 100000;
                    probeConfig.expectedDownlinkBitrate = 100000;
                    RtcEngine probeEngine = boundService.engine;
                    if (probeEngine != null) {
                        probeEngine.startLastmileProbeTest(probeConfig);
                    }
                }
                Session session = permissionActivity.session;
                AuthToken playerToken = permissionActivity.token;
                // agoraService was just set from boundService. The rest of the setup therefore
                // also needs the activity's session and token to be in place before the bind
                // completes; otherwise only the probe runs.
                if (session != null && playerToken != null && permissionActivity.agoraService != null) {
                    AgoraService service = permissionActivity.agoraService;
                    // The service keeps this Messenger, so messages it sends, including the joined
                    // message below, are handled by the activity's handler.
                    Messenger messenger = new Messenger(permissionActivity.handler);
                    String token = playerToken.token;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
                    String tokenUser = playerToken.tokenUser;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenUser, "tokenUser");
                    service.session = session;
                    service.token = token;
                    service.tokenUser = tokenUser;
                    service.messenger = messenger;
                    // Each engine call rereads service.engine and is skipped when it is null. A
                    // service without an engine still gets its fields set, but no role, video or
                    // encoder setup.
                    RtcEngine roleEngine = service.engine;
                    if (roleEngine != null) {
                        roleEngine.setClientRole(1);
                    }
                    RtcEngine videoEngine = service.engine;
                    if (videoEngine != null) {
                        videoEngine.enableVideo();
                    }
                    RtcEngine encoderEngine = service.engine;
                    if (encoderEngine != null) {
                        // Sets 640x360 at 15 frames per second with adaptive orientation; the
                        // third argument is passed as 0.
                        encoderEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
                    }
                    ChannelMediaOptions options = new ChannelMediaOptions();
                    options.clientRoleType = 1;
                    // One FALSE value turns off every option set here: auto-subscribe of audio and
                    // video; camera, screen-capture, microphone and encoded-video publishing; and
                    // audio recording or playout.
                    Boolean disabled = Boolean.FALSE;
                    options.autoSubscribeVideo = disabled;
                    options.autoSubscribeAudio = disabled;
                    options.publishCameraTrack = disabled;
                    options.publishScreenCaptureVideo = disabled;
                    options.publishMicrophoneTrack = disabled;
                    options.enableAudioRecordingOrPlayout = disabled;
                    options.publishEncodedVideoTrack = disabled;
                    Session joinSession = service.session;
                    // The join token is service.tokenUser, not service.token, and the channel name
                    // is the session id.
                    String joinToken = service.tokenUser;
                    if (joinSession != null && joinToken != null) {
                        Integer result = null;
                        RtcEngine joinEngine = service.engine;
                        if (joinEngine != null) {
                            String sessionId = joinSession.getSessionId();
                            SharedPreferences prefs = AppPreferences.mSharedPref;
                            if (prefs == null) {
                                // AppPreferences must be initialised before binding; otherwise
                                // this throws UninitializedPropertyAccessException and no channel
                                // is joined.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                                throw null;
                            }
                            // the channel uid is built from the digits of the stored study code
                            String studyCode = String.valueOf(prefs.getString("STUDY_CODE", "000000"));
                            StringBuilder digits = new StringBuilder();
                            int length = studyCode.length();
                            for (int index = 0; index < length; index++) {
                                char ch = studyCode.charAt(index);
                                if (Character.isDigit(ch)) {
                                    digits.append(ch);
                                }
                            }
                            String digitString = digits.toString();
                            // Only the first four digits are used. A stored code AB12345 gives
                            // digits 12345 and uid 1234, the default 000000 gives 0, and a code
                            // with no digits makes parseInt throw NumberFormatException.
                            result = joinEngine.joinChannel(joinToken, sessionId,
                                    Integer.parseInt(kotlin.text.StringsKt.take(digitString, 4)), options);
                        }
                        // result stays null when the engine is missing, so only a join that
                        // returned 0 reports back.
                        if (result != null && result.intValue() == 0) {
                            Message joinedMessage = Message.obtain();
                            joinedMessage.obj = service.engine;
                            // The message, with what 1 and the engine as obj, goes to
                            // service.messenger, which is the Messenger over the activity's
                            // handler set above.
                            joinedMessage.what = 1;

                            try {
                                Messenger serverMessenger = service.messenger;
                                if (serverMessenger != null) {
                                    serverMessenger.send(joinedMessage);
                                }
                            } catch (Exception e) {
                                // A failed send is only printed, and the connection callback still
                                // returns normally.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "iBinder");
                ServiceBinder surveyorBinder = (ServiceBinder) iBinder;
                SurveyorTaskActivity surveyorActivity = (SurveyorTaskActivity) owner;

                AgoraService surveyorService = surveyorBinder.service;
                if (surveyorService != null) {
                    // Only the service's messenger is replaced, so later messages from the service
                    // reach surveyorActivity.uiHandler; a null service is ignored.
                    surveyorService.messenger = new Messenger(surveyorActivity.uiHandler);
                }
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "iBinder");
                // Like id 3, this branch only checks and casts its arguments and stores nothing,
                // so a mismatched binder or owner is its only visible effect.
                ServiceBinder binder2 = (ServiceBinder) iBinder;
                TaskDetailActivity taskDetailActivity = (TaskDetailActivity) owner;
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "iBinder");
                ServiceBinder binder3 = (ServiceBinder) iBinder;
                TaskFinishActivity taskFinishActivity = (TaskFinishActivity) owner;
                return;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "iBinder");
                // The binder must be a NoOpBinder; the owner is not read.
                NoOpBinder binder4 = (NoOpBinder) iBinder;
                return;
            case 5:
                // This branch skips the null checks that the activity branches make on className
                // and iBinder.
                SessionLifecycleClient client = (SessionLifecycleClient) owner;
                // The size is logged before draining, so it counts the messages about to be sent.
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size " + client.queuedMessages.size());
                client.service = new Messenger(iBinder);
                ArrayList queuedMessages = new ArrayList();
                // drainTo moves every queued message into the local list and leaves the queue
                // empty; the whole batch then goes to sendLifecycleEvents in one call.
                client.queuedMessages.drainTo(queuedMessages);
                client.sendLifecycleEvents(queuedMessages);
                return;
            case 6:
                ServiceConnectionManager connection = (ServiceConnectionManager) owner;
                connection.logger.d("ServiceConnectionImpl.onServiceConnected(%s)", (Object) className);
                // The handling is posted through connection.handler() rather than run inside this
                // callback.
                connection.handler().post(() -> connection.onServiceConnected(iBinder));
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iBinder, "iBinder");
                ServiceBinder binder5 = (ServiceBinder) iBinder;
                ((CheckInternetActivity) owner).agoraService = binder5.service;
                break;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        Object owner = this.owner;
        switch (id) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                PermissionRequestActivity permissionActivity = (PermissionRequestActivity) owner;
                // Only agoraService is cleared; isServiceBound keeps the true value set on
                // connect, and the engine is not touched here.
                permissionActivity.agoraService = null;
                break;

            // On disconnect, ids 1 to 4 only check or cast, so the surveyor service's messenger
            // still points at uiHandler.
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                SurveyorTaskActivity surveyorActivity = (SurveyorTaskActivity) owner;
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                TaskDetailActivity taskDetailActivity = (TaskDetailActivity) owner;
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                TaskFinishActivity taskFinishActivity = (TaskFinishActivity) owner;
                return;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                return;
            case 5:
                // Logs, then drops the Messenger held by the client; its message queue is left as
                // it is.
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService");
                ((SessionLifecycleClient) owner).service = null;
                break;
            case 6:
                ServiceConnectionManager connection = (ServiceConnectionManager) owner;
                connection.logger.d("ServiceConnectionImpl.onServiceDisconnected(%s)", (Object) className);
                // Posted to the owner's handler like the connect event, but with no IBinder
                // passed.
                connection.handler().post(connection::onServiceDisconnected);
                return;
            default:
                // Clears the service reference that the default connect branch stored.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className");
                ((CheckInternetActivity) owner).agoraService = null;
                break;
        }
    }
}
