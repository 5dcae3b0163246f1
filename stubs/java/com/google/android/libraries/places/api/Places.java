/*
 * Stand-in for the Google Places SDK, which no registry here serves: only the calls the app makes.
 * It keeps the API key that initialize() was given; place look-ups are answered from Android's
 * Geocoder by the widget stand-ins beside it.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        // The Context is ignored and nothing is set up here; keeping a non-null key is all that
        // makes isInitialized() true.
        apiKey = key;
    }
}
