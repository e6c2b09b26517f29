// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services: a
// plain model that records what the app draws so a run or test can read it back. Written from the
// app's calls only; not the library's code.
package com.google.android.gms.maps.model;

/** A marker placed on a map, with the options it was added with. */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Null when the default marker image is used. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
