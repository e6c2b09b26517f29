package com.zalnevan;

/**
 * The header and the last notice GCMIntentService stored in "Calender" (empty when none).
 */
public class Calender_fragment extends Avisos_Fragment {

    @Override
    protected String preferences() {
        return "Calender";
    }
}
