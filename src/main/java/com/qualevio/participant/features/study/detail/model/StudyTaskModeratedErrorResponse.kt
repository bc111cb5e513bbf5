package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * errors defaults to null, so an absent list stays distinct from an empty one.
 */
data class StudyTaskModeratedErrorResponse(
    @b_2("errors") val errors: List<Error>? = null,
) {
    /**
     * All three fields are nullable without defaults, so callers must null-check each.
     */
    data class Error(
        @b_2("param") val param: String?,
        @b_2("message") val message: String?,
        @b_2("code") val code: String?
    )
}
