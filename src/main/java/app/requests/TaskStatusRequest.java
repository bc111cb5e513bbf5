package app.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of updateTaskStatus: the task's new status.
 */
public final class TaskStatusRequest {
    @SerializedName("status")
    private final String status;

    public TaskStatusRequest(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
