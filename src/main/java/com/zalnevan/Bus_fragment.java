package com.zalnevan;

import android.support.v4.app.Fragment;

public class Bus_fragment extends Fragment {
}
