/*
 * Holds one snapshot of settings built by a transform, either from JSON or from defaults. Every
 * field is public and final, so changing a setting means building a new AppSettings. RetryPolicy
 * and FeatureFlags group the JSON's retry_policy and feature_flags objects.
 */
package settings;

/** Settings read from the settings JSON (or the defaults), valid until expiresAtMillis. */
public class AppSettings {
    /**
     * Absolute time in epoch milliseconds, in the same unit as Clock.getCurrentTimeMillis.
     */
    public final long expiresAtMillis;
    public final RetryPolicy retryPolicy;
    public final FeatureFlags featureFlags;
    public final int settingsVersion;
    /**
     * In seconds. The V3 transform multiplies it by 1000 and adds it to the current time when the
     * JSON gives no expiry.
     */
    public final int cacheDurationSeconds;
    public final double uploadsPerMinute;
    public final double backoffBase;
    public final int backoffStepSeconds;

    /**
     * Arguments are positional, and several of them share a type (uploadsPerMinute and backoffBase
     * are both double), so a swapped pair still compiles.
     */
    public AppSettings(long expiresAtMillis, RetryPolicy retryPolicy, FeatureFlags featureFlags, int settingsVersion,
            int cacheDurationSeconds, double uploadsPerMinute, double backoffBase, int backoffStepSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.retryPolicy = retryPolicy;
        this.featureFlags = featureFlags;
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.uploadsPerMinute = uploadsPerMinute;
        this.backoffBase = backoffBase;
        this.backoffStepSeconds = backoffStepSeconds;
    }

    public static class RetryPolicy {
        public final int maxEvents;
        public final int maxSessions;

        public RetryPolicy(int maxEvents, int maxSessions) {
            this.maxEvents = maxEvents;
            this.maxSessions = maxSessions;
        }
    }

    public static class FeatureFlags {
        public final boolean collectReports;
        public final boolean collectAnrs;
        public final boolean collectBuildIds;

        public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
            this.collectReports = collectReports;
            this.collectAnrs = collectAnrs;
            this.collectBuildIds = collectBuildIds;
        }
    }
}
