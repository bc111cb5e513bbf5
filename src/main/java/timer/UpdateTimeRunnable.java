package timer;

import android.content.SharedPreferences;

import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;

import java.util.Locale;

import prefs.AppPreferences;

/**
 * Ticks once a second while TaskDetailActivity is open (kind 12): shows the time elapsed since the
 * start time the screen stored in its preferences, as minutes and seconds ("03:07"), and posts
 * itself again. The screen removes it in onDestroy.
 */
public final class UpdateTimeRunnable implements Runnable {
    public final int kind;
    public final TaskDetailActivity activity;

    public UpdateTimeRunnable(int kind, TaskDetailActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TaskDetailActivity activity = this.activity;
        SharedPreferences prefs = AppPreferences.mSharedPref;
        long now = System.currentTimeMillis();
        long seconds = (now - prefs.getLong(activity.startTimeKey, now)) / 1000;
        activity.binding.labelText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        activity.handler.postDelayed(this, 1000L);
    }
}
