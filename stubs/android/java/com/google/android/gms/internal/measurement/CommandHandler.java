// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/**
 * Stand-in: a handler of measurement commands; commands lists the commands it handles, handle runs one.
 */
public class CommandHandler {
    public ArrayList commands = new ArrayList();

    public Value handle(String name, CommandScope call, ArrayList args) {
        return new Value();
    }
}
