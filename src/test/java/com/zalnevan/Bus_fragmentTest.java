/*
 * Drives the bus timetable screen end to end and then exercises its storage class on its own. The
 * first test serves a timetable, waits for the list adapter, and follows how the two spinners
 * filter the rows. The second test feeds JSON arrays straight into AppData to pin down how an
 * insert replaces, stops and survives failure. The helpers build one JSON entry and read a spinner
 * or a list row as space-joined text.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import EvbeTro.Global_Class;
import PelneLor.AppData;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Bus_fragmentTest {

	@Test
	public void listsTheTimetableOfTheChosenSalidaAndDestination() throws Exception {
		// Of the four entries, Centro to Hospital appears on Lunes and Miércoles, which the first
		// list assertions depend on; Playa and Estación each appear once.
		Town.serve(Global_Class.APP_URL1 + "getBus.php", "[" + bus("Lunes", "Centro", "Hospital", "08:00", "08:20") + ","
				+ bus("Lunes", "Centro", "Playa", "09:00", "09:30") + "," + bus("Martes", "Estación", "Hospital", "10:00", "10:15") + ","
				+ bus("Miércoles", "Centro", "Hospital", "11:00", "11:20") + "]");
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.bus_black);
		bundle.putString("title", Global_Class.Default_Titles().get(11));
		// Adds the screen directly with the bundle the menu would pass, using default title 11.
		activity.addFragment(new Bus_fragment(), bundle);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Guaguas", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		Spinner salida = (Spinner) activity.findViewById(R.id.sp_salida), destination = (Spinner) activity.findViewById(R.id.sp_destination);
		ListView list = (ListView) activity.findViewById(R.id.lv_bus);
		// The list gets its adapter only after the download ends, so the test polls instead of
		// idling once.
		Town.waitFor(() -> list.getAdapter() != null);
		// Sources and destinations are listed once each, so Centro, which appears three times,
		// shows up a single time.
		assertEquals("Centro Estación", items(salida.getAdapter()));
		assertEquals("Hospital Playa", items(destination.getAdapter()));
		assertEquals(2, list.getAdapter().getCount());
		// The default selection is Centro and Hospital, which matches Lunes and Miércoles; row 1
		// is the Miércoles entry.
		assertEquals("Miércoles Centro Hospital 11:00 11:20", row(list, 1));

		// Salida index 1 is Estación, and Estación to Hospital is only the Martes entry, so the
		// list shrinks to one row.
		salida.setSelection(1);
		Town.waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0).startsWith("Martes"));
		assertEquals("Martes Estación Hospital 10:00 10:15", row(list, 0));
		// Destination index 1 is Playa, and no entry goes from Estación to Playa, so the list ends
		// up empty.
		destination.setSelection(1);
		Town.waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void insertReplacesOldRowsStopsAtAnIncompleteElementAndDeleteKeepsTheTable() throws Exception {
		AppData data = new AppData(RuntimeEnvironment.getApplication());
		// Two complete rows go in first, so the assertions below show whether the next insert
		// keeps them.
		data.insertDataFromJSON(new JSONArray("[" + bus("Lunes", "A", "B", "1", "2") + "," + bus("Lunes", "C", "D", "3", "4") + "]"));
		// The Jueves element lacks destination and both times. The result holds just Martes, so
		// the insert cleared the Lunes rows, kept Martes and stopped at Jueves before reaching
		// Viernes.
		data.insertDataFromJSON(new JSONArray("[" + bus("Martes", "E", "F", "5", "6") + ",{\"title\":\"Jueves\",\"out\":\"G\"},"
				+ bus("Viernes", "H", "I", "7", "8") + "]"));
		assertEquals(1, data.getDestinations().size());
		assertEquals("Martes", data.getDestinations().get(0).get(AppData.DAY));
		assertEquals("[E]", data.getDistinctSource().toString());
		// After deleteDB the query returns zero rows instead of failing, so the table is still
		// there for the next insert.
		data.deleteDB();
		assertEquals(0, data.getDestinations().size());
		data.insertDataFromJSON(new JSONArray("[" + bus("Lunes", "A", "B", "1", "2") + "]"));
		// A null array leaves the row inserted just before it in place, giving [B].
		data.insertDataFromJSON(null); // the download failed
		assertEquals("[B]", data.getDistinctDestinations().toString());
	}

	private static String items(Adapter adapter) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			s.append(i > 0 ? " " : "").append(adapter.getItem(i));
		}
		return s.toString();
	}

	private static String row(ListView list, int i) {
		// getView is called with no convert view and the list as parent, so a row is inflated
		// without the list being laid out.
		View row = list.getAdapter().getView(i, null, list);
		StringBuilder s = new StringBuilder();
		// The order of the ids fixes the text order: day, source, destination, departure, arrival.
		for (int id : new int[] {R.id.tv_Dia, R.id.tv_salida, R.id.tv_destination, R.id.tv_hora, R.id.tv_llegada}) {
			s.append(s.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return s.toString();
	}

	/**
	 * The keys spelled here, depurate_time included, are the ones the insert reads.
	 */
	private static String bus(String day, String out, String destination, String departure, String arrival) {
		return "{\"title\":\"" + day + "\",\"out\":\"" + out + "\",\"destination\":\"" + destination + "\",\"depurate_time\":\""
				+ departure + "\",\"arrival_time\":\"" + arrival + "\"}";
	}
}
