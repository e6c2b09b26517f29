/*
 * Inflates the video list layout and publishes its ListView through a static field so that other
 * code can fill it.
 */
package com.zalnevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valraren.R;

/**
 * The Videos page. Multimedia_Tab fills its list when the page is chosen.
 */
public class Video_View extends Fragment {

    /**
     * Reset on each onCreateView to the newest view's list, and null until the first one is
     * created.
     */
    public static ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        return rootView;
    }
}
