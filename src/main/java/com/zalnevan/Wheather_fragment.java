package com.zalnevan;

import android.support.v4.app.Fragment;

public class Wheather_fragment extends Fragment {
}
