/*
 * Handles clicks on the task detail screen, and the action code chooses what happens. Code 0
 * builds the bottom confirmation dialog from a fresh layout, stores its holder in the activity's
 * bindingDialog and shows the activity's loadingDialog. The dialog's button is wired back to this
 * class with code 2. Codes 1 and 2 both start a button's loading spinner and send a COMPLETED
 * status for the task at the activity's currentPosition through the view model. They differ only
 * in which button spins: the screen's own button or the dialog's button.
 */
package app.taskdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.TouchActionListener;
import databinding.TaskDetailBinding;
import app.models.StudyTaskItem;
import app.requests.TaskStatusRequest;
import androidx.viewbinding.ViewBindings;

import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.features.study.detail.model.Status;
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity;
import com.qualevio.participant.common.MultiRoleHolder;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDetailClickListener implements View.OnClickListener {
    /**
     * 0 opens the confirmation dialog, 1 completes the task from the screen button, and any other
     * value completes it from the dialog button.
     */
    public final int action;
    public final TaskDetailActivity activity;

    public TaskDetailClickListener(TaskDetailActivity taskDetailActivity, int action) {
        this.action = action;
        this.activity = taskDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        MultiRoleHolder dialogBinding;
        StudyTaskItem confirmedTask = null;
        StudyTaskItem currentTask = null;
        TaskDetailActivity taskDetailActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(taskDetailActivity, "this$0");
                LayoutInflater layoutInflater = taskDetailActivity.getLayoutInflater();
                // Inflated with no parent, so the view can be handed to the dialog with setView.
                View dialogView = layoutInflater.inflate(com.qualevio.participant.R.layout.fc_alert_dialog, null, false);
                // viewId follows the lookup in progress, so the exception below names the first
                // missing view. For example, if tvCancel is absent, viewId still holds tvCancel
                // when the chain falls through.
                int viewId = com.qualevio.participant.R.id.btDialog;
                FcButton fcButton = (FcButton) ViewBindings.findChildViewById(dialogView, com.qualevio.participant.R.id.btDialog);
                if (fcButton != null) {
                    viewId = com.qualevio.participant.R.id.titleTextView;
                    if (((TextView) ViewBindings.findChildViewById(dialogView, com.qualevio.participant.R.id.titleTextView)) != null) {
                        viewId = com.qualevio.participant.R.id.tvCancel;
                        TextView textView = (TextView) ViewBindings.findChildViewById(dialogView, com.qualevio.participant.R.id.tvCancel);
                        if (textView != null) {
                            viewId = com.qualevio.participant.R.id.tvText;
                            if (((TextView) ViewBindings.findChildViewById(dialogView, com.qualevio.participant.R.id.tvText)) != null) {
                                // The title and body text views only have to exist, and they are
                                // not passed into the holder. The button and the cancel text are
                                // passed in.
                                taskDetailActivity.bindingDialog = new MultiRoleHolder(fcButton, 20, textView);
                                // loadingDialog must already exist, and checkNotNull throws if it
                                // does not. The same dialog object is given the newly inflated
                                // view on every press.
                                AlertDialog alertDialog = taskDetailActivity.loadingDialog;
                                Intrinsics.checkNotNull(alertDialog);
                                alertDialog.setView((ConstraintLayout) dialogView);
                                Dialog dialog = taskDetailActivity.loadingDialog;
                                Intrinsics.checkNotNull(dialog);
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // The dialog sits at the bottom of the screen.
                                    window.setGravity(Gravity.BOTTOM);
                                }
                                // bindingDialog was assigned just above, so this guard does not
                                // fire on this path.
                                dialogBinding = taskDetailActivity.bindingDialog;
                                if (dialogBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bindingDialog");
                                    throw null;
                                }
                                ((FcButton) dialogBinding.e).setOnClickListener(new TaskDetailClickListener(taskDetailActivity, 2));
                                MultiRoleHolder cancelBinding = taskDetailActivity.bindingDialog;
                                if (cancelBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("bindingDialog");
                                    throw null;
                                }
                                ((TextView) cancelBinding.f).setOnTouchListener(new TouchActionListener(1, taskDetailActivity));
                                Dialog dialog2 = taskDetailActivity.loadingDialog;
                                Intrinsics.checkNotNull(dialog2);
                                // Tapping outside leaves the dialog open.
                                dialog2.setCanceledOnTouchOutside(false);
                                Dialog dialog3 = taskDetailActivity.loadingDialog;
                                Intrinsics.checkNotNull(dialog3);
                                dialog3.show();
                                break;
                            }
                        }
                    }
                }
                // Reached only when a required child view is missing, and the message names the id
                // held in viewId at that point.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(viewId)));
            case 1:
                Intrinsics.checkNotNullParameter(taskDetailActivity, "this$0");
                TaskDetailBinding activityBinding = taskDetailActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((FcButton) activityBinding.button).startLoading();
                // A null task list leaves currentTask null and skips the request. currentPosition
                // must be a valid index into the list, or get throws IndexOutOfBoundsException.
                ArrayList tasks = taskDetailActivity.tasks;
                if (tasks != null) {
                    int position = taskDetailActivity.currentPosition;
                    currentTask = (StudyTaskItem) tasks.get(position);
                }
                if (currentTask != null) {
                    String id = currentTask.id;
                    // The request needs both a task id and a session, and without either nothing
                    // is sent.
                    if (id != null) {
                        Session session = taskDetailActivity.session;
                        if (session != null) {
                            // The view model comes from the activity's lazy holder, which creates
                            // it on first use.
                            TaskDetailViewModel viewModel = (TaskDetailViewModel) taskDetailActivity.viewModelLazy.getValue();
                            String sessionId = session.getSessionId();
                            // This listener only ever sends the COMPLETED status.
                            String status = Status.COMPLETED.getStatus();
                            // The outcome arrives later through the view model's uiState rather
                            // than being returned here.
                            viewModel.updateTaskStatus(sessionId, id, new TaskStatusRequest(status));
                        }
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(taskDetailActivity, "this$0");
                dialogBinding = taskDetailActivity.bindingDialog;
                if (dialogBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindingDialog");
                    throw null;
                }
                ((FcButton) dialogBinding.e).startLoading();
                ArrayList dialogTasks = taskDetailActivity.tasks;
                if (dialogTasks != null) {
                    int position = taskDetailActivity.currentPosition;
                    confirmedTask = (StudyTaskItem) dialogTasks.get(position);
                }
                if (confirmedTask != null) {
                    String id = confirmedTask.id;
                    if (id != null) {
                        Session session = taskDetailActivity.session;
                        if (session != null) {
                            TaskDetailViewModel viewModel = (TaskDetailViewModel) taskDetailActivity.viewModelLazy.getValue();
                            String sessionId = session.getSessionId();
                            String status = Status.COMPLETED.getStatus();
                            viewModel.updateTaskStatus(sessionId, id, new TaskStatusRequest(status));
                        }
                    }
                }
                break;
        }
    }
}
