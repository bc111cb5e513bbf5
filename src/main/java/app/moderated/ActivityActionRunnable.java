/*
 * Runs one of several UI or call actions on a ModeratedActivity, chosen by the action code given
 * at construction, so one Runnable class can be posted for each. Codes 0, 1, 5 and 6 change views
 * through the activity's binding. Code 3, and any code outside 0 to 6, releases the RTC engine.
 * Code 2 hands code 4 to the UI thread, and code 4 opens the finish screen and ends the activity.
 */
package app.moderated;

import android.content.Intent;
import android.view.animation.Animation;

import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;
import com.qualevio.participant.features.task.finish.presentation.TaskFinishModeratedActivity;

import databinding.ModeratedBinding;
import io.agora.rtc2.RtcEngine;
import android.view.View;

public final class ActivityActionRunnable implements Runnable {
    public final int action;
    public final ModeratedActivity activity;

    public ActivityActionRunnable(ModeratedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ModeratedActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                ModeratedBinding binding = activity.binding;
                binding.flipCameraButton.setEnabled(true);
                Animation fadeAnimation = activity.fadeAnimation;
                fadeAnimation.cancel();
                return;
            }
            case 1: {
                ModeratedBinding binding = activity.binding;
                binding.newMessageBadge.setVisibility(View.GONE);
                return;
            }
            case 2:
                // runOnUiThread runs the task at once when already on the UI thread and otherwise
                // posts it, so case 4's startActivity and finish happen on the main thread.
                activity.runOnUiThread(new ActivityActionRunnable(activity, 4));
                return;
            case 3:
                // RtcEngine.destroy releases the engine instance, and the field is then nulled so
                // the activity keeps no reference to a destroyed engine.
                RtcEngine.destroy();
                activity.rtcEngine = null;
                return;
            case 4: {
                String remoteUserName = activity.remoteUserName;
                Intent intent = new Intent(activity.getApplicationContext(), TaskFinishModeratedActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task, so the finish screen becomes
                // its root and Back cannot return to the call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("NAME", remoteUserName);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 5: {
                ModeratedBinding binding = activity.binding;
                binding.waitingView.setVisibility(View.VISIBLE);
                return;
            }
            case 6: {
                ModeratedBinding binding = activity.binding;
                binding.waitingView.setVisibility(View.GONE);
                return;
            }
            default:
                RtcEngine.destroy();
                activity.rtcEngine = null;
                return;
        }
    }
}
