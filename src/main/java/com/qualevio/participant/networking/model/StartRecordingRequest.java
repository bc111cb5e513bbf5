package com.qualevio.participant.networking.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of startRecording: the two Agora uids of the participant, the camera one (3 digits of the
 * study code) and the screen-share one (4 digits).
 */
public final class StartRecordingRequest {
    @SerializedName("video_id")
    private final String videoId;
    @SerializedName("screen_share_id")
    private final String screenShareId;

    public StartRecordingRequest(String videoId, String screenShareId) {
        this.videoId = videoId;
        this.screenShareId = screenShareId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getScreenShareId() {
        return screenShareId;
    }
}
