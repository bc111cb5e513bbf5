/*
 * Posted work that updates the surveyor task screen. Action 0 redraws the task list after it
 * changes and ends the Next button's loading state; any other action moves on to the next task
 * after one was stored.
 */
package app.surveyor.handlers;

import android.view.View;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;

import prefs.AppPreferences;

import java.util.Objects;

/**
 * Refreshes {@link SurveyorTaskActivity} after loading tasks ({@code action} 0) or after a task was stored.
 */
public final class TaskRefreshRunnable implements Runnable {
    public final int action;
    public final SurveyorTaskActivity activity;

    public TaskRefreshRunnable(SurveyorTaskActivity activity,
                               int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0 -> {
                activity.taskAdapter.notifyDataSetChanged();
                activity.binding.btnNext.restore();

            }
            default -> {
                // Chains the task timings: the next task starts when the stored one ended, so time
                // spent between tasks is not counted twice.
                activity.taskStartTime = activity.taskEndTime ;
                activity.binding.btnNext.restore();
                // Jumps to the next page without a scroll animation.
                activity.binding.viewPager.setCurrentItem(activity.currentPosition + 1, false);
                // The link is shown only when a single URL is saved and the task at
                // currentPosition is not itself a URL task.
                if (String.valueOf(AppPreferences.mSharedPref.getString("SAVED_SINGLE_URL", "")).length() == 0 || Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.urlTaskType)) {
                    activity.binding.tvLink.setVisibility(View.GONE);
                } else {
                    activity.binding.tvLink.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
