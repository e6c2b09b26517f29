/*
 * Shows the header above a WebView that loads the address stored in the arguments under
 * addressKey(). A subclass can override that key to read a different argument.
 */
package com.zalnevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valraren.R;

/**
 * The header and a WebView loading the address given under addressKey(), "url" here.
 */
public class Enlance_Fragment extends Header_Fragment {

    protected String addressKey() {
        return "url";
    }

    @Override
    protected int layout() {
        return R.layout.header_web;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        // Read each time the view is created, so the page loads again whenever the view is
        // rebuilt.
        webView.loadUrl(getArguments().getString(addressKey()));
        return rootView;
    }
}
