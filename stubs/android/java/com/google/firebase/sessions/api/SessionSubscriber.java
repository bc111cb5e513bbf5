package com.google.firebase.sessions.api;

/**
 * Stand-in for Firebase Sessions' SessionSubscriber (Firebase can't run here without its services): a
 * party told of each new session id.
 */
public interface SessionSubscriber {

    void onSessionChanged(SessionDetails sessionDetails);

    /** The session a subscriber is told of. */
    final class SessionDetails {
        public final String sessionId;

        public SessionDetails(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
