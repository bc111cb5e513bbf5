package com.qualevio.participant.features.study.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to moderateParticipant: the participant id, the call's channel and the two Agora uids
 * given to the participant (camera and screen share).
 */
public final class ParticipantModerateResponse {
    @SerializedName("id")
    private final String id;
    @SerializedName("channel_id")
    private final String channelId;
    @SerializedName("video_id")
    private final String video_id;
    @SerializedName("screen_share_id")
    private final String screen_share_id;

    public ParticipantModerateResponse(String id, String channelId, String video_id, String screen_share_id) {
        this.id = id;
        this.channelId = channelId;
        this.video_id = video_id;
        this.screen_share_id = screen_share_id;
    }

    public String getId() {
        return id;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getScreen_share_id() {
        return screen_share_id;
    }
}
