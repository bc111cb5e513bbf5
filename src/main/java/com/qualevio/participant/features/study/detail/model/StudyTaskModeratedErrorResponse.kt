/*
 * Gson reads a JSON error body into this class; errors is null when that key is missing.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class StudyTaskModeratedErrorResponse(
    @SerializedName("errors") val errors: List<Error>? = null,
) {
    /**
     * Any missing key leaves its field null.
     */
    data class Error(
        @SerializedName("param") val param: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("code") val code: String?
    )
}
