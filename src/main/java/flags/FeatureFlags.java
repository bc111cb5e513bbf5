/*
 * Holds three switches from the parsed settings: whether reports, ANRs and build IDs are
 * collected.
 */
package flags;

/**
 * Feature part of the parsed settings (app.remote.config.SampleRecord.featureFlags).
 */
public final class FeatureFlags {
    /**
     * Set once in the constructor and final, so they cannot change afterwards.
     */
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
