/*
 * Gson fills token from the rtmToken key of a JSON body.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class TokenRtmResponse(
    @SerializedName("rtmToken") val token: String
)
