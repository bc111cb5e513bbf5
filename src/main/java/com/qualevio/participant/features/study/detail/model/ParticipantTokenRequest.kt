/*
 * Gson serializes the study, session and participant IDs as the JSON body of a token request;
 * vendorDetails is the one nullable field.
 */
package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName

data class ParticipantTokenRequest(
    @SerializedName("study_id")
    val studyId: String,
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("participant_id")
    val participantId: String,
    @SerializedName("vendor_details")
    val vendorDetails: VendorDetails?
)
