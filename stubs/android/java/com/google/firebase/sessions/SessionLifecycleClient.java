package com.google.firebase.sessions;

import android.os.Message;
import android.os.Messenger;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Stand-in for Firebase Sessions' SessionLifecycleClient (Firebase can't run here without its
 * services): the messages queued for the lifecycle service and the messenger of that service once
 * bound. Nothing binds it in this app, so queued events are only handed back to the log.
 */
public class SessionLifecycleClient {
    public final LinkedBlockingDeque<Message> queuedMessages = new LinkedBlockingDeque<>();
    public Messenger service;

    public void sendLifecycleEvents(List<Message> messages) {
        android.util.Log.d("SessionLifecycleClient", "Sending " + messages.size() + " lifecycle events");
    }
}
