/*
 * Serves five map places, opens the map categories from the side menu and checks the category
 * list. openMaps is package-visible so other tests can reuse the opened screen, and place builds
 * one complete JSON entry.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Map_CategoryTest {

	/** Five places, the last lacking geo_lon; opened from the side menu as the app does. */
	static Main_activity openMaps() throws Exception {
		// The categories Parques, bancos, parques and Parques repeat one case-sensitively. The
		// fifth item lacks geo_lon and its category Cines must not appear.
		Town.serve("http://city-portal.example/webservices/getMaps.php", "[" + place("Parques", "Parque Norte", "42.5", "-8.25")
				+ "," + place("bancos", "Banco Sur", "42.1", "-8.1") + "," + place("parques", "Jardin", "42.2", "-8.2")
				+ "," + place("Parques", "Parque Sur", "42.25", "-8.5")
				+ ",{\"geo_category\":\"Cines\",\"geo_address\":\"a\",\"title\":\"Cine\",\"geo_description\":\"d\",\"geo_lat\":\"1\"}]");
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// Menu position 8 is the maps item.
		Town.menuItems(activity.getResideMenu()).get(8).performClick();
		// Both conditions are needed, since the list can exist before the load ends and hides the
		// progress bar.
		Town.waitFor(() -> activity.findViewById(R.id.lv_list) != null
				&& activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		return activity;
	}

	private static String place(String category, String title, String lat, String lon) {
		return "{\"geo_category\":\"" + category + "\",\"geo_address\":\"a\",\"title\":\"" + title
				+ "\",\"geo_description\":\"d\",\"geo_lat\":\"" + lat + "\",\"geo_lon\":\"" + lon + "\"}";
	}

	@Test
	public void listsEachCategoryOnceSortedIgnoringCaseAndSkipsAnItemLackingAKey() throws Exception {
		ListView list = (ListView) openMaps().findViewById(R.id.lv_list);
		// Duplicates are removed with case kept, giving bancos, Parques and parques. Sorting
		// ignoring case puts bancos first.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("bancos", list.getAdapter().getItem(0));
		// Parques and parques are equal when case is ignored, so their order is not fixed and they
		// are compared as a set.
		assertEquals(new HashSet<>(Arrays.asList("Parques", "parques")),
				new HashSet<>(Arrays.asList(list.getAdapter().getItem(1), list.getAdapter().getItem(2))));
	}
}
