/*
 * Gson reads a session JSON object into this class, including its nested array of tasks, with each
 * element decoded as a Task.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class ParticipantSessionResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("tasks")
    val tasks: List<Task>,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("study_id")
    val studyId: String,
    @SerializedName("participant_id")
    val participantId: String
) {
    /**
     * Each Task points back to its session through sessionId and carries both its own id and a
     * separate taskId string.
     */
    data class Task(
        @SerializedName("session_id")
        val sessionId: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("task_id")
        val taskId: String,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("updated_at")
        val updatedAt: String
    )
}
