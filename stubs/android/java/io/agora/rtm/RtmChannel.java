// Stand-in for Agora RTM's RtmChannel (the native messaging client cannot load here). Joining
// needs the client logged in (else code 102, as the real service refuses it); sending needs the
// channel joined (else code 102). A sent message reaches, through their listeners, every other
// joined channel object of the same channel id in this process, from the sender's user id.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private static final List<RtmChannel> JOINED = new ArrayList<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            fail(callback, "not logged in");
            return;
        }
        List<RtmChannel> others;
        synchronized (JOINED) {
            others = others();
            if (!JOINED.contains(this)) {
                JOINED.add(this);
            }
        }
        succeed(callback);
        for (RtmChannel other : others) {
            other.deliver(l -> l.onMemberJoined(new RtmChannelMember(client.userId, channelId)));
        }
    }

    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (JOINED) {
            others = JOINED.remove(this) ? others() : new ArrayList<>();
        }
        succeed(callback);
        for (RtmChannel other : others) {
            other.deliver(l -> l.onMemberLeft(new RtmChannelMember(client.userId, channelId)));
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (JOINED) {
            if (!JOINED.contains(this)) {
                fail(callback, "not in channel");
                return;
            }
            others = others();
        }
        String text = message.getText();
        String from = client.userId;
        for (RtmChannel other : others) {
            other.deliver(l -> l.onMessageReceived(new RtmMessage(text), new RtmChannelMember(from, channelId)));
        }
        succeed(callback);
    }

    /** The other joined channel objects of this id; called holding JOINED. */
    private List<RtmChannel> others() {
        List<RtmChannel> others = new ArrayList<>();
        for (RtmChannel channel : JOINED) {
            if (channel != this && channel.channelId.equals(channelId)) {
                others.add(channel);
            }
        }
        return others;
    }

    interface Event {
        void deliver(RtmChannelListener listener);
    }

    private void deliver(Event event) {
        if (listener != null) {
            client.post(() -> event.deliver(listener));
        }
    }

    private void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            client.post(() -> callback.onSuccess(null));
        }
    }

    private void fail(ResultCallback<Void> callback, String description) {
        if (callback != null) {
            client.post(() -> callback.onFailure(new ErrorInfo(102, description)));
        }
    }
}
