package app.remote.config;

import D2.k_2;
import L0.i;

/**
 * Immutable holder. Every field is set once in the constructor, with no range or null checks.
 */
public final class SampleRecord {
    public final long timestamp;
    public final k_2 source;
    public final i location;
    public final double x;
    public final double y;
    public final int count;

    public SampleRecord(long timestamp, k_2 source, i location, double x, double y, int count) {
        this.timestamp = timestamp;
        this.source = source;
        this.location = location;
        this.x = x;
        this.y = y;
        this.count = count;
    }
}
