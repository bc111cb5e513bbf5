package api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.surveyor.handlers.ChoiceFragment;
import app.surveyor.handlers.SurveyorTaskFragment;
import app.surveyor.handlers.TaskEditFragment;
import app.surveyor.handlers.TaskGridFragment;
import app.surveyor.handlers.TaskInfoFragment;
import app.surveyor.handlers.TaskListFragment;
import app.surveyor.handlers.TaskMultiGridFragment;
import app.surveyor.handlers.TaskRefreshRunnable;

import com.qualevio.participant.common.MultiRoleHolder;
import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success side of the surveyor API calls of SurveyorTaskActivity (commonCall.e), picked by kind:
 * 0 the task list (getTaskList), any other value a stored answer (storeTask).
 */
public final class ResponseHandler implements Consumer<Object> {
    public final MultiRoleHolder commonCall;
    public final int kind;

    public ResponseHandler(MultiRoleHolder commonCall, int kind) {
        this.commonCall = commonCall;
        this.kind = kind;
    }

    @Override
    public final void accept(Object response) {
        SurveyorTaskActivity activity = (SurveyorTaskActivity) this.commonCall.e;
        switch (this.kind) {
            case 0:
                // One page per task, in the list's order, each built for the task's type.
                activity.runOnUiThread(() -> {
                    SurveyorListResponse list = (SurveyorListResponse) response;
                    activity.taskList.clear();
                    activity.pageList.clear();
                    for (SurveyorListResponse.Task task : list.getTasks()) {
                        activity.taskList.add(task);
                        activity.pageList.add(page(activity, task, list.getId()));
                    }
                    activity.updateProgress();
                    new TaskRefreshRunnable(activity, 0).run();
                });
                return;
            default:
                // After the last task the study is finished; otherwise the next task is shown.
                if (activity.currentPosition + 1 >= activity.taskList.size()) {
                    activity.runOnUiThread(activity::finishStudy);
                } else {
                    activity.runOnUiThread(new TaskRefreshRunnable(activity, 1));
                }
                return;
        }
    }

    /**
     * The page of one task: URL_TASK opens a link, OPEN_TEXT takes typed text, SPEAK_LOUD only
     * shows the task, SINGLE_CHOICE and MULTIPLE_CHOICE list their options (with a free-text
     * OTHER), NUMBER_RATING and STAR_RATING are 5-column ratings, PREFERENCE_TESTING lists images.
     */
    private static Fragment page(SurveyorTaskActivity activity, SurveyorListResponse.Task task, String studyId) {
        String type = task.getTaskType().getType();
        Fragment fragment;
        if (type.equals(activity.urlTaskType)) {
            fragment = new SurveyorTaskFragment();
        } else if (type.equals(activity.openTextTaskType)) {
            fragment = new TaskEditFragment();
        } else if (type.equals(activity.singleChoiceTaskType) || type.equals(activity.multipleChoiceTaskType)) {
            fragment = new TaskListFragment();
        } else if (type.equals(activity.numberRatingTaskType)) {
            fragment = new TaskGridFragment();
        } else if (type.equals(activity.starRatingTaskType)) {
            fragment = new TaskMultiGridFragment();
        } else if (type.equals(activity.preferenceTestingTaskType)) {
            fragment = new ChoiceFragment();
        } else {
            fragment = new TaskInfoFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("task", task);
        arguments.putString("studyId", studyId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
