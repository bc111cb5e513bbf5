package com.qualevio.participant.features.study.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of participateInStudy. Name and email are null when the study does not ask for them.
 */
public final class ParticipantRequest {
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;
    @SerializedName("study_id")
    private final String studyId;

    public ParticipantRequest(String name, String email, String studyId) {
        this.name = name;
        this.email = email;
        this.studyId = studyId;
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
}
