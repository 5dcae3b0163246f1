/*
 * Static wrappers over android.util.Log. debug, info and error take the caller's tag, while log
 * and warn always use the tag AppLogger. String.valueOf turns a null message into the text null
 * rather than passing null on.
 */
package com.garlara.app.logging;

import android.util.Log;

/** The app's log: one line per call to the Android log under the given tag. */
public final class AppLogger {

    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
