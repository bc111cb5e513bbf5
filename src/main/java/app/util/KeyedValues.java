package app.util;

import java.util.HashMap;

/**
 * A builder of keyed values: newBuilder() copies it, setKey sets one value.
 */
public final class KeyedValues {
    public final HashMap values = new HashMap();

    public KeyedValues newBuilder() {
        KeyedValues builder = new KeyedValues();
        builder.values.putAll(this.values);
        return builder;
    }

    public void setKey(String key, Object value) {
        this.values.put(key, value);
    }
}
