package com.zalnevan;

import android.support.v4.app.Fragment;

public class Acitivitias_Fragment extends Fragment {
}
