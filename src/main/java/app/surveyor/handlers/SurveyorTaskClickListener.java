/*
 * Handles the buttons of the surveyor task screen. Action 0 submits the task at the activity's
 * current position, 1 opens the saved single URL in a browser screen, 2 forwards to the action
 * layout's own click, and any other value toggles a dialog panel. Submission first collects the
 * checked options into request objects. It then requires camera, microphone and screen sharing all
 * to be on, and checks the answer according to the task type. Only then does it lock the buttons,
 * send the store request and log an analytics event. Every input comes from the activity's public
 * fields.
 */
package app.surveyor.handlers;

import analytics.Analytics;

import android.content.Intent;
import android.view.View;

import api.ErrorHandler;
import api.ResponseHandler;

import kotlin.Pair;

import base.BaseActivity;

import com.qualevio.participant.features.surveyor.SurveyorTaskActivity;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;
import com.qualevio.participant.features.surveyor.model.SurveyorStoreRequest;
import com.qualevio.participant.features.task.detail.presentation.BrowserActivity;
import com.qualevio.participant.common.MultiRoleHolder;

import di.ApiProvider;

import prefs.AppPreferences;

import models.Study;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Objects;
import com.qualevio.participant.R;

/**
 * Click handler for the buttons of {@link SurveyorTaskActivity}; {@code action} selects the button.
 */
public final class SurveyorTaskClickListener implements View.OnClickListener {
    public final SurveyorTaskActivity activity;
    /**
     * 0 submits, 1 opens the URL and 2 forwards the click; any other value toggles the dialog.
     */
    public final int action;

