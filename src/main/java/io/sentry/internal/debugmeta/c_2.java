package io.sentry.internal.debugmeta;

/**
 * Holds one value (e).
 */
public class c_2 {
    public Object e;
}
