/*
 * Shows the header above the text stored under "key_name" in the private preferences file named by
 * preferences(). Calender_fragment overrides only that name to show another file.
 */
package com.zalnevan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valraren.R;

/**
 * The header and the last notice GCMIntentService stored under preferences(), "Avisos" here (empty
 * when none).
 */
public class Avisos_Fragment extends Header_Fragment {

    protected String preferences() {
        return "Avisos";
    }

    @Override
    protected int layout() {
        return R.layout.notice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        TextView tv_notice = (TextView) rootView.findViewById(R.id.tv_notice);
        // Read once, when the view is created, so a notice stored later appears only after the
        // view is rebuilt.
        tv_notice.setText(getActivity().getSharedPreferences(preferences(), Context.MODE_PRIVATE).getString("key_name", ""));
        return rootView;
    }
}
