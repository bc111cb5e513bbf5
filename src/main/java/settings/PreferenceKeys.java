package settings;

import app.preferences.PreferencesKey;

/**
 * Keys of the stored preferences.
 */
public final class PreferenceKeys {
    public static final PreferencesKey key = new PreferencesKey("stored_value");
}
