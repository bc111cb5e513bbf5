/*
 * Gson reads two respondent IDs from snake_case JSON keys, and each is null when missing.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class VendorDetails(
    @SerializedName("respondent_project_id") val respondentProjectId: String?,
    @SerializedName("respondent_screener_response_id") val respondentScreenerResponseId: String?
)
