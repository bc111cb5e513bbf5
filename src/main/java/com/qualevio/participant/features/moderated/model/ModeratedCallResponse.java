package com.qualevio.participant.features.moderated.model;

import com.google.gson.annotations.SerializedName;

/**
 * The moderated call behind a video id; its id is the token of the chat socket.
 */
public final class ModeratedCallResponse {
    @SerializedName("id")
    private final String id;

    public ModeratedCallResponse(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
