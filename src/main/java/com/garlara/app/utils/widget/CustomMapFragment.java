/*
 * Hosts a Google map inside a MapContainer wrapper. onCreateView returns the wrapper for the
 * fragment's layout, while getView hands callers the inner map view itself.
 */
package com.garlara.app.utils.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class CustomMapFragment extends SupportMapFragment {

    /**
     * Set in onCreateView, so getView returns null until the view has been created.
     */
    private View mapView;
    private MapContainer container;

    // Returns the original map view, not the wrapping container.
    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The map view has to exist before it can be added to the wrapper.
        mapView = super.onCreateView(inflater, parent, savedInstanceState);
        container = new MapContainer(getActivity());
        container.addView(mapView);
        return container;
    }
}
