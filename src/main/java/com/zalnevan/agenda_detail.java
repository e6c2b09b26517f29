package com.zalnevan;

import android.support.v4.app.Fragment;

public class agenda_detail extends Fragment {
}
