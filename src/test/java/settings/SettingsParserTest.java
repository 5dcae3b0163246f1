/*
 * Checks SettingsParser against a clock fixed at 1000 ms. Version 3 fields are read, a missing
 * field falls back to a default, other versions get defaults throughout, and a missing
 * settings_version throws.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garlara.app.testing.AppTestBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import time.Clock;

public class SettingsParserTest extends AppTestBase {
    private final SettingsParser parser = new SettingsParser(new Clock() {
        @Override
        public long getCurrentTimeMillis() {
            return 1000;
        }
    });

    @Test
    public void parsesVersion3OnlyAndNeedsAVersion() throws JSONException {
        AppSettings v3 = parser.parse(new JSONObject("{\"settings_version\":3,\"cache_duration_seconds\":60,"
                + "\"retry_policy\":{\"max_events\":2},\"feature_flags\":{\"collect_anrs\":true}}"));
        // 1000 ms now + 60 s * 1000 = 61000.
        assertEquals(61000, v3.expiresAtMillis);
        assertEquals(3, v3.settingsVersion);
        assertEquals(2, v3.retryPolicy.maxEvents);
        // max_sessions is absent from the JSON, so 4 comes from the parser's default.
        assertEquals(4, v3.retryPolicy.maxSessions);
        assertTrue(v3.featureFlags.collectAnrs);

        AppSettings other = parser.parse(new JSONObject("{\"settings_version\":2,\"cache_duration_seconds\":60}"));
        // Version 2 ignores the given 60 and uses 3600 s: 1000 + 3600 * 1000 = 3601000.
        assertEquals(3601000, other.expiresAtMillis);
        assertEquals(3600, other.cacheDurationSeconds);
        assertFalse(other.featureFlags.collectAnrs);

        // With no settings_version the parse fails outright rather than falling back to defaults.
        assertThrows(JSONException.class, () -> parser.parse(new JSONObject("{\"cache_duration_seconds\":60}")));
    }
}
