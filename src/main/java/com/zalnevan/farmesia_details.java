package com.zalnevan;

import android.support.v4.app.Fragment;

public class farmesia_details extends Fragment {
}
