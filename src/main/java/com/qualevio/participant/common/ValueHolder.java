package com.qualevio.participant.common;

/**
 * Holds one value.
 */
public class ValueHolder {
    public Object value;
}