    public SurveyorTaskClickListener(SurveyorTaskActivity activity,
                                     int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> {
                ArrayList<SurveyorStoreRequest.TaskOption> taskOptionsList = new ArrayList<>();
                // Builds one request option for each checked option of the current task, in list
                // order.
                for (SurveyorListResponse.Task.TaskOption taskOption : activity.taskList.get(activity.currentPosition)
                        .getTaskOptions()) {
                    if (taskOption.isChecked()) {
                        if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType()
                                .getType(), activity.singleChoiceTaskType)
                                || Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType()
                                .getType(), activity.starRatingTaskType)) {
                            // Single choice and star rating keep at most one option: each checked
                            // option replaces the previous one, so the last one checked in list
                            // order wins.
                            taskOptionsList.clear();
                            taskOptionsList.add(new SurveyorStoreRequest.TaskOption(taskOption.getId(), taskOption.getValue()));
                        } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType()
                                .getType(), activity.preferenceTestingTaskType)
                                || Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType()
                                .getType(), activity.multipleChoiceTaskType)) {
                            // For multiple choice and preference testing, only options whose label
                            // contains "OTHER" carry their typed value; the rest carry null text.
                            taskOptionsList.add(new SurveyorStoreRequest.TaskOption(taskOption.getId(), taskOption.getLabel().contains("OTHER") ? taskOption.getValue() : null));
                        } else {
                            taskOptionsList.add(new SurveyorStoreRequest.TaskOption(taskOption.getId(), taskOption.getValue()));
                        }
                    }
                }
                Integer message = null;
                // Picks a reminder naming what is off; message stays null only when all three
                // sources are on. E.g. with only screen sharing on, the first two tests fail and
                // the third gives the camera-and-microphone message. With none on, the outer else
                // asks the user to enable all.
                if (activity.videoEnabled || activity.audioEnabled || activity.screenShareEnabled) {
                    if (!activity.videoEnabled && !activity.screenShareEnabled) {
                        message = R.string.media_camera_screen_off;
                    } else if (!activity.audioEnabled && !activity.screenShareEnabled) {
                        message = R.string.media_microphone_screen_off;
                    } else if (!activity.videoEnabled && !activity.audioEnabled) {
                        message = R.string.media_camera_microphone_off;
                    } else if (!activity.videoEnabled) {
                        message = R.string.media_camera_off;
                    } else if (!activity.audioEnabled) {
                        message = R.string.media_microphone_off;
                    } else if (!activity.screenShareEnabled) {
                        message = R.string.media_screen_off;
                    }
                } else {
                    message = R.string.media_enable_all;
                }
                // Any media message blocks submission, so validation runs only when all three
                // sources are on.
                if (message != null)
                    activity.showMessage(activity.getString(message));
                else {
                    boolean isValid = false;
                    // For URL tasks the first option acts as a confirmation box and must be
                    // checked; a task without options passes.
                    if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.urlTaskType)) {
                        if (!activity.taskList.get(activity.currentPosition).getTaskOptions().isEmpty()) {
                            if (!activity.taskList.get(activity.currentPosition).getTaskOptions().get(0).isChecked()) {
                                activity.showMessage(activity.getString(R.string.validation_confirm_required));
                            } else
                                isValid = true;
                        } else
                            isValid = true;
                    } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.openTextTaskType)) {
                        // Open text keeps the answer in the first option's value, which must not
                        // be empty; a task without options passes.
                        if (!activity.taskList.get(activity.currentPosition).getTaskOptions().isEmpty()) {
                            if (activity.taskList.get(activity.currentPosition).getTaskOptions().get(0).getValue().length() == 0) {
                                activity.showMessage(activity.getString(R.string.validation_answer_required));
                            } else
                                isValid = true;
                        } else
                            isValid = true;
                    } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.multipleChoiceTaskType)
                            || Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.preferenceTestingTaskType)) {
                        if (taskOptionsList.isEmpty()) {
                            activity.showMessage(activity.getString(R.string.validation_choose_one));
                        } else {
                            // isValid ends true only if every option passes. String.valueOf turns
                            // a null text into "null", which is not empty, so plain choices pass
                            // and only an "OTHER" option with an empty typed value fails.
                            for (SurveyorStoreRequest.TaskOption requestObject : taskOptionsList) {
                                if (String.valueOf(requestObject.getTaskOptionText()).isEmpty()) {
                                    activity.showMessage(activity.getString(R.string.validation_answer_required));
                                    isValid = false;
                                    break;
                                } else {
                                    isValid = true;
                                }
                            }
                        }
                    } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.singleChoiceTaskType)) {
                        if (taskOptionsList.isEmpty()) {
                            activity.showMessage(activity.getString(R.string.validation_select_option));
                        } else isValid = true;
                    } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.starRatingTaskType)) {
                        if (taskOptionsList.isEmpty()) {
                            activity.showMessage(activity.getString(R.string.validation_select_option));
                        } else isValid = true;
                    } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.speakLoudTaskType)) {

                        // Speak-aloud tasks need no answer, only the media checks above.
                        isValid = true;

                    } else if (Objects.equals(activity.taskList.get(activity.currentPosition).getTaskType().getType(), activity.numberRatingTaskType)) {
                        if (taskOptionsList.isEmpty()) {
                            activity.showMessage(activity.getString(R.string.validation_scale_required));
                        } else isValid = true;
                    } else {
                        // Task types without a check are always accepted
                        isValid = true;
                    }
                    if (isValid) {
                        // Both controls are made unclickable before the request, so a second tap
                        // cannot send the same task again.
                        activity.binding.btnNext.setClickable(false);
                        activity.binding.llAction.setClickable(false);
                        // The end time is counted in seconds since the session started; together
                        // with taskStartTime it gives the task's span in the request.
                        activity.taskEndTime = BaseActivity.secondsSince(activity.sessionStartTime);
                        activity.storeRequest = new SurveyorStoreRequest(activity.taskEndTime, activity.taskStartTime, "COMPLETED", activity.taskList.get(activity.currentPosition).getId(), taskOptionsList);
                        activity.binding.btnNext.startLoading();
                        // The request goes out only when a session exists. Its results go to the
                        // response and error handlers, which are built on the shared holder with
                        // code 1.
                        if (activity.session != null && activity.storeRequest != null) {
                            MultiRoleHolder commonCall = activity.commonCall;
                            String studyId = String.valueOf(activity.study != null ? activity.study.id : null);
                            String sessionId = activity.session.getSessionId();
                            ((ApiProvider) commonCall.f).surveyorApi()
                                    .storeTask(String.valueOf(AppPreferences.mSharedPref.getString("bearer_token", null)),
                                            studyId, sessionId, activity.storeRequest)
                                    .subscribe(new ResponseHandler(commonCall, 1), new ErrorHandler(commonCall, 1));
                        }
                        // Logs only when something was selected and a study is loaded. It records
                        // the last option's text, which for single choice is the only one.
                        if (taskOptionsList.size() > 0) {
                            String inputOptionText = taskOptionsList.get(taskOptionsList.size() - 1).getTaskOptionText();
                            Study study = activity.study;
                            if (study != null) {
                                Analytics.logEvent(new Pair("study_id", study.id),
                                        new Pair("task_id", activity.taskList.get(activity.currentPosition).getId().toString()),
                                        new Pair("Task_input_option", inputOptionText));
                            }
                        }
                    }
                }
            }
            case 1 -> {
                Intent intent = new Intent(activity, BrowserActivity.class);
                // Defaults to an empty string when no URL was saved.
                intent.putExtra("url", String.valueOf(AppPreferences.mSharedPref.getString("SAVED_SINGLE_URL", "")));
                activity.startActivity(intent);
            }
            // Delegates to whatever click listener llAction has, so both controls behave the same.
            case 2 -> activity.binding.llAction.performClick();
            default ->{
                View llDialog = activity.binding.llDialog;
                if (llDialog.getVisibility() == View.VISIBLE)
                    llDialog.setVisibility(View.GONE);
                else
                    llDialog.setVisibility(View.VISIBLE);
                // Hides the keyboard on every toggle, whether the panel opens or closes.
                ImageLoader.hideKeyboard(activity);
            }
        }
    }
}
