/*
 * Hosts a two-tab pager, Fotos and Videos, under a header whose text and image come from the
 * fragment arguments. The pages come from ViewPagerAdapter on the child fragment manager, and
 * SlidingTabLayout draws the tabs. The side menu's left swipe is turned off while this view exists
 * and turned back on in onDestroyView. When the Videos tab is selected, Video_View.listView is
 * given an inner adapter over the video links and titles that Multemedia_Fragments loaded. That
 * adapter shows each title with a thumbnail, and a tap on the thumbnail opens the link in an
 * external app.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.SlidingTabLayout;
import PelneLor.TabInfo;
import PelneLor.TabPagerAdapter;
import PelneLor.ViewPagerAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Multimedia_Tab extends Fragment {


    ViewPagerAdapter adapter;
    ViewPager pager;
    SlidingTabLayout tabs;
    /**
     * Titles and Numboftabs are passed together to ViewPagerAdapter, so the title count must match
     * the tab count.
     */
    CharSequence Titles[] = {"Fotos", "Videos"};
    int Numboftabs = 2;
    TextView _textView_notbar, left_text;

    HashMap<String, TabInfo> tabInfoMap = new HashMap<String, TabInfo>();
    TabPagerAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView _titleImage;
    int currentPosition = 0;
    public static int index;
    private ResideMenu resideMenu;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.multimedia_tab, container,
                false);

        // The child fragment manager nests the tab pages inside this fragment rather than in the
        // activity.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), Titles, Numboftabs);
        // The host activity must be Main_activity, or this cast fails.
        resideMenu = ((Main_activity) getActivity()).getResideMenu();

        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));


        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);

        Bundle bundle = getArguments();

        // Without arguments, the header keeps its text and image from the layout.
        if (bundle != null) {
            _textView_notbar.setText(bundle.getString("title"));
            _titleImage.setImageResource(bundle.getInt("title_image"));
        }

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        tabs = (SlidingTabLayout) rootView.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        // Every tab uses the same indicator color, whatever its position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.WhiteSmoke);
            }
        });
        // The left swipe stays off for as long as this view exists, and the menu button below
        // still opens the menu.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // The tabs are attached after the pager already has its adapter, so they can read the page
        // titles.
        tabs.setViewPager(pager);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The videos tab fills its list from the data loaded by the photos tab: copies
                // taken now, as the photos tab's task may still be adding to its lists
                if (position == 1) {
                    // The adapter is rebuilt on every selection of tab 1, so each visit shows the
                    // current contents of the lists.
                    Video_View.listView.setAdapter(new adapter(new ArrayList<String>(Multemedia_Fragments.aVideoLink),
                            new ArrayList<String>(Multemedia_Fragments.video_title)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resideMenu.setSwipeDirectionEnable(ResideMenu.DIRECTION_LEFT);
    }

    /**
     * links and titles are parallel lists. The row count comes from links, so titles needs at
     * least as many entries.
     */
    class adapter extends BaseAdapter {
        ArrayList<String> links;
        ArrayList<String> titles;

        adapter(ArrayList<String> links, ArrayList<String> titles) {
            this.links = links;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return links.size();
        }

        @Override
        public Object getItem(int position) {
            return links.get(position);
        }

        /**
         * Every row reports id 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int index, View view, ViewGroup parent) {
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.video_view, null);
            }
            TextView _title = (TextView) view.findViewById(R.id.title);
            _title.setTypeface(Global_Class.getFontBold(getActivity()));
            _title.setText(titles.get(index));

            // The video id is the part of the link after the last '='
            String[] linkPath = links.get(index).split("=");

            ImageView _imageView = (ImageView) view
                    .findViewById(R.id.imageView);
            // The thumbnail URL is built from the video id, with a placeholder shown until it
            // loads. For "watch?v=abc123", splitting on "=" gives ["watch?v", "abc123"], and the
            // last part, "abc123", is used. A link with no '=' is used whole.
            Picasso.with(getActivity())
                    .load("http://img.youtube.com/vi/"
                            + linkPath[linkPath.length - 1] + "/hqdefault.jpg")
                    .placeholder(R.mipmap.nophoto).into(_imageView);
            // The listener is set again on every bind and captures this row's index, so a recycled
            // view opens its current link.
            _imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = links.get(index);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(Intent.createChooser(intent,
                            "Play Video Using"));
                }
            });
            return view;
        }
    }


}
