package com.zalnevan;

import android.support.v4.app.Fragment;

public class Cita_previa extends Fragment {
}
