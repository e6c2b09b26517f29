/*
 * Shows a Google map for one category. onCreateView inflates the layout through the parent and
 * starts the MapView. It then walks the shared Global_Class.map_list, adding a titled marker for
 * each matching item and growing a bounds builder with its position. Last, it moves the camera to
 * those bounds.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.MapItems;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valraren.R;

/**
 * The map of one category: a marker, with its title, for each item of Global_Class.map_list whose
 * category is the "category" argument, the camera fitting them all.
 */
public class map_fragment extends Header_Fragment {

    MapView mMapView;

    @Override
    protected int layout() {
        return R.layout.header_map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        // A MapView needs its host's lifecycle forwarded: onCreate with the saved state before the
        // map is used, and onResume so it draws.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        GoogleMap googleMap = mMapView.getMap();
        String category = getArguments().getString("category");
        LatLngBounds.Builder bld = new LatLngBounds.Builder();
        for (int i = 0; i < Global_Class.map_list.size(); i++) {
            MapItems item = Global_Class.map_list.get(i);
            // Matching uses equals, so the item's category must agree exactly with the argument,
            // case included.
            if (item.category.equals(category)) {
                // lat and lon are strings and must parse as decimals, such as "42.5"; anything
                // else throws NumberFormatException.
                LatLng position = new LatLng(Double.parseDouble(item.lat), Double.parseDouble(item.lon));
                googleMap.addMarker(new MarkerOptions().position(position).title(item.title));
                bld.include(position);
            }
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Building the bounds needs at least one included point, so some item must match the
        // category. This form of newLatLngBounds takes an explicit width and height, so it can run
        // before the map is laid out. It uses the screen's pixel size and keeps 65 pixels of
        // padding at each edge.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bld.build(), metrics.widthPixels, metrics.heightPixels, 65));
        return rootView;
    }
}
