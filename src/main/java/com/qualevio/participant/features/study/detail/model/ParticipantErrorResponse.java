/*
 * Gson shape of an error body: a list under errors, each entry holding one message string.
 */
package com.qualevio.participant.features.study.detail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 400 body of the participant and moderated calls: one entry per rejected field.
 */
public final class ParticipantErrorResponse {
    @SerializedName("errors")
    private final List<Error> errors;

    public ParticipantErrorResponse(List<Error> errors) {
        this.errors = errors;
    }

    /**
     * Null when the body has no errors key, and an empty list when the key is present but empty.
     */
    public List<Error> getErrors() {
        return errors;
    }

    public static final class Error {
        @SerializedName("message")
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
