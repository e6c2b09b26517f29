// Stand-in for the parallax list library com.poliveira.apps.parallaxlistview: the callback told
// how far the parallax head has scrolled. Written from the app's calls only; not the library's code.
package com.poliveira.apps.parallaxlistview;

import android.view.View;

public interface ParallaxScrollEvent {
    /**
     * offset: pixels of the head scrolled off the top; ratio: offset over the head's height
     * (0 to 1); view: the head.
     */
    void onScroll(double offset, double ratio, View view);
}
