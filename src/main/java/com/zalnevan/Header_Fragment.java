package com.zalnevan;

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

import EvbeTro.Global_Class;

/**
 * A screen under the shared header: the "title" argument in the Light font, the "title_image"
 * argument beside it, and a menu button that opens the side menu. Screens that show more give
 * their own layout, which includes the header.
 */
public class Header_Fragment extends Fragment {

    protected int layout() {
        return R.layout.header_screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layout(), container, false);
        TextView textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setText(getArguments().getString("title"));
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        ((ImageView) rootView.findViewById(R.id.sub_header_image)).setImageResource(getArguments().getInt("title_image"));
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        return rootView;
    }
}
