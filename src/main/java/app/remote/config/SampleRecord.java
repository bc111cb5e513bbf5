/*
 * Immutable result of parsing a remote record. It holds an expiry time, session settings, feature
 * flags and three on-demand upload numbers: a per-minute rate, a backoff base and a backoff step
 * duration in seconds.
 */
package app.remote.config;

import core.SessionSettings;
import flags.FeatureFlags;

public final class SampleRecord {
    public final long expiresAt;
    public final SessionSettings sessionSettings;
    public final FeatureFlags featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    /**
     * Values are kept exactly as given, with no range checks on the rate or the backoff numbers.
     */
    public SampleRecord(long expiresAt, SessionSettings sessionSettings, FeatureFlags featureFlags, double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAt = expiresAt;
        this.sessionSettings = sessionSettings;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
