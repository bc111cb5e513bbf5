package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Status is a free-form string; this class enforces no set of allowed values.
 */
data class ParticipantSessionRequest(
    @b_2("status")
    val status: String,
    @b_2("artifacts")
    val artifacts: List<String>
)
