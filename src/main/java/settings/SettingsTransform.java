/*
 * Turns settings JSON into AppSettings, using the clock to compute expiry times.
 */
package settings;

import time.Clock;

import org.json.JSONException;
import org.json.JSONObject;

interface SettingsTransform {
    AppSettings transform(Clock clock, JSONObject json) throws JSONException;
}
