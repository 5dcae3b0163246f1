/*
 * Stand-in for the Google Places SDK's PlaceSelectionListener, which no registry here serves:
 * told of the place the stand-in AutocompleteSupportFragment found, or of a failed search.
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {

    void onPlaceSelected(Place place);

    void onError(Status status);
}
