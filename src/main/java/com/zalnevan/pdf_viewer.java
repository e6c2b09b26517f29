package com.zalnevan;

/**
 * A route's PDF: the header, and a WebView loading the "pdf" argument's address.
 */
public class pdf_viewer extends Enlance_Fragment {

    @Override
    protected String addressKey() {
        return "pdf";
    }
}
