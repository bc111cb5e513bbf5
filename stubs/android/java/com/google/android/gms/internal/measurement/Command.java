// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/**
 * Stand-in: a command value, its name and its arguments.
 */
public class Command extends Value {
    public String name;
    public ArrayList args = new ArrayList();
}
