/*
 * The state posted to uiState when a status update succeeds, carrying the server response.
 * Equality and hashing depend only on that response.
 */
package app.taskdetail;

import com.qualevio.participant.features.task.detail.model.TaskStatusResponse;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateTaskSuccess extends TaskUpdateState {
    public final TaskStatusResponse response;

    public UpdateTaskSuccess(TaskStatusResponse taskStatusResponse) {
        this.response = taskStatusResponse;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateTaskSuccess)) {
            return false;
        }
        UpdateTaskSuccess updateTaskSuccess = (UpdateTaskSuccess) other;
        // areEqual treats two null responses as equal, so two successes with null responses
        // compare equal. Both also hash to 0.
        if (!Intrinsics.areEqual(this.response, updateTaskSuccess.response)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        TaskStatusResponse taskStatusResponse = this.response;
        return taskStatusResponse == null ? 0 : taskStatusResponse.hashCode();
    }

    @Override
    public final String toString() {
        // The printed form includes the response's own toString output.
        return "UpdateTaskSuccess(response=" + this.response + ")";
    }
}
