package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Timestamps stay as raw strings; nothing in this class parses them.
 */
data class ParticipantResponse(
    @b_2("id")
    val id: String,
    @b_2("name")
    val name: String,
    @b_2("email")
    val email: String,
    @b_2("created_at")
    val createdAt: String,
    @b_2("updated_at")
    val updatedAt: String,
    @b_2("phone_number")
    val phoneNumber: String
)
