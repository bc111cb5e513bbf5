package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both ids are nullable without defaults, so either may be missing.
 */
data class VendorDetails(
    @b_2("respondent_project_id") val respondentProjectId: String?,
    @b_2("respondent_screener_response_id") val respondentScreenerResponseId: String?
)
