package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * token is non-nullable here whatever success holds; the type does not tie them together.
 */
data class ParticipantTokenResponse(
    @b_2("success")
    val success: Boolean,
    @b_2("token")
    val token: String,
    @b_2("message")
    val message: String
)
