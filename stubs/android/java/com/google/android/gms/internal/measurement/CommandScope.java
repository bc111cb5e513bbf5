// Stand-in for Play services measurement internals (the scope a measurement command runs in).
package com.google.android.gms.internal.measurement;

/**
 * Stand-in: a call of a measurement command.
 */
public class CommandScope {
}
