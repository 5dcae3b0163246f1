/*
 * Application subclass that records itself as a static instance when created, initializes the
 * Places SDK once, and lazily builds one Volley request queue and one settings store for the app.
 * Other classes reach these through getInstance, so they work only after onCreate has run.
 */
package com.garlara.app.application;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.libraries.places.api.Places;

import app.prefs.SettingsStore;

public class AppController extends Application {

    public static final String TAG = "AppController";
    /**
     * Assigned only in onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static AppController instance;
    private RequestQueue requestQueue;
    private SettingsStore prefs;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries some tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public synchronized SettingsStore getPrefs() {
        if (prefs == null) {
            prefs = new SettingsStore(this);
        }
        return prefs;
    }

    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, and then reused for every later
        // request.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
        instance = this;
    }
}
