package com.zalnevan;

import android.support.v4.app.Fragment;

public class pdf_viewer extends Fragment {
}
