package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Same property name as TokenRtmResponse; only the annotation argument tells them apart.
 */
data class TokenResponse(
    @b_2("rtcToken") val token: String
)
