// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/**
 * Stand-in: a command value, its name b and its arguments e.
 */
public class r_2 extends o_2 {
    public String b;
    public ArrayList e = new ArrayList();
}
