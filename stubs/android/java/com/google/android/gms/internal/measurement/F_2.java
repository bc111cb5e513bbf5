// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

/**
 * Stand-in: a measurement command name.
 */
public class F_2 {
    public final String name;

    public F_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
