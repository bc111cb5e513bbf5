/*
 * Receives the result of a task status request and writes it to the view model's uiState. Code 0
 * acts as the success consumer and any other code as the error consumer.
 */
package app.taskdetail;

import com.qualevio.participant.features.task.detail.model.TaskStatusResponse;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class TaskUpdateConsumer implements Consumer {
    public final int action;
    public final TaskDetailViewModel viewModel;

    public TaskUpdateConsumer(TaskDetailViewModel taskDetailViewModel, int action) {
        this.action = action;
        this.viewModel = taskDetailViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                TaskStatusResponse taskStatusResponse = (TaskStatusResponse) obj;
                Intrinsics.checkNotNullParameter(taskStatusResponse, "response");
                // LiveData's setValue must run on the main thread, so the success result has to be
                // delivered there.
                this.viewModel.uiState.setValue(new UpdateTaskSuccess(taskStatusResponse));
                break;
            default:
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(error, "it");
                // The error itself is dropped, and every failure posts the same shared instance.
                this.viewModel.uiState.setValue(UpdateTaskFailure.INSTANCE);
                break;
        }
    }
}
