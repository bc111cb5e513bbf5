package com.google.firebase.sessions.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Sessions' FirebaseSessionsDependencies (Firebase can't run here without its
 * services): the subscribers registered by name; nothing registers one here, so the map stays empty.
 */
public final class FirebaseSessionsDependencies {
    private static final Map<String, SessionSubscriber> SUBSCRIBERS = new LinkedHashMap<>();

    private FirebaseSessionsDependencies() {
    }

    public static synchronized Map<String, SessionSubscriber> getRegisteredSubscribers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(SUBSCRIBERS));
    }
}
