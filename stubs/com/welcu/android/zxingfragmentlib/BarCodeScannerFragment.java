// Stand-in for the barcode scanner library com.welcu.android.zxingfragmentlib: the camera is a
// device not available here, so this fragment only shows where the camera preview would be.
// Written from the app's use only; not the library's code.
package com.welcu.android.zxingfragmentlib;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BarCodeScannerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        TextView label = new TextView(inflater.getContext());
        label.setText("Cámara");
        label.setTextColor(Color.LTGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        preview.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return preview;
    }
}
