/*
 * Shows a barcode scanner screen whose layout holds a header and a nested scanner fragment.
 * onCreateView inflates the layout, wires the menu button to open the left ResideMenu of the
 * Main_activity host, and sets the header title, typeface and image from the arguments when a
 * "title" is given. onViewCreated then keeps a reference to the nested scanner fragment in
 * mScannerFragment.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.valraren.Main_activity;
import com.valraren.R;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

public class Scanner_View extends Fragment {
    TextView textView_notbar;
    BarCodeScannerFragment mScannerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scanner, container, false);
        textView_notbar = (TextView)rootView.findViewById(R.id.textView_notbar);
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        // getArguments() must not be null; without a "title", the header keeps its layout
        // defaults, including the typeface.
        if (getArguments().getString("title")!=null){
            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            ImageView im=(ImageView)rootView.findViewById(R.id.sub_header_image);
            im.setImageResource(getArguments().getInt("title_image"));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup runs after the view is inflated and uses this fragment's child fragment
        // manager, where the layout's nested fragment is registered.
        mScannerFragment = (BarCodeScannerFragment)getChildFragmentManager().findFragmentById(R.id.scanner_fragment);
    }
}
