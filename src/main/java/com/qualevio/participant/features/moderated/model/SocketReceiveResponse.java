/*
 * Gson-mapped shape of a socket message: a list under users, each entry holding a name and a
 * video_user_id kept as a string.
 */
package com.qualevio.participant.features.moderated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the chat socket pushes: the people in the call, each with the Agora uid of their video.
 */
public final class SocketReceiveResponse {
    /**
     * Gson leaves this null when the message has no users key, so check it before iterating.
     */
    @SerializedName("users")
    private final List<Users> users;

    public SocketReceiveResponse(List<Users> users) {
        this.users = users;
    }

    public List<Users> getUsers() {
        return users;
    }

    public static final class Users {
        @SerializedName("name")
        private final String name;
        @SerializedName("video_user_id")
        private final String video_user_id;

        public Users(String name, String video_user_id) {
            this.name = name;
            this.video_user_id = video_user_id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returned as the string the socket sent; any conversion to a number is the caller's job.
         */
        public String getVideo_user_id() {
            return video_user_id;
        }
    }
}
