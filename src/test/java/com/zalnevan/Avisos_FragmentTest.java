/*
 * Checks that the notice screen shows a notice stored in shared preferences before it opens, and
 * that opening the agenda screen afterwards leaves the notice view empty under its own header.
 * Each screen is opened by clicking a side-menu item by its position.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Avisos_FragmentTest {

	@Test
	public void avisosShowsTheStoredNoticeAndAgendaWithNoneShowsTheHeaderAlone() {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// commit writes synchronously, so the notice is stored before the menu click makes the
		// screen read it.
		activity.getSharedPreferences("Avisos", Context.MODE_PRIVATE).edit().putString("key_name", "Corte de agua").commit();
		open(activity, 5); // Avisos
		assertEquals("Avisos", text(activity, R.id.textView_notbar));
		assertEquals("Corte de agua", text(activity, R.id.tv_notice));
		open(activity, 2); // Axenda
		assertEquals("Axenda", text(activity, R.id.textView_notbar));
		// tv_notice is still found after the agenda screen opens, but it holds an empty string
		// instead of the earlier notice.
		assertEquals("", text(activity, R.id.tv_notice));
	}

	private static void open(Main_activity activity, int position) {
		Town.menuItems(activity.getResideMenu()).get(position).performClick();
		// Idling the main looper runs the work the click queued on the main thread, such as the
		// screen change, so the views read afterwards belong to the new screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Main_activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
