/*
 * Gson maps a participant's JSON record onto these properties, renaming snake_case keys such as
 * created_at through @SerializedName, and keeps both timestamps as unparsed strings.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class ParticipantResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("phone_number")
    val phoneNumber: String
)
