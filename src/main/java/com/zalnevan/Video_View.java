package com.zalnevan;

import android.support.v4.app.Fragment;

public class Video_View extends Fragment {

    public static android.widget.ListView listView;
}
