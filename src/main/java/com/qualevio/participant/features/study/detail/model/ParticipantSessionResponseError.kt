package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field, including value and code, is typed as String rather than a number.
 */
data class ParticipantSessionResponseError(
    @b_2("param")
    val param: String,
    @b_2("message")
    val message: String,
    @b_2("value")
    val value: String,
    @b_2("code")
    val code: String
)
