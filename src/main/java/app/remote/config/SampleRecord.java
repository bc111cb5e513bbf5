package app.remote.config;

import core.SessionSettings;
import flags.FeatureFlags;

/**
 * Immutable holder. Every field is set once in the constructor, with no range or null checks.
 */
public final class SampleRecord {
    public final long timestamp;
    public final SessionSettings source;
    public final FeatureFlags location;
    public final double x;
    public final double y;
    public final int count;

    public SampleRecord(long timestamp, SessionSettings source, FeatureFlags location, double x, double y, int count) {
        this.timestamp = timestamp;
        this.source = source;
        this.location = location;
        this.x = x;
        this.y = y;
        this.count = count;
    }
}
