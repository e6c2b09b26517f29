/*
 * Checks that the image button on a place's detail opens a map screen. The screen keeps the "Ocio"
 * title, shows a marker titled with the place's name at its coordinates, and centres the camera
 * there at zoom 16. The detail comes from Ocio_Detail_FragmentTest.openDetail with category 1, the
 * category that has coordinates.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valraren.Main_activity;
import com.valraren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Ocio_mapTest {

	@Test
	public void theDetailsImageButtonShowsThePlaceNamedOnTheMapWithTheCameraOnIt() {
		Main_activity activity = Ocio_Detail_FragmentTest.openDetail(1, "", "", "", "");
		activity.findViewById(R.id.imageView2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ocio", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		GoogleMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
		Marker marker = map.getMarkers().get(0);
		assertEquals("Catedral", marker.getTitle());
		assertEquals(new LatLng(42.88, -8.54), marker.getPosition());
		assertEquals(new LatLng(42.88, -8.54), map.getCameraPosition().target);
		// The zoom is compared exactly, with a delta of 0.
		assertEquals(16, map.getCameraPosition().zoom, 0);
	}
}
