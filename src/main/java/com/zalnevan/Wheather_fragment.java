package com.zalnevan;

/**
 * The header and a WebView loading the "link" argument.
 */
public class Wheather_fragment extends Enlance_Fragment {

    @Override
    protected String addressKey() {
        return "link";
    }
}
