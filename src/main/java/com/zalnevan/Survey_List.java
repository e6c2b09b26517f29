package com.zalnevan;

import android.support.v4.app.Fragment;

public class Survey_List extends Fragment {
}
