/*
 * An immutable cluster item. The constructor builds the LatLng once from the two doubles, and the
 * getters only return stored values, which the clustering code reads to place and label each
 * marker.
 */
package app.net.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/** A point on the tree map, grouped into clusters by ClusterManager. */
public class MapMarker implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;

    public MapMarker(double latitude, double longitude, String title, String snippet) {
        // LatLng clamps latitude to -90..90 and wraps longitude into the -180..180 range, so a
        // longitude of 200 becomes -160.
        this.position = new LatLng(latitude, longitude);
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() { return position; }

    @Override
    public String getTitle() { return title; }

    @Override
    public String getSnippet() { return snippet; }
}
