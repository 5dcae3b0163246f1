/*
 * Only the Context constructor is defined, so instances are made in code rather than inflated from
 * layout XML.
 */
package com.garlara.app.utils.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame CustomMapFragment puts the map view in. */
public class MapContainer extends FrameLayout {

    public MapContainer(Context context) {
        super(context);
    }
}
