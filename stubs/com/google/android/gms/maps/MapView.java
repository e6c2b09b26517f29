// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services: a
// plain model that records what the app draws so a run or test can read it back. Written from the
// app's calls only; not the library's code.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain light-green area standing for the map; getMap() gives its one GoogleMap. */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xcc, 0xe8, 0xc4));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xcc, 0xe8, 0xc4));
    }

    // The host passes its lifecycle on; the stand-in has nothing to load or release.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public GoogleMap getMap() {
        return map;
    }
}
