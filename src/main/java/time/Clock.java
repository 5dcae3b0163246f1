/*
 * Gives wall-clock milliseconds since the epoch; the settings transforms compute expiry from it.
 */
package time;

/** The current time, as the settings read it. */
public class Clock {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
