// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services: a
// plain model that records what the app draws so a run or test can read it back. Written from the
// app's calls only; not the library's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: either to a camera position, or to fit a box with padding in pixels. */
public final class CameraUpdate {

    private final CameraPosition cameraPosition;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition cameraPosition, LatLngBounds bounds, int padding) {
        this.cameraPosition = cameraPosition;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Null for a bounds update. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Null for a camera-position update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
