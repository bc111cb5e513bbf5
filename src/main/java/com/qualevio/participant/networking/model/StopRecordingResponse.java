package com.qualevio.participant.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to stopSession, stopRecording and the vendor completion: what was stopped and its status.
 */
public final class StopRecordingResponse {
    @SerializedName("id")
    private final String id;
    @SerializedName("status")
    private final String status;

    public StopRecordingResponse(String id, String status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
