package request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of getVideoToken: the call's channel and the participant who joins it.
 */
public final class SessionRequest {
    @SerializedName("channel_id")
    private final String channelId;
    @SerializedName("participant_id")
    private final String participantId;

    public SessionRequest(String channelId, String participantId) {
        this.channelId = channelId;
        this.participantId = participantId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getParticipantId() {
        return participantId;
    }
}
