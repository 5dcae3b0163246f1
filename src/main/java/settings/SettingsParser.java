/*
 * Reads "settings_version" from the JSON and picks the transform for it. Version 3 goes to
 * SettingsV3Transform, and every other version is logged and falls back to defaults.
 */
package settings;

import diagnostics.Logger;
import time.Clock;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser {
    private final Clock clock;

    /**
     * The clock is shared with each transform, which use it to set expiry times.
     */
    SettingsParser(Clock clock) {
        this.clock = clock;
    }

    private static SettingsTransform createTransform(int version) {
        if (version != 3) {
            Logger.getInstance().log("Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.");
            return new DefaultSettingsTransform();
        }
        return new SettingsV3Transform();
    }

    public AppSettings parse(JSONObject json) throws JSONException {
        // Throws JSONException if the key is missing or not a number, so a document without a
        // version never reaches the default fallback.
        int version = json.getInt("settings_version");
        return createTransform(version).transform(clock, json);
    }
}
