/*
 * Gson decodes an error object into this class: the message and code, the param it names and the
 * value that was sent.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class ParticipantSessionResponseError(
    @SerializedName("param")
    val param: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("code")
    val code: String
)
