/*
 * Gson maps a JSON object onto this class, turning snake_case keys into camelCase fields, with
 * timestamps kept as raw strings.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class StudyTaskModeratedResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("study_id") val studyId: String
)
