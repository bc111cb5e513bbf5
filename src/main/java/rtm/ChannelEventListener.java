package rtm;

import app.moderated.ModeratedView;

import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

/**
 * Events of the moderated call's messaging channel: a message from another member goes to the
 * chat as an incoming line.
 */
public final class ChannelEventListener implements RtmChannelListener {
    public final ModeratedView activity;

    public ChannelEventListener(ModeratedView activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
        activity.showChatMessage(message.getText(), fromMember.getUserId(), true);
    }

    @Override
    public void onMemberJoined(RtmChannelMember member) {
    }

    @Override
    public void onMemberLeft(RtmChannelMember member) {
    }
}
