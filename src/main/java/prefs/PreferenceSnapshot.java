package prefs;

import app.preferences.PreferencesKey;

/**
 * The stored preferences as one read-only snapshot.
 */
public interface PreferenceSnapshot {
    Object get(PreferencesKey key);
}
