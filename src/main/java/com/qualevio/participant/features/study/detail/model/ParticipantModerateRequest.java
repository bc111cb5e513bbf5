/*
 * Immutable request body whose four strings Gson writes under the snake_case keys given by
 * SerializedName.
 */
package com.qualevio.participant.features.study.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of moderateParticipant: the participant and the channel of the moderated task.
 */
public final class ParticipantModerateRequest {
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;
    /**
     * By default Gson skips null fields, so a missing study or channel id is left out of the JSON
     * rather than sent as null.
     */
    @SerializedName("study_id")
    private final String studyId;
    @SerializedName("channel_id")
    private final String channelId;

    /**
     * The order is name, email, studyId, channelId; all four are Strings, so a swap still
     * compiles.
     */
    public ParticipantModerateRequest(String name, String email, String studyId, String channelId) {
        this.name = name;
        this.email = email;
        this.studyId = studyId;
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getChannelId() {
        return channelId;
    }
}
