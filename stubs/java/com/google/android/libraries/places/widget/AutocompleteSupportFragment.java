/*
 * Stand-in for the Google Places SDK's AutocompleteSupportFragment, which no registry here
 * serves: a search box; on the keyboard's search action it looks the typed text up with Android's
 * Geocoder and hands the first match, as a Place, to the PlaceSelectionListener.
 */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {

    private PlaceSelectionListener listener;

    /** The stand-in answers every field the Geocoder gives, whatever is asked for. */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText input = new EditText(inflater.getContext());
        input.setHint("Search");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        return input;
    }

    /** Looks the text up and reports the first match, or an error when there is none. */
    void search(String text) {
        if (listener == null || text.trim().isEmpty()) return;
        Geocoder geocoder = new Geocoder(requireContext(), Locale.getDefault());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            try {
                deliver(text, geocoder.getFromLocationName(text, 1));
            } catch (IOException e) {
                listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
            }
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                main.post(() -> deliver(text, found));
            }

            @Override
            public void onError(String message) {
                main.post(() -> listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, message)));
            }
        });
    }

    private void deliver(String text, List<Address> found) {
        if (found == null || found.isEmpty() || !found.get(0).hasLatitude()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + text));
            return;
        }
        Address a = found.get(0);
        LatLng latLng = new LatLng(a.getLatitude(), a.getLongitude());
        String name = a.getFeatureName() != null ? a.getFeatureName() : text;
        // The id is the match's coordinates joined by a comma, not a Places place ID as the SDK
        // gives.
        listener.onPlaceSelected(new Place(latLng.latitude + "," + latLng.longitude, name, a.getAddressLine(0), latLng));
    }
}
