package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * No field is nullable, and timestamps remain unparsed strings, as in ParticipantResponse.
 */
data class ParticipantSessionResponse(
    @b_2("status")
    val status: String,
    @b_2("id")
    val id: String,
    @b_2("tasks")
    val tasks: List<Task>,
    @b_2("created_at")
    val createdAt: String,
    @b_2("updated_at")
    val updatedAt: String,
    @b_2("study_id")
    val studyId: String,
    @b_2("participant_id")
    val participantId: String
) {
    /**
     * Each task holds its own id, a separate taskId, and the sessionId it belongs to.
     */
    data class Task(
        @b_2("session_id")
        val sessionId: String,
        @b_2("id")
        val id: String,
        @b_2("status")
        val status: String,
        @b_2("task_id")
        val taskId: String,
        @b_2("created_at")
        val createdAt: String,
        @b_2("updated_at")
        val updatedAt: String
    )
}
