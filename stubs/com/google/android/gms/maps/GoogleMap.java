// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services: a
// plain model that records what the app draws so a run or test can read it back. Written from the
// app's calls only; not the library's code.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map of one MapView. Keeps the markers, lines, camera and settings the app gives it. */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapLongClickListener longClickListener;
    private CameraPosition cameraPosition =
            new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private CameraUpdate lastCameraUpdate;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Moves at once; the duration is not waited for, and the callback (if any) hears onFinish. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void applyCamera(CameraUpdate update) {
        lastCameraUpdate = update;
        if (update.getCameraPosition() != null) {
            cameraPosition = update.getCameraPosition();
        } else if (update.getBounds() != null) {
            LatLngBounds b = update.getBounds();
            LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            cameraPosition = new CameraPosition.Builder().target(centre).build();
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    // Read accessors of the stand-in.

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** For a bounds update, the target is the box's centre and zoom, tilt and bearing are 0. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The last update given to moveCamera or animateCamera, or null. */
    public CameraUpdate getLastCameraUpdate() {
        return lastCameraUpdate;
    }

    public OnMapLongClickListener getOnMapLongClickListener() {
        return longClickListener;
    }
}
