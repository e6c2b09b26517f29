/*
 * Robolectric test of the maps screen opened by Map_CategoryTest.openMaps. Tapping the Parques
 * category puts one marker per park on the MapView's GoogleMap and moves the camera to bounds
 * fitted around them.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class map_fragmentTest {

	@Test
	public void tappingACategoryMarksEachPlaceOfThatCategoryAndFitsTheCameraToThem() throws Exception {
		Main_activity activity = Map_CategoryTest.openMaps();
		ListView list = (ListView) activity.findViewById(R.id.lv_list);
		// Parques is taken as row 1, or as row 2 when item 1 is another category, so the test does
		// not depend on which of the two rows holds it.
		int row = list.getAdapter().getItem(1).equals("Parques") ? 1 : 2;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mapas", Main_activityFragmentTest.text(activity.findViewById(R.id.textView_notbar)));
		GoogleMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
		List<Marker> markers = map.getMarkers();
		assertEquals(2, markers.size());
		assertEquals("Parque Norte", markers.get(0).getTitle());
		assertEquals(42.5, markers.get(0).getPosition().latitude, 0);
		assertEquals(-8.25, markers.get(0).getPosition().longitude, 0);
		assertEquals("Parque Sur", markers.get(1).getTitle());
		assertEquals(-8.5, markers.get(1).getPosition().longitude, 0);
		// The bounds are expected to be the markers' extremes. Parque Norte at (42.5, -8.25) gives
		// the northeast corner, and Parque Sur's longitude of -8.5 the west edge, so the southwest
		// latitude of 42.25 comes from Parque Sur too.
		LatLngBounds bounds = map.getLastCameraUpdate().getBounds();
		assertEquals(new LatLng(42.25, -8.5), bounds.southwest);
		assertEquals(new LatLng(42.5, -8.25), bounds.northeast);
	}
}
