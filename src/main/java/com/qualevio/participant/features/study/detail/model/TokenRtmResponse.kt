package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Same property name as TokenResponse; only the annotation argument tells them apart.
 */
data class TokenRtmResponse(
    @b_2("rtmToken") val token: String
)
