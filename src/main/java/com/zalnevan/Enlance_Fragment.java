package com.zalnevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valraren.R;

/**
 * The header and a WebView loading the "url" argument.
 */
public class Enlance_Fragment extends Header_Fragment {

    @Override
    protected int layout() {
        return R.layout.header_web;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        webView.loadUrl(getArguments().getString("url"));
        return rootView;
    }
}
