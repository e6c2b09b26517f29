// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services: a
// plain model that records what the app draws so a run or test can read it back. Written from the
// app's calls only; not the library's code.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A line drawn on a map, with the options it was added with. */
public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<LatLng>(options.getPoints()));
        width = options.getWidth();
        color = options.getColor();
        geodesic = options.isGeodesic();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
