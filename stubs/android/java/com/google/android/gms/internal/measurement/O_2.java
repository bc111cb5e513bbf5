// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

/**
 * Stand-in: checks on measurement command calls; f checks that a call is given.
 */
public final class O_2 {
    public static void f(Object call) {
        if (call == null) {
            throw new NullPointerException("null reference");
        }
    }
}
