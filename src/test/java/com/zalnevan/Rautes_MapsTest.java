/*
 * Robolectric tests for the Rautes_Maps fragment. Each test builds a fresh Main_activity and adds
 * Rautes_Maps through open with a route bundle. It waits until the route name shows, then checks
 * the GoogleMap read back from mapView, the settings alert or the text labels. The location
 * providers are set on the shadow LocationManager before open is called. start, open and ROUTE are
 * static because pdf_viewerTest reuses them.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Rautes_MapsTest {

	/** A route json as the server sends it: the object, then two characters. */
	static final String ROUTE = ("{'markers':[{'coordinates':{'A':42.1,'F':-8.1},'description':'Salida'},"
			+ "{'coordinates':{'A':42.5,'F':-7.5},'description':'Molino'},{'coordinates':{'A':41.5,'F':-8.5},'description':'Fuente'}],"
			+ "'waypoints':[{'waypoint':[{'H':42,'L':-8},{'H':41,'L':-9}]},{'waypoint':[{'H':43,'L':-7}]}]}xx").replace('\'', '"');

	/**
	 * setup drives the activity through create, start, resume and visible, so the returned
	 * activity already has its views and can take a fragment.
	 */
	static Main_activity start() {
		return Robolectric.buildActivity(Main_activity.class).setup().get();
	}

	/** Opens Rautes_Maps with the arguments Routa puts, and waits for the route's labels. */
	static Rautes_Maps open(Main_activity activity, String json) throws Exception {
		// These keys are the ones Rautes_Maps reads. RoutaTest checks that Routa fills the same
		// keys from a server route: nombre becomes name and distancia becomes distance.
		Bundle args = new Bundle();
		args.putString("id", "7");
		args.putString("name", "Ruta del monte");
		args.putString("distance", "9 km");
		args.putString("duracion", "3 h");
		args.putString("pdf", "http://routes-app.example/pdf/monte.pdf");
		args.putString("json", json);
		args.putString("tipo", "Lineal");
		args.putString("dificultad", "Media");
		args.putString("altura", "300 m");
		args.putInt("title_image", R.mipmap.ruta_black);
		activity.addFragment(new Rautes_Maps(), args);
		// The condition only becomes true once the fragment has built its view and written the
		// name into textView7, so the checks after open see a filled screen.
		Town.waitFor(() -> text(activity, R.id.textView7).equals("Ruta del monte"));
		return (Rautes_Maps) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private static String text(Main_activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static GoogleMap map(Main_activity activity) {
		return ((MapView) activity.findViewById(R.id.mapView)).getMap();
	}

	@Test
	public void drawsTheRouteOnASatelliteMapWithItsLabelsAndTakesThePosition() throws Exception {
		Main_activity activity = start();
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(42.88);
		here.setLongitude(-8.54);
		// GPS is enabled and given a fixed location before the fragment opens, so its latitude and
		// longitude fields must equal 42.88 and -8.54 exactly (delta 0).
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
		Rautes_Maps f = open(activity, ROUTE);
		assertEquals(42.88, f.latitude, 0);
		assertEquals(-8.54, f.longitude, 0);

		GoogleMap map = map(activity);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertTrue(map.isMyLocationEnabled());
		assertEquals(3, map.getMarkers().size());
		// The icons follow the order of the markers in the json: the first marker gets
		// points_green and the rest get marker_icon.
		int[] icons = { R.mipmap.points_green, R.mipmap.marker_icon, R.mipmap.marker_icon };
		String[] titles = { "Salida", "Molino", "Fuente" };
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], map.getMarkers().get(i).getTitle());
			assertEquals(icons[i], map.getMarkers().get(i).getIcon().getResourceId());
		}
		assertEquals(42.5, map.getMarkers().get(1).getPosition().latitude, 0);
		assertEquals(-7.5, map.getMarkers().get(1).getPosition().longitude, 0);
		// The waypoint lists of both entries are joined: three waypoints, two segments.
		assertEquals(2, map.getPolylines().size());
		for (Polyline p : map.getPolylines()) {
			assertTrue(p.isGeodesic());
		}
		// Each segment joins two consecutive waypoints, so (41, -9) ends the first polyline and
		// starts the second.
		assertEquals(Arrays.asList(new LatLng(42, -8), new LatLng(41, -9)), map.getPolylines().get(0).getPoints());
		assertEquals(Arrays.asList(new LatLng(41, -9), new LatLng(43, -7)), map.getPolylines().get(1).getPoints());
		// The camera bounds enclose the waypoints. Southwest takes the smallest latitude and
		// longitude, (41, -9), and northeast the largest, (43, -7).
		CameraUpdate camera = map.getLastCameraUpdate();
		assertEquals(new LatLng(41, -9), camera.getBounds().southwest);
		assertEquals(new LatLng(43, -7), camera.getBounds().northeast);

		// Each label shows one bundle value unchanged: duracion, tipo, dificultad, altura and
		// distance.
		assertEquals("3 h", text(activity, R.id.textView9));
		assertEquals("Lineal", text(activity, R.id.textView14));
		assertEquals("Media", text(activity, R.id.textView15));
		assertEquals("300 m", text(activity, R.id.textView16));
		assertEquals("9 km", text(activity, R.id.textView17));
	}

	@Test
	public void withLocationOffTheSettingsAlertOffersTheLocationSettings() throws Exception {
		Main_activity activity = start();
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// With both GPS and network disabled, the fragment shows an alert dialog, but the map
		// still gets its satellite type.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		open(activity, ROUTE);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(activity).getMapType());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// AlertDialog delivers a button's listener through a Handler message. The main looper is
		// therefore idled before the test reads the intent for ACTION_LOCATION_SOURCE_SETTINGS.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void withFewerThanTwoWaypointsNoSegmentIsDrawnAndTheCameraStays() throws Exception {
		Main_activity activity = start();
		// No markers and a single waypoint: with fewer than two points no polyline is added, and
		// getLastCameraUpdate stays null because the camera is never moved.
		open(activity, "{\"markers\":[],\"waypoints\":[{\"waypoint\":[{\"H\":42,\"L\":-8}]}]}xx");
		assertTrue(map(activity).getPolylines().isEmpty());
		assertNull(map(activity).getLastCameraUpdate());
	}
}
