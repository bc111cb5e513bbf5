/*
 * Gson serializes this as a JSON body holding a status and a list of artifact strings.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class ParticipantSessionRequest(
    @SerializedName("status")
    val status: String,
    @SerializedName("artifacts")
    val artifacts: List<String>
)
