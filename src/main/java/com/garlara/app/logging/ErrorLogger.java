/*
 * Logs at error level under the tag ErrorLogger, with the exception's toString as the message and
 * its stack trace attached.
 */
package com.garlara.app.logging;

import android.util.Log;

/** Writes a caught exception, with its stack trace, to the Android log. */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
