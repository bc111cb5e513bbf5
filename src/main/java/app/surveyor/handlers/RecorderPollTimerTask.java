/*
 * Runs on a timer thread and, for mode 0, reads the surveyor screen's recorder for its peak
 * amplitude, then posts a scaled value to a label on the UI thread. Any other mode replaces the
 * splash screen with ObsaRexActivity.
 */
package app.surveyor.handlers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;

import base.BaseActivity;

import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.splash.SplashActivity;

import java.util.TimerTask;

/**
 * {@link TimerTask} that either reads the recorder amplitude of {@link SurveyorTaskActivity} ({@code mode} 0)
 * or moves from {@link SplashActivity} to {@link ObsaRexActivity}.
 */
public final class RecorderPollTimerTask extends TimerTask {

    /**
     * Context of this task.
     */
    public final BaseActivity target;

    public RecorderPollTimerTask(BaseActivity target,int mode) {
        super();
        this.mode=mode;
        this.target = target;
    }

    /**
     * 0 means polling and any other value means the splash hand-off. The target must match the
     * mode, because a cast to the wrong activity type throws.
     */
    public final int mode;
    @Override
    public void run() {
        switch (mode){
            case 0->{
                SurveyorTaskActivity activity = (SurveyorTaskActivity) target;
                MediaRecorder mediaRecorder = activity.mediaRecorder;
                Integer amplitude = null;
                if (mediaRecorder != null) {
                    // Returns the peak since the previous call, so each tick reports the loudest
                    // sample of its own interval. Null stands for no recorder, and then the label
                    // is left unchanged.
                    amplitude = mediaRecorder.getMaxAmplitude();
                }
                final Integer polledAmplitude = amplitude;
                activity.runOnUiThread(() -> {
                    if (polledAmplitude != null) {
                        // Maps the 0 to 32767 range onto 0 to 646; e.g. 16384 gives
                        // 646*16384/32767 = 323 after integer division. The product peaks near 21
                        // million, which is within int range.
                        int scaledAmplitude = ((646 * polledAmplitude) / 32767);
                        activity.binding.amplitudeLabel.setText(String.valueOf(scaledAmplitude));
                    }
                });
            }
            default->{
                Context context = ((SplashActivity) target);
                Intent intent = new Intent(context, ObsaRexActivity.class);
                // Clears the back stack, so Back from the new screen cannot return to the splash.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((SplashActivity) target).finish();
            }
        }


    }
}
