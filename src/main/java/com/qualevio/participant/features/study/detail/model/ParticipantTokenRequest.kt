package com.qualevio.participant.features.study.detail.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * vendorDetails is the only nullable field, so callers may pass null for it.
 */
data class ParticipantTokenRequest(
    @b_2("study_id")
    val studyId: String,
    @b_2("session_id")
    val sessionId: String,
    @b_2("participant_id")
    val participantId: String,
    @b_2("vendor_details")
    val vendorDetails: VendorDetails?
)
