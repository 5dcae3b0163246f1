/*
 * Replaces Android's Geocoder in tests configured with it. Both look-ups answer with the static
 * list found, and the last getFromLocation records the thread it ran on, so tests can check it
 * stayed off the main thread.
 */
package com.garlara.app.trees;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/** Android's Geocoder answering every look-up with the addresses a test sets (the device's service is absent). */
@Implements(Geocoder.class)
public class FixedGeocoder {
    /**
     * A test sets this before a look-up. It starts out empty.
     */
    static List<Address> found = Collections.emptyList();
    /** The thread of the last getFromLocation. */
    static Thread lookedUpOn;

    @Implementation
    protected static boolean isPresent() {
        // Reported as present, so the app takes its geocoding path.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        lookedUpOn = Thread.currentThread();
        return found;
    }

    @Implementation(minSdk = 33)
    protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
        // The listener form exists only from API 33. It is answered at once, on the calling
        // thread.
        listener.onGeocode(found);
    }
}
