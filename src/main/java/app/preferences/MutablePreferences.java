/*
 * Stores preference values in a map keyed by PreferencesKey, plus a frozen flag that makes set
 * throw once it is true while reads keep working. Equality and hashing use the map alone and
 * ignore the flag.
 */
package app.preferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {

    public final Map map;

    public final AtomicBoolean frozen;

    public MutablePreferences(Map preferencesMap, boolean frozen) {

        Intrinsics.checkNotNullParameter(preferencesMap, "preferencesMap");
        this.map = preferencesMap;
        this.frozen = new AtomicBoolean(frozen);
    }

    public final void checkNotFrozen() {
        if (frozen.get()) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.".toString());
        }
    }

    public final Object get(PreferencesKey key) {

        Intrinsics.checkNotNullParameter(key, "key");
        return map.get(key);
    }

    /**
     * A null value removes the key, and a Set is copied and stored as an unmodifiable view, so
     * later changes to the caller's set leave the stored one unchanged.
     */
    public final void set(PreferencesKey key, Object value) {

        Intrinsics.checkNotNullParameter(key, "key");
        checkNotFrozen();
        Map values = map;
        if (value == null) {
            checkNotFrozen();
            values.remove(key);
        } else {
            if (value instanceof Set) {
                Set set = Collections.unmodifiableSet(CollectionsKt.toSet((Iterable) value));
                Intrinsics.checkNotNullExpressionValue(set, "unmodifiableSet(value.toSet())");
                values.put(key, set);
            } else {
                values.put(key, value);
            }

        }
    }

    @Override
    public final boolean equals(Object object) {
        boolean same;
        if (object instanceof MutablePreferences) {
            Map other = ((MutablePreferences) object).map;
            same = Intrinsics.areEqual(map, other);
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    /**
     * A limit of -1 prints every entry, so "..." never appears; entries a=1 and b=2 print as "{",
     * "  a = 1,", "  b = 2" and "}" on four lines.
     */
    @Override
    public final String toString() {
        return CollectionsKt.joinToString(
                map.entrySet(),
                ",\n",
                "{\n",
                "\n}",
                -1, "...", PreferenceEntryFormatter.formatter);
    }

    /**
     * LinkedHashMap keeps insertion order, so toString lists entries in the order they were first
     * set.
     */
    public MutablePreferences(boolean frozen) {
        this(new LinkedHashMap(), frozen);
    }
}
