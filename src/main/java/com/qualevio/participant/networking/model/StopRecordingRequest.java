/*
 * Immutable two-string request body, written by Gson under the keys status and participant_id.
 */
package com.qualevio.participant.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of stopSession and stopRecording: the new status (COMPLETED) and who stops.
 */
public final class StopRecordingRequest {
    @SerializedName("status")
    private final String status;
    /**
     * Under Gson's default a null participant id is skipped, and the key is left out of the JSON.
     */
    @SerializedName("participant_id")
    private final String participantId;

    public StopRecordingRequest(String status, String participantId) {
        this.status = status;
        this.participantId = participantId;
    }

    public String getStatus() {
        return status;
    }

    public String getParticipantId() {
        return participantId;
    }
}
