// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

/**
 * Stand-in: a measurement command name.
 */
public class CommandName {
    public final String name;

    public CommandName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
