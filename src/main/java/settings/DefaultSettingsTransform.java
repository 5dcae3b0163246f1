/*
 * Builds fixed default AppSettings and ignores any JSON it is given. SettingsParser uses it for
 * any settings version it does not recognise.
 */
package settings;

import time.Clock;

import org.json.JSONObject;

class DefaultSettingsTransform implements SettingsTransform {
    static AppSettings createDefaults(Clock clock) {
        // Both retry values and all three feature flags are hard-coded here.
        AppSettings.RetryPolicy retryPolicy = new AppSettings.RetryPolicy(8, 4);
        AppSettings.FeatureFlags featureFlags = new AppSettings.FeatureFlags(true, false, false);
        // Defaults expire one hour from now.
        return new AppSettings(clock.getCurrentTimeMillis() + 3600000, retryPolicy, featureFlags, 0, 3600, 10.0, 1.2, 60);
    }

    @Override
    public AppSettings transform(Clock clock, JSONObject json) {
        // The json argument is never read, so every input gives the same defaults apart from the
        // expiry time.
        return createDefaults(clock);
    }
}
