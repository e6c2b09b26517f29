/*
 * Robolectric tests for Ocio_list, reached by opening Ocio and pressing a category button.
 * Ocio_list downloads every item, keeps those whose category matches its argument, and keeps them
 * in server order. Tapping an item opens Ocio_Detail_Fragment with that item's fields in its
 * arguments. Fiestas come from a different endpoint and carry no coordinates. Banners are served
 * before each test because the category buttons stay inactive until they load.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Ocio_listTest {

	static final String ITEM = "{\"nid\":%d,\"title\":\"%s\",\"description\":\"<b>%s</b>\",\"web\":\"http://town.example/%1$d\","
			+ "\"phone\":\"98100000%1$d\",\"email\":\"p%1$d@town.example\",%s\"video\":\"null\",\"category\":\"%s\","
			+ "\"image\":\"http://images.example/%1$d.png\"}";

	@Before
	public void bannersServed() throws Exception {
		Town.serve(Ocio_FragmentTest.BANNERS, "[{\"banner\":\"http://images.example/b.png\",\"link\":\"http://town.example/b\"}]");
	}

	/** Opens Ocio, waits for its banners and presses the button; returns the list once filled. */
	private static ListView openList(final Main_activity activity, int button) throws Exception {
		Town.waitFor(() -> activity.findViewById(R.id.image1).hasOnClickListeners());
		activity.findViewById(button).performClick();
		Ocio_FragmentTest.shown(activity);
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		Town.waitFor(() -> list.getAdapter() != null);
		// The progress bar must be hidden once the adapter is set.
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		return list;
	}

	/**
	 * Builds a fresh row view for the position and reads its name label.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text_list)).getText().toString();
	}

	@Test
	public void listsTheItemsOfItsCategoryAndATapOpensTheDetail() throws Exception {
		String at = "\"latitude\":\"42.88\",\"longitude\":\"-8.54\",";
		Town.serve("http://town-guide.example/webservices/getOcio.php", "[" + String.format(ITEM, 1, "Catedral", "Templo", at, "Que Ver")
				+ "," + String.format(ITEM, 2, "Casa Pepe", "Cocina", at, "Donde Comer")
				+ "," + String.format(ITEM, 3, "Museo", "Arte", at, "Que Ver") + "]");
		Main_activity activity = Ocio_FragmentTest.openOcio();
		ListView list = openList(activity, R.id.ver);
		// Of the three items served, only Catedral and Museo are "Que Ver"; Casa Pepe is dropped
		// and the other two keep their order.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Catedral", name(list, 0));
		assertEquals("Museo", name(list, 1));

		// Position 1 is Museo, the third item served, so every detail value checked below comes
		// from nid 3.
		list.performItemClick(null, 1, 1);
		Bundle detail = Ocio_FragmentTest.shown(activity).getArguments();
		assertTrue(Ocio_FragmentTest.shown(activity) instanceof Ocio_Detail_Fragment);
		assertEquals("Museo", detail.getString("name"));
		// The description is served as "<b>Arte</b>" and reaches the detail as plain "Arte".
		assertEquals("Arte", detail.getString("desc"));
		assertEquals("http://images.example/3.png", detail.getString("bitmap"));
		assertEquals(42.88, detail.getDouble("lati"), 0);
		assertEquals(-8.54, detail.getDouble("long"), 0);
		assertEquals("981000003", detail.getString("phone"));
		assertEquals("p3@town.example", detail.getString("mail"));
		assertEquals("http://town.example/3", detail.getString("web"));
		assertEquals("null", detail.getString("video"));
		assertEquals(1, detail.getInt("check"));
		assertEquals("Ocio", detail.getString("title"));
	}

	@Test
	public void fiestasComeFromGetFiestasWithoutCoordinates() throws Exception {
		Town.serve("http://town-guide.example/webservices/getFiestas.php", "[" + String.format(ITEM, 4, "San Roque", "Agosto", "", "Fiestas")
				+ "," + String.format(ITEM, 5, "Feria", "Mayo", "", "Otras") + "]");
		Main_activity activity = Ocio_FragmentTest.openOcio();
		ListView list = openList(activity, R.id.fiesta);
		// Only San Roque has the "Fiestas" category, so Feria's "Otras" entry is filtered out.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("San Roque", name(list, 0));
		list.performItemClick(null, 0, 0);
		assertEquals(4, Ocio_FragmentTest.shown(activity).getArguments().getInt("check"));
		assertEquals(null, activity.findViewById(R.id.mapView));
	}
}
