/*
 * Reports the outcome of sending one RTM channel message. On success, the sent text is shown in
 * the activity's chat together with the channel id. On failure, the error is logged and the
 * activity is told through onMessageSendFailed.
 */
package app.moderated;

import com.qualevio.participant.features.moderated.presentation.ModeratedActivity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmMessage;

public final class SendMessageCallback implements ResultCallback {
    public final ModeratedActivity activity;
    public final RtmMessage message;

    public SendMessageCallback(ModeratedActivity activity, RtmMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        ModeratedActivity activity = this.activity;
        RtmChannel channel = activity.rtmChannel;
        ModeratedActivity.logDebug("Message fails to send to channel " + channel.getId() + " Error: " + errorInfo);
        activity.onMessageSendFailed();
    }

    @Override
    public final void onSuccess(Object obj) {
        // The text comes from the message object kept at construction, so what is shown is exactly
        // what was sent.
        String text = this.message.getText();
        ModeratedActivity activity = this.activity;
        RtmChannel channel = activity.rtmChannel;
        String id = channel.getId();
        activity.showChatMessage(text, id, false);
    }
}
