/*
 * Shows one route on a satellite Google map, using values the caller placed in the fragment's
 * arguments. onCreateView sets up the header, the MapView and the location checks, binds the
 * detail text views, and only then starts RouteTask. The task's background step splits the "json"
 * argument into the marker and waypoint lists. Its main-thread step adds a map marker per entry,
 * draws a line between each pair of consecutive waypoints, fits the camera to those points and
 * copies the route details into the text views. The fragment passes its lifecycle calls on to the
 * MapView, and tapping the detail area opens pdf_viewer with the route's pdf argument.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.FontTextView;
import PelneLor.GPSTracker;
import PelneLor.JSONParser_Array;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.reside_menue.ResideMenu;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onLocationChanged has a body; in this class it is called once, directly from onCreateView,
 * with the last known location, and the other LocationListener methods are empty.
 */
public class Rautes_Maps extends Fragment implements LocationListener {
    private GoogleMap googleMap;
    MapView mMapView;
    String id, name, distance, duration, pdf, type, difficulty, height;
    TextView textView_notbar, _distance, _type, _difficulty, _height;
    FontTextView _name, _duration;
    GPSTracker gps;
    double latitude, longitude;
    private LocationManager locationManager;
    private String provider;
    JSONParser_Array jParsor = new JSONParser_Array();
    Polyline polyline;
    /**
     * Filled by RouteTask.doInBackground and read in onPostExecute; each entry keeps a description
     * and its coordinates as text, which are parsed to doubles only when drawn.
     */
    ArrayList<data> marker = new ArrayList<>();
    /**
     * Waypoints in route order, flattened across all "waypoints" entries; this order decides which
     * points are joined by line segments.
     */
    ArrayList<data> waypoint= new ArrayList<>();
    /**
     * Collected in onPostExecute while segments are drawn and used only to build the camera
     * bounds.
     */
    List<LatLng> poly = new ArrayList<LatLng>();
    JSONArray jArray;
    private Hashtable<String, String> markers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.rutes_map, container, false);
        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        textView_notbar.setText("Rutas");
        ImageView im = (ImageView) rootView.findViewById(R.id.sub_header_image);
        im.setImageResource(R.mipmap.ruta_black);

        // The cast requires the host activity to be Main_activity; the menu slides in from the
        // left.
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        // MapView does not follow the fragment lifecycle by itself: it is created and resumed
        // here, and onResume, onPause, onDestroy and onLowMemory below pass on the later calls.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        try {
            // Readies Maps classes such as BitmapDescriptorFactory and CameraUpdateFactory, which
            // onPostExecute uses; a failure is only printed and setup goes on.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        gps = new GPSTracker(getActivity());


        // Any exception in the location block is printed, and setup continues with the map
        // configuration after it.
        try {
            // check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                locationManager = (LocationManager) getActivity().getSystemService(
                        Context.LOCATION_SERVICE);

                // Check if enabled and if not send user to the GPS settings
                boolean enabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);


                // Define the criteria how to select the location provider -> use
                // default
                Criteria criteria = new Criteria();
                // With enabledOnly set to false, the chosen provider may be one that is switched
                // off, so its last known location can be stale or absent.
                provider = locationManager.getBestProvider(criteria, false);
                // Returns null when the provider has no cached fix; the else branch below only
                // logs that case.
                Location location = locationManager.getLastKnownLocation(provider);

                if (location != null) {
                    System.out.println("Provider " + provider + " has been selected.");
                    // Sends the cached fix through the same handler that location updates would
                    // use.
                    onLocationChanged(location);
                }

                else {
                    System.out.println("from the Else");
                }

                // Runs after the last known location was read, so a cached fix is still used
                // before the user is sent to the settings screen.
                if (!enabled) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

                // Reached only when location can be obtained; the map is configured again
                // unconditionally after the try.
                if (googleMap == null) {
                    googleMap = mMapView.getMap();
                    googleMap.setMyLocationEnabled(true);

                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                    googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                        @Override
                        public void onMapLongClick(LatLng latLng) {


                        }
                    });
                }
            } else {
                gps.showSettingsAlert();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Repeats the map setup outside the try, so the map is satellite and shows the
        // own-location layer even when canGetLocation is false or the block above threw.
        googleMap = mMapView.getMap();
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.setMyLocationEnabled(true);


        // These views are filled only at the end of RouteTask.onPostExecute, from the Bundle keys
        // that Routa sets.
        _name=(FontTextView)rootView.findViewById(R.id.textView7);
        _duration=(FontTextView)rootView.findViewById(R.id.textView9);
        _type=(TextView)rootView.findViewById(R.id.textView14);
        _difficulty=(TextView)rootView.findViewById(R.id.textView15);
        _height=(TextView)rootView.findViewById(R.id.textView16);
        _distance=(TextView)rootView.findViewById(R.id.textView17);

        // _name is left out here and keeps its own typeface.
        _distance.setTypeface(Global_Class.getFontLight(getActivity()));
        _type.setTypeface(Global_Class.getFontLight(getActivity()));
        _duration.setTypeface(Global_Class.getFontLight(getActivity()));
        _difficulty.setTypeface(Global_Class.getFontLight(getActivity()));
        _height.setTypeface(Global_Class.getFontLight(getActivity()));

        rootView.findViewById(R.id.relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pdf_viewer receives the same title_image and pdf that this fragment was given,
                // plus a fixed "Rutas" title.
                Bundle args = new Bundle();
                args.putString("title", "Rutas");
                args.putInt("title_image", getArguments().getInt("title_image"));
                args.putString("pdf", getArguments().getString("pdf"));
                Fragment f=new pdf_viewer();
                f.setArguments(args);
                // addToBackStack lets Back return to this map instead of leaving the screen.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, f).addToBackStack(null).commit();
            }
        });
        // Started last, because onPostExecute writes to googleMap and to the text views bound
        // above.
        new RouteTask().execute(null, null, null);

        return rootView;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * all three share marker and waypoint, and AsyncTask's ordering of the steps makes the lists
     * filled in the background visible when drawing.
     */
    class RouteTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing keeps a second run of the task from adding the same markers and waypoints
            // twice.
            if (!marker.isEmpty()){
                marker.clear();
            }
            if (!waypoint.isEmpty()){
                waypoint.clear();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                System.out.println(getArguments().getString("json").replace("markers","~"));
                // Every "markers" becomes "~" and the text is split on "~", so data[1] is what
                // follows the first "markers", up to the next "markers" or "~". For
                // a{"markers":[1]}bc the pieces are a{" and ":[1]}bc, and the prefix below
                // rebuilds {"markers":[1]}bc. The argument must contain "markers" for data[1] to
                // exist, and any later "~" or "markers" cuts data[1] short.
                String[] data = getArguments().getString("json").replace("markers","~").split("~");
                System.out.println(data[1]);
                // The prefix restores the removed key. After removeLastTwoChars,
                // the text must be exactly one JSON object with "markers" and "waypoints". So the
                // source needs two characters after that object's closing brace.
                String json = "{\"markers" +data[1];
                System.out.println(removeLastTwoChars(json));
                // In the example above, removeLastTwoChars gives {"markers":[1]}, which is parsed
                // here; any JSONException ends parsing at the outer catch and keeps what was
                // already added.
                JSONObject obj=new JSONObject(removeLastTwoChars(json));
                JSONArray array = obj.getJSONArray("markers");
                // A marker without description or without coordinates A or F is skipped by the
                // inner catch and the loop goes on; A is stored as latitude and F as longitude.
                for (int i = 0; i < array.length(); i++) {

                    try {

                        JSONObject new_obj = array.getJSONObject(i);
                        JSONObject coordinates = new_obj.getJSONObject("coordinates");
                        String a = coordinates.getString("A");
                        String f = coordinates.getString("F");
                        String desc = new_obj.getString("description");
                        marker.add(new data(desc,a,f));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                JSONArray num=obj.getJSONArray("waypoints");
                // An empty "waypoints" array makes this throw a JSONException, which ends parsing
                // with the markers already collected but no waypoints.
                JSONObject new_obj = num.getJSONObject(0);
                jArray = new_obj.getJSONArray("waypoint");
                // Every entry of "waypoints" is read, and each adds its own "waypoint" array in
                // order. H is kept as latitude and L as longitude; a point without them ends that
                // entry through the catch, but points already added from that entry stay.
                for (int i = 0; i < num.length(); i++) {

                    try {

                        JSONObject waypoint_Obj = num.getJSONObject(i);
                        JSONArray waypoint1 = waypoint_Obj.getJSONArray("waypoint");
                        System.out.println(waypoint1.toString());
                        for (int j =0; j < waypoint1.length(); j++)
                        {
                            JSONObject waypoint_Obj1 = waypoint1.getJSONObject(j);
                            String a = waypoint_Obj1.getString("H");
                            String f = waypoint_Obj1.getString("L");
                            System.out.println(a);
                            waypoint.add(new data("",a,f));
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; the data reaches onPostExecute through the marker and waypoint
            // fields.
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The first marker gets the points_green icon and every later one gets
                // marker_icon. A coordinate that is not a number throws NumberFormatException, and
                // the empty catch at the end then skips all remaining drawing and the text views.
                for (int i = 0; i < marker.size(); i++) {
                    if (i==0){
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(marker.get(i).lati), Double.parseDouble(marker.get(i).longi)))
                                .title(marker.get(i).desc).icon(BitmapDescriptorFactory.fromResource(R.mipmap.points_green)));
                    }
                    else {
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(marker.get(i).lati), Double.parseDouble(marker.get(i).longi)))
                                .title(marker.get(i).desc).icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon)));
                    }
                }
                // Each consecutive pair gets its own geodesic segment of width 8. With waypoints
                // p0, p1, p2 the loop runs for j = 1 and 2, draws p0–p1 and p1–p2, and leaves poly
                // as p0, p1, p2; with fewer than two waypoints nothing is drawn and poly gets
                // nothing.
                for (int j = 1; j < waypoint.size(); j++) {
                    double lat1 = Double.parseDouble(waypoint.get(j - 1).lati);
                    double long1 = Double.parseDouble(waypoint.get(j - 1).longi);
                    double lat2 = Double.parseDouble(waypoint.get(j).lati);
                    double long2 = Double.parseDouble(waypoint.get(j).longi);
                    // The first pair's start and each pair's end point go into poly, so every
                    // waypoint is among the bounds points.
                    if (j == 1) poly.add(new LatLng(lat1, long1));
                    poly.add(new LatLng(lat2, long2));
                    System.out.println(lat2+" "+ long2);
                    googleMap.addPolyline(new PolylineOptions().add(new LatLng(lat1, long1), new LatLng(lat2, long2)).width(8).color(getResources().getColor(R.color.Title_Color)).geodesic(true));
                }
                // build throws IllegalStateException when poly holds no points, and
                // newLatLngBounds with padding fails before the map has been laid out; this inner
                // catch keeps either failure from skipping the text views below.
                try {
                    LatLngBounds.Builder bld = new LatLngBounds.Builder();
                    for (LatLng ll : poly) {
                        bld.include(ll);
                    }
                    LatLngBounds bnds = bld.build();
                    // 65 is the padding in pixels kept between the route's bounds and the map
                    // edges.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bnds, 65));
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                // These keys match the ones Routa puts into the Bundle before opening this
                // fragment.
                _name.setText(getArguments().getString("name"));
                _duration.setText(getArguments().getString("duracion"));
                _type.setText(getArguments().getString("tipo"));
                _difficulty.setText(getArguments().getString("dificultad"));
                _height.setText(getArguments().getString("altura"));
                _distance.setText(getArguments().getString("distance"));
            }
            catch(Exception e){
            }
        }
    }
    /**
     * A string shorter than two characters throws.
     */
    private static String removeLastTwoChars(String s) {
        // Keeps the characters before the last two: for "abcd" it returns "ab".
        return (s.substring(0, s.length() - 2));
    }

    @Override
    public void onLocationChanged(Location location) {
        // The casts truncate toward zero, so 40.7 becomes 40 and -3.9 becomes -3; only the
        // latitude is printed.
        int lat = (int) (location.getLatitude());
        int lng = (int) (location.getLongitude() );
        System.out.println(lat);
    }
    /**
     * Empty, like onProviderEnabled and onStatusChanged; LocationListener requires all of them.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    /**
     * mMapView is set only in onCreateView, so these forwarders check for null in case a lifecycle
     * call arrives without a view having been created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null)
            mMapView.onLowMemory();
    }
    /**
     * Plain holder: lati and longi stay as text, and desc is empty for waypoints.
     */
    class data{
        String desc,lati,longi;
        data(String desc,String lati,String longi){
            this.desc=desc;
            this.lati=lati;
            this.longi=longi;
        }
    }
}
