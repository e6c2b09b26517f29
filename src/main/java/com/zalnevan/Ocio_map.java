/*
 * Creates and resumes the MapView by hand and initialises the maps library. It then places a
 * single marker from the arguments and moves the camera to it in a four-second animation.
 */
package com.zalnevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valraren.R;

/**
 * The place of an Ocio item on the map: a marker named "name" at "lati"/"long", the camera on it.
 */
public class Ocio_map extends Header_Fragment {

	@Override
	protected int layout() {
		return R.layout.header_map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		MapView mMapView = (MapView) rootView.findViewById(R.id.mapView);
		// A MapView needs its lifecycle calls forwarded, so onCreate and onResume are passed on
		// here for the map to draw inside this fragment.
		mMapView.onCreate(savedInstanceState);
		mMapView.onResume();
		MapsInitializer.initialize(getActivity().getApplicationContext());

		// A missing coordinate is read as 0.0.
		LatLng position = new LatLng(getArguments().getDouble("lati"), getArguments().getDouble("long"));
		GoogleMap googleMap = mMapView.getMap();
		googleMap.addMarker(new MarkerOptions().position(position).title(getArguments().getString("name")));
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(position).bearing(60).tilt(20).zoom(16).build();
		// The animation lasts 4000 ms and has no completion callback.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 4000, null);
		return rootView;
	}
}
