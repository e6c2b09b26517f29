// Stand-in for the parallax list library com.poliveira.apps.parallaxlistview: a ListView whose
// head view moves at half the speed of the rows while scrolling. Written from the app's calls
// only; not the library's code.
package com.poliveira.apps.parallaxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ParallaxListView extends ListView {

    private View parallaxView;
    private ParallaxScrollEvent scrollEvent;

    public ParallaxListView(Context context) {
        super(context);
        init();
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                applyParallax(firstVisibleItem);
            }
        });
    }

    /** Puts v at the head of the list. Call before setAdapter, as for any header view. */
    public void setParallaxView(View v) {
        if (parallaxView != null) {
            removeHeaderView(parallaxView);
        }
        parallaxView = v;
        addHeaderView(v);
    }

    public void setScrollEvent(ParallaxScrollEvent event) {
        scrollEvent = event;
    }

    private void applyParallax(int firstVisibleItem) {
        if (parallaxView == null) {
            return;
        }
        int height = parallaxView.getHeight();
        double offset;
        if (firstVisibleItem == 0 && parallaxView.getParent() == this) {
            offset = Math.max(0, -parallaxView.getTop());
        } else if (firstVisibleItem > 0) {
            offset = height;
        } else {
            offset = 0;
        }
        // The rows move by the full offset; pushing the head back down by half of it makes the
        // head move at half their speed.
        parallaxView.setTranslationY((float) (offset / 2));
        if (scrollEvent != null) {
            double ratio = height > 0 ? Math.min(1.0, offset / height) : 0;
            scrollEvent.onScroll(offset, ratio, parallaxView);
        }
    }
}
