/*
 * Names a preference by a string; keys with equal names are equal and hash alike, so they address
 * the same map entry, and toString gives the bare name.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKey {
    public final String name;

    public PreferencesKey(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof PreferencesKey) {
            return Intrinsics.areEqual(name, ((PreferencesKey) other).name);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return name;
    }
}
