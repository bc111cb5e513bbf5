// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

/**
 * Stand-in: checks on measurement command calls; checkNotNull checks that a call is given.
 */
public final class CommandChecks {
    public static void checkNotNull(Object call) {
        if (call == null) {
            throw new NullPointerException("null reference");
        }
    }
}
