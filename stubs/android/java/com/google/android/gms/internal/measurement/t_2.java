// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/**
 * Stand-in: a handler of measurement commands; a lists the commands it handles, b runs one.
 */
public class t_2 {
    public ArrayList a = new ArrayList();

    public o_2 b(String name, B.k_2 call, ArrayList args) {
        return new o_2();
    }
}
