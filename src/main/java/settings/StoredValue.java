package settings;

/**
 * A value read from the stored preferences.
 */
public final class StoredValue {
    public final String value;

    public StoredValue(String value) {
        this.value = value;
    }
}
