/*
 * Builds AppSettings from a version-3 JSON object. It first creates the defaults from the same
 * clock, then reads each value with its default as the fallback. settings_version is the only
 * required key: getInt throws JSONException when it is missing, and the caller receives that
 * exception.
 */
package settings;

import time.Clock;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads version-3 settings JSON; a value it lacks keeps its default, and expiry is now + cache duration unless given. */
class SettingsV3Transform implements SettingsTransform {
    @Override
    public AppSettings transform(Clock clock, JSONObject json) throws JSONException {
        AppSettings d = DefaultSettingsTransform.createDefaults(clock);
        JSONObject retry = json.optJSONObject("retry_policy");
        JSONObject flags = json.optJSONObject("feature_flags");
        // optJSONObject gives null when a key is absent or is not an object, and an empty object
        // makes every nested opt call fall back to its default.
        if (retry == null) retry = new JSONObject();
        if (flags == null) flags = new JSONObject();
        // Read first because it is both stored and used for the default expiry. For example, 3600
        // seconds and no expires_at_millis give now + 3,600,000 ms. Multiplying by 1000L keeps the
        // product a long, so a large duration cannot overflow int.
        int cacheDuration = json.optInt("cache_duration_seconds", d.cacheDurationSeconds);
        return new AppSettings(
                json.optLong("expires_at_millis", clock.getCurrentTimeMillis() + cacheDuration * 1000L),
                new AppSettings.RetryPolicy(retry.optInt("max_events", d.retryPolicy.maxEvents),
                        retry.optInt("max_sessions", d.retryPolicy.maxSessions)),
                new AppSettings.FeatureFlags(flags.optBoolean("collect_reports", d.featureFlags.collectReports),
                        flags.optBoolean("collect_anrs", d.featureFlags.collectAnrs),
                        flags.optBoolean("collect_build_ids", d.featureFlags.collectBuildIds)),
                json.getInt("settings_version"), cacheDuration,
                json.optDouble("uploads_per_minute", d.uploadsPerMinute),
                json.optDouble("backoff_base", d.backoffBase),
                json.optInt("backoff_step_seconds", d.backoffStepSeconds));
    }
}
