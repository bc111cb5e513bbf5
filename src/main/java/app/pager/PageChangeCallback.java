package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;

/**
 * Page-change callback of the task pagers, picked by kind: 2 SurveyorTaskActivity, 3
 * TaskDetailActivity. Both keep the screen's current position and counter in step with the page
 * shown; the task detail screen also relabels its button.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 2: {
                SurveyorTaskActivity activity = (SurveyorTaskActivity) this.target;
                activity.currentPosition = position;
                activity.updateProgress();
                return;
            }
            case 3: {
                TaskDetailActivity activity = (TaskDetailActivity) this.target;
                activity.currentPosition = position;
                activity.updatePageIndicator();
                activity.updateButtonForPosition(position);
                return;
            }
            default:
                return;
        }
    }
}
