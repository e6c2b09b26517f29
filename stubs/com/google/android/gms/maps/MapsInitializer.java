// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services: a
// plain model that records what the app draws so a run or test can read it back. Written from the
// app's calls only; not the library's code.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Nothing to set up for the stand-in; it only checks it was given a context. */
    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }
}
