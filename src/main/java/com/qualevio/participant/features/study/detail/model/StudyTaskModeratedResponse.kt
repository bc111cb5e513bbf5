package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is non-null; timestamps stay raw strings and are never parsed here.
 */
data class StudyTaskModeratedResponse(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("created_at") val createdAt: String,
    @b_2("updated_at") val updatedAt: String,
    @b_2("study_id") val studyId: String
)
