package com.qualevio.participant.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to startRecording: the id of the recording, later passed to stopRecording.
 */
public final class RecordingResponse {
    @SerializedName("id")
    private final String id;

    public RecordingResponse(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
