/*
 * Immutable request body for one task answer, written by Gson under the snake_case keys in
 * SerializedName, with a nested list of chosen options.
 */
package com.qualevio.participant.features.surveyor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of storeTask: the answer to one task. Times are seconds since the session started.
 */
public final class SurveyorStoreRequest {
    /**
     * Both times are primitives, so they are always sent, 0 included, unlike the string fields,
     * which Gson drops when null.
     */
    @SerializedName("task_end_time")
    private final long taskEndTime;
    @SerializedName("task_start_time")
    private final long taskStartTime;
    @SerializedName("status")
    private final String status;
    @SerializedName("task_id")
    private final String taskId;
    /**
     * The list is stored as given, so the caller's later changes to it show up when Gson
     * serializes.
     */
    @SerializedName("task_options")
    private final List<TaskOption> taskOptions;

    /**
     * End time comes before start time and both are longs, so a swap compiles; for a task begun at
     * 12 s and ended at 47 s pass (47, 12, ...).
     */
    public SurveyorStoreRequest(long taskEndTime, long taskStartTime, String status, String taskId, List<TaskOption> taskOptions) {
        this.taskEndTime = taskEndTime;
        this.taskStartTime = taskStartTime;
        this.status = status;
        this.taskId = taskId;
        this.taskOptions = taskOptions;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public long getTaskStartTime() {
        return taskStartTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public List<TaskOption> getTaskOptions() {
        return taskOptions;
    }

    /**
     * One chosen option; the text is what was typed or picked, null where the option carries none.
     */
    public static final class TaskOption {
        @SerializedName("id")
        private final String id;
        /**
         * Under Gson's default a null text is dropped, so the option goes out with only its id.
         */
        @SerializedName("task_option_text")
        private final String taskOptionText;

        public TaskOption(String id, String taskOptionText) {
            this.id = id;
            this.taskOptionText = taskOptionText;
        }

        public String getId() {
            return id;
        }

        public String getTaskOptionText() {
            return taskOptionText;
        }
    }
}
