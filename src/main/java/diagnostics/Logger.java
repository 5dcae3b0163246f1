/*
 * Eager singleton with no state of its own; each message goes to AppLogger.debug under the tag
 * Settings.
 */
package diagnostics;

import com.garlara.app.logging.AppLogger;

/** The settings' log, written to the app's log. */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        AppLogger.debug("Settings", message);
    }
}
