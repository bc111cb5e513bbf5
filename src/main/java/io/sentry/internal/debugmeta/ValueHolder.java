package io.sentry.internal.debugmeta;

/**
 * Holds one value.
 */
public class ValueHolder {
    public Object value;
}
