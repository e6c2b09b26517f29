package com.zalnevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraren.R;

/**
 * One news or agenda item: its picture, title, date and text, and the news link when the caller
 * gives one. The header shows "NoteBar" (the screen the item comes from), not the item's "title".
 */
public class agenda_detail extends Header_Fragment {

    @Override
    protected int layout() {
        return R.layout.agenda_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        ((TextView) rootView.findViewById(R.id.textView_notbar)).setText(bundle.getString("NoteBar"));

        ImageView img = (ImageView) rootView.findViewById(R.id.detail_image);
        Picasso.with(getActivity()).load(bundle.getString("img")).placeholder(R.mipmap.nophoto).into(img);
        ((TextView) rootView.findViewById(R.id.detail_title)).setText(bundle.getString("title"));
        ((TextView) rootView.findViewById(R.id.detail_date)).setText(bundle.getString("date1"));
        ((TextView) rootView.findViewById(R.id.detail_text)).setText(bundle.getString("detail1"));

        TextView link = (TextView) rootView.findViewById(R.id.detail_link);
        if (bundle.getString("news_link") != null) {
            link.setText(bundle.getString("news_link"));
        } else {
            link.setVisibility(View.GONE);
        }
        return rootView;
    }
}
