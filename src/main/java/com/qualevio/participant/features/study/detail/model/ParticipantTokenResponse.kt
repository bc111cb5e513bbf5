/*
 * Gson decodes a token reply into this class: a success flag, the token string and a message.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class ParticipantTokenResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("message")
    val message: String
)
