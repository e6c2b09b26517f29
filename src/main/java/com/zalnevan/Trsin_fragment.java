package com.zalnevan;

import android.support.v4.app.Fragment;

public class Trsin_fragment extends Fragment {
}
