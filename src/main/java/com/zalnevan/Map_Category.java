/*
 * Lists the distinct map categories from a JSON maps feed and opens map_fragment for the one
 * tapped. One second after the view is created, BackgroundTask clears the shared lists, runs
 * getjson off the main thread and then binds data to a CategoryCustomAdapter. getjson stores every
 * place as a MapItems in mapArrayList and its category in al_mapCtaegory. It then removes
 * duplicate categories, sorts them ignoring case and copies them into data. On a tap, the full
 * mapArrayList is published through Global_Class.map_list and the chosen category travels in the
 * bundle.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.MapItems;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.valraren.CategoryCustomAdapter;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Map_Category extends Fragment {
    ListView category_list;
    private ImageView _titleImage;
    TextView textView_notbar;
    String title;
    int image;
    CategoryCustomAdapter adapter;
    /**
     * Holds the category of each place while parsing, then the same names deduplicated and sorted.
     */
    ArrayList<String> al_mapCtaegory;
    ArrayList<String> al_mapCtaegoryLink;
    String map_category_link;
    String map_category;
    CircleProgressBar  _progressBar;

    ArrayList<String> category=new ArrayList<String>();
    /**
     * Sorted unique category names; list positions index this list directly.
     */
    ArrayList<String> data=new ArrayList<String>();
    /**
     * Every parsed place across all categories, handed on whole to map_fragment.
     */
    ArrayList<MapItems> mapArrayList = new ArrayList<MapItems>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.map_category_list, container,false);

        textView_notbar=(TextView)view.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView) view.findViewById(R.id.sub_header_image);


        // getArguments() must be set, or this line throws; without a title, the bar text and image
        // stay as in the layout and image stays 0.
        if (getArguments().getString("title") != null) {
            textView_notbar.setText(getArguments().getString("title"));
            _titleImage.setImageResource(getArguments().getInt(
                    "title_image"));
            title = getArguments().getString("title");
            image = getArguments().getInt("title_image");
        }

        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

        view.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        _progressBar=(CircleProgressBar) view.findViewById(R.id.progressBar);
        al_mapCtaegory=new ArrayList<String>();
        al_mapCtaegoryLink=new ArrayList<String>();
        category_list=(ListView)view.findViewById(R.id.lv_list);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle=new Bundle();
                bundle.putString("category",data.get(i));
                bundle.putString("title", "Mapas");
                bundle.putInt("title_image", image);
                bundle.putInt("size",data.size());
                // This hands over the list object itself, holding places of every category, not
                // just the tapped one.
                Global_Class.map_list=mapArrayList;

                Fragment maps=new map_fragment();
                maps.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,maps).addToBackStack(null).commit();
            }
        });

        // Created on the main thread, so the delayed runnable also runs there and starts the task
        // after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The " " argument is not read by doInBackground.
                new BackgroundTask().execute(" ");
            }
        }, 1000);

        return view;
    }


    void getjson() {
        try {

            // Any exception outside the per-entry catch drops to the end of the method before data
            // is filled, so the list shows nothing.
            JSONArray maps_array = new JSONParser_Array().getJSONFromUrl("http://city-portal.example/webservices/getMaps.php");

            for (int i = 0; i < maps_array.length(); i++) {
                Log.e("LENGTH", String.valueOf(maps_array.length()));
                // A malformed entry is skipped alone; the rest of the array still loads.
                try {
                    JSONObject c = maps_array.getJSONObject(i);
                    map_category = c.getString("geo_category");
                    map_category_link = c.getString("geo_address").trim();
                    String geo_title = c.getString("title");
                    String geo_address = c.getString("geo_address");
                    String geo_description = c.getString("geo_description");
                    String geo_lat = c.getString("geo_lat");
                    String geo_lon = c.getString("geo_lon");
                    Log.e("MAP CATEGORY LIST", map_category);
                    al_mapCtaegory.add(map_category);

                    mapArrayList.add(new MapItems(geo_title, geo_address, geo_description, geo_lat, geo_lon, map_category));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            // A HashSet drops exact duplicates but loses order, which the sort restores: ["Parks",
            // "Banks", "Parks"] becomes ["Banks", "Parks"]. Names that differ only in case, like
            // "parks" and "Parks", both stay and sort next to each other.
            HashSet set = new HashSet();
            // Add the elements to set
            set.addAll(al_mapCtaegory);

            // Clear the list
            al_mapCtaegory.clear();

            // add the elements of set
            // with no duplicates to the list
            al_mapCtaegory.addAll(set);

            IgnoreCaseComparator comparator = new IgnoreCaseComparator();
            Collections.sort(al_mapCtaegory, comparator);

            for (int j = 0; j < al_mapCtaegory.size(); j++) {
                data.add(al_mapCtaegory.get(j));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class BackgroundTask extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            // Clearing before each run keeps a repeated load from appending a second copy of every
            // place and category.
            data.clear();
            mapArrayList.clear();
            al_mapCtaegory.clear();
            Global_Class.map_list.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
           getjson();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Any exception while binding is swallowed, so the screen keeps whatever state it had
            // reached.
            try {
                _progressBar.setVisibility(View.GONE);
                 adapter=new CategoryCustomAdapter(getActivity(),data,null);
                category_list.setAdapter(adapter);
            }catch (Exception e){}
        }
    }

    /**
     * Orders names alphabetically regardless of case: "apple" sorts before "Banana", whereas plain
     * compareTo would put "Banana" first because uppercase letters come before lowercase ones.
     */
    class IgnoreCaseComparator implements Comparator<String> {
        @Override
        public int compare(String string1, String string2) {
            return string1.compareToIgnoreCase(string2);
        }
    }
}
