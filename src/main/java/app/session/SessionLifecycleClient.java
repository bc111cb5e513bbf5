package app.session;

import java.util.HashMap;

/**
 * A builder of keyed values: newBuilder() copies it, setKey sets one value.
 */
public final class SessionLifecycleClient {
    public final HashMap values = new HashMap();

    public SessionLifecycleClient newBuilder() {
        SessionLifecycleClient builder = new SessionLifecycleClient();
        builder.values.putAll(this.values);
        return builder;
    }

    public void setKey(String key, Object value) {
        this.values.put(key, value);
    }
}
