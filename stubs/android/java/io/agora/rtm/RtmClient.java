// Stand-in for Agora RTM's RtmClient (the native messaging client cannot load here): an in-process
// client. login and logout always succeed (the token is not checked); channels made by
// createChannel join and leave at once, and a message sent on one reaches every other joined
// channel of the same id in this process. Results and events come later on the main looper.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtmClient {
    private final RtmClientListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    volatile String userId;

    RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        this.userId = userId;
        post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
            if (listener != null) {
                listener.onConnectionStateChanged(3, 2);
            }
        });
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
            if (listener != null) {
                listener.onConnectionStateChanged(1, 6);
            }
        });
    }

    public RtmMessage createMessage() {
        return new RtmMessage(null);
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        return new RtmChannel(this, channelId, channelListener);
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }
}
