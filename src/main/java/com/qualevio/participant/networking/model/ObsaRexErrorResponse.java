/*
 * Gson shape of an error body: a top-level message plus an errors list, each entry holding its own
 * message.
 */
package com.qualevio.participant.networking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body of the study lookup: a message and, for invalid input, one entry per rejected field.
 */
public final class ObsaRexErrorResponse {
    @SerializedName("message")
    private final String message;
    /**
     * Null, not empty, when the body has no errors key, so check it before reading the per-field
     * messages.
     */
    @SerializedName("errors")
    private final List<Error> errors;

    /**
     * The top-level message and the per-field messages are kept apart, so a caller that shows one
     * string must choose between them.
     */
    public ObsaRexErrorResponse(String message, List<Error> errors) {
        this.message = message;
        this.errors = errors;
    }

    public String getMessage() {
        return message;
    }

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
