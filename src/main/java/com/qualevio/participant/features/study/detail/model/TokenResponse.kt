/*
 * Gson fills token from the rtcToken key of a JSON body.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("rtcToken") val token: String
)
