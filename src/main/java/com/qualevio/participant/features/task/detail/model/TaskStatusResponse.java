/*
 * Gson-mapped answer holding three ids and a status, all strings; each stays null when its key is
 * missing from the body.
 */
package com.qualevio.participant.features.task.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * A task of a session as the server holds it after updateTaskStatus or storeTask.
 */
public final class TaskStatusResponse {
    @SerializedName("id")
    private final String id;
    @SerializedName("session_id")
    private final String sessionId;
    @SerializedName("task_id")
    private final String taskId;
    @SerializedName("status")
    private final String status;

    public TaskStatusResponse(String id, String sessionId, String taskId, String status) {
        this.id = id;
        this.sessionId = sessionId;
        this.taskId = taskId;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Kept as the raw string the server sent; nothing maps it to an enum here, so unknown values
     * pass through unchanged.
     */
    public String getStatus() {
        return status;
    }
}
