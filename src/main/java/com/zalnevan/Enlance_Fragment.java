package com.zalnevan;

import android.support.v4.app.Fragment;

public class Enlance_Fragment extends Fragment {
}
