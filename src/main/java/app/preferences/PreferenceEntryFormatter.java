/*
 * Supplies one shared function of arity 1 that MutablePreferences.toString hands to joinToString,
 * turning each map entry into one line of its output.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.util.Map;

/**
 * Formats one preference entry as an indented "key = value" line.
 */
public final class PreferenceEntryFormatter extends Lambda implements Function1 {

    public static final PreferenceEntryFormatter formatter;

    static {
        formatter = new PreferenceEntryFormatter(1);
    }

    public PreferenceEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object) {
        Map.Entry entry;
        entry = (Map.Entry) object;
        Intrinsics.checkNotNullParameter(entry, "entry");
        // The cast fails for a key that is not a PreferencesKey, and a null value prints as
        // "null".
        String key = ((PreferencesKey) entry.getKey()).name;
        return "  " + key + " = " + entry.getValue();
    }
}
