package com.zalnevan;

import android.support.v4.app.Fragment;

public class Incidencias_enviar extends Fragment {
}
