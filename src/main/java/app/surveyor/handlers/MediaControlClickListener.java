/*
 * Handles taps on the call controls of the surveyor task screen, with the constructor's action
 * picking the behaviour: 0 flips the camera and animates the preview, 1 toggles microphone
 * publishing, 2 toggles camera publishing, and any other value toggles screen sharing. For the
 * three toggles, the current on/off state is read from the text of the control's view tag,
 * compared with "true". The activity's binding, rotation angle, last-message label, screen-share
 * flag and connection are shared state read or written here. The engine may be null; the interface
 * and the activity fields still change.
 */
package app.surveyor.handlers;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import android.view.animation.LinearInterpolator;
import android.animation.ObjectAnimator;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.ScreenCaptureParameters;
import com.qualevio.participant.R;

/**
 * Click handler for the call controls of {@link SurveyorTaskActivity}: camera switch, microphone, video and
 * screen sharing, selected by {@code action}.
 */
public final class MediaControlClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 means screen sharing.
     */
    public final int action;
    public final SurveyorTaskActivity activity;
    /**
     * May be null; each direct engine call in this class is guarded by a null test, so the
     * interface still updates without an engine.
     */
    public final RtcEngineEx rtcEngine;

    public MediaControlClickListener(SurveyorTaskActivity activity, RtcEngineEx rtcEngine, int action) {
        this.action = action;
        this.activity = activity;
        this.rtcEngine = rtcEngine;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> {
                // The switch control stays disabled until the delayed task below re-enables it, so
                // further taps within one second cannot start a second switch during the turn.
                activity.binding.layoutCamera.rlSwitchCamera.setEnabled(false);
                if (rtcEngine != null)
                    rtcEngine.switchCamera();
                // The target angle accumulates in the activity: 0 becomes 180, and the next tap
                // makes it 360, so the preview keeps turning the same way instead of snapping
                // back.
                activity.cameraRotation += 180f;
                View cameraPreview = activity.binding.layoutCamera.cardPreview;
                // Turns the preview card about its vertical axis, from its present angle to the
                // new target, over 400 ms at constant speed.
                ObjectAnimator animator = ObjectAnimator.ofFloat(cameraPreview, "rotationY", cameraPreview.getRotationY(), activity.cameraRotation);
                animator.setDuration(400);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // Posted to the main looper so the re-enable runs on the UI thread 1000 ms later,
                // well after the 400 ms turn has ended.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        activity.binding.layoutCamera.rlSwitchCamera.setEnabled(true), 1000);
            }
            case 1 -> {
                activity.lastMessage = "MIC";
                // The tag's text holds the current state, and a missing tag would throw here, so
                // the layout must set one. "true" means the microphone is publishing, and this tap
                // turns it off.
                if (activity.binding.layoutCamera.rlMicrophone.getTag().toString().equals("true")) {
                    activity.setMicrophonePublishing(false, rtcEngine);
                    activity.binding.layoutCamera.micIcon.setImageResource(R.drawable.ic_mic_off);
                    activity.binding.layoutCamera.micLabel.setText(activity.getString(R.string.mic_off));
                } else {
                    activity.setMicrophonePublishing(true, rtcEngine);
                    activity.binding.layoutCamera.micIcon.setImageResource(R.drawable.ic_mic_on);
                    activity.binding.layoutCamera.micLabel.setText(activity.getString(R.string.mic_on));
                }
            }
            case 2 -> {
                activity.lastMessage = "VIDEO";

                // Uses the same tag convention as the microphone: "true" means the camera is
                // publishing.
                if (activity.binding.layoutCamera.rlCamera.getTag().toString().equals("true")) {
                    activity.setCameraPublishing(false, rtcEngine);
                    activity.binding.layoutCamera.videoIcon.setImageResource(R.drawable.ic_video_off);
                    activity.binding.layoutCamera.videoLabel.setText(activity.getString(R.string.video_off));
                    // The switch-camera control is only visible while video is on.
                    activity.binding.layoutCamera.rlSwitchCamera.setVisibility(View.GONE);

                } else {
                    activity.setCameraPublishing(true, rtcEngine);
                    activity.binding.layoutCamera.videoIcon.setImageResource(R.drawable.ic_video_on);
                    activity.binding.layoutCamera.videoLabel.setText(activity.getString(R.string.video_on));
                    activity.binding.layoutCamera.rlSwitchCamera.setVisibility(View.VISIBLE);
                }
            }
            default -> {
                activity.lastMessage = "SHARING";
                // Capture is stopped and unpublished on every tap, so a start always begins from a
                // stopped engine. The flag is set back to true only on the start path.
                activity.screenShareEnabled = false;
                if (rtcEngine != null)
                    rtcEngine.stopScreenCapture();

                ChannelMediaOptions options = new ChannelMediaOptions();
                options.publishScreenCaptureVideo = false;
                RtcConnection rtcConnection = activity.rtcConnection;
                if (rtcEngine != null)
                    rtcEngine.updateChannelMediaOptionsEx(options, rtcConnection);
                // Tag "true" means sharing was on; the stop above already ended it, so only the
                // icon, label and tag are reset. Otherwise sharing is started.
                if (activity.binding.layoutCamera.rlScreenShare.getTag().toString().equals("true")) {
                    activity.binding.layoutCamera.shareIcon.setImageResource(R.drawable.ic_share_stopped);
                    activity.binding.layoutCamera.shareLabel.setText(activity.getString(R.string.share_screen));
                    activity.binding.layoutCamera.rlScreenShare.setTag("false");
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    // Captures at the display's full pixel size, e.g. 1080 by 2400 on such a
                    // screen, at 10 frames per second and without audio.
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    ScreenCaptureParameters screenCaptureParameters = new ScreenCaptureParameters();
                    screenCaptureParameters.captureVideo = true;
                    screenCaptureParameters.videoCaptureParameters.width = metrics.widthPixels;
                    screenCaptureParameters.videoCaptureParameters.height = metrics.heightPixels;
                    screenCaptureParameters.videoCaptureParameters.framerate = 10;
                    screenCaptureParameters.captureAudio = false;
                    screenCaptureParameters.audioCaptureParameters.captureSignalVolume = 50;
                    if (rtcEngine != null)
                        rtcEngine.startScreenCapture(screenCaptureParameters);

                    // A fresh options object with only screen-capture publishing set, applied to
                    // the activity's connection after capture has started.
                    ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
                    channelMediaOptions.publishScreenCaptureVideo = true;
                    if (rtcEngine != null)
                        rtcEngine.updateChannelMediaOptionsEx(channelMediaOptions, rtcConnection);
                    activity.screenShareEnabled = true;
                    // The tag is updated only after the engine calls, so the next tap takes the
                    // stop path.
                    activity.binding.layoutCamera.rlScreenShare.setTag("true");
                }

            }
        }

    }
}
