package com.zalnevan;

import android.support.v4.app.Fragment;

public class Calender_fragment extends Fragment {
}
