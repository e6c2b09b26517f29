package com.zalnevan;

import android.support.v4.app.Fragment;

public class map_fragment extends Fragment {
}
