package com.zalnevan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valraren.R;

/**
 * The header and the last notice GCMIntentService stored in "Calender" (empty when none).
 */
public class Calender_fragment extends Header_Fragment {

    @Override
    protected int layout() {
        return R.layout.notice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        TextView tv_notice = (TextView) rootView.findViewById(R.id.tv_notice);
        tv_notice.setText(getActivity().getSharedPreferences("Calender", Context.MODE_PRIVATE).getString("key_name", ""));
        return rootView;
    }
}
