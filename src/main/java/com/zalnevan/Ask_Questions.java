package com.zalnevan;

import android.support.v4.app.Fragment;

public class Ask_Questions extends Fragment {
}
