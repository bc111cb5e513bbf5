// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

/**
 * Stand-in: a value of the measurement command interpreter.
 */
public class Value {
}
