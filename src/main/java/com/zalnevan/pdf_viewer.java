package com.zalnevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valraren.R;

/**
 * A route's PDF: the header, and a WebView loading the "pdf" argument's address.
 */
public class pdf_viewer extends Header_Fragment {

    @Override
    protected int layout() {
        return R.layout.pdf_viewer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((WebView) rootView.findViewById(R.id.webView)).loadUrl(getArguments().getString("pdf"));
        return rootView;
    }
}
