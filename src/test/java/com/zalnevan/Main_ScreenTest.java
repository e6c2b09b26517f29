/*
 * Walks the home screen's two incident buttons and the back button through the fragment stack. It
 * also checks that the home data load does not block the main thread while its request is held.
 * The screen helper idles the main looper before reading the current fragment.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class Main_ScreenTest {

	@Test
	public void incidentButtonsOpenTheirScreensAndBackReturnsHomeThenFinishes() {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// The first button opens the form for sending an incident and the second the incident
		// screen; both show the same header title.
		activity.findViewById(R.id.first).performClick();
		assertTrue(screen(activity) instanceof Incidencias_enviar);
		assertEquals("Incidencias", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		activity.onBackPressed();
		assertTrue(screen(activity) instanceof Main_Screen);
		activity.findViewById(R.id.second).performClick();
		assertTrue(screen(activity) instanceof Incidencias_Fragment);
		assertEquals("Incidencias", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		// The first back returns to the home screen and the second, with nothing left on the
		// stack, finishes the activity.
		activity.onBackPressed();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theMainThreadRunsOnWhileTheHomeDataIsOnItsWay() throws Exception {
		Town.serve("http://portal.example/webservices/getStart.php", "{\"noticias\":{\"title\":\"Biblioteca\"}}");
		// The hold keeps the served request from answering until the latch is counted down.
		CountDownLatch held = Town.hold();
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// The load's second passes; a load that waited on its request here would keep this call
		// until the hold gives up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A count still at one means the request was held the whole time while two seconds of
		// main-looper time passed.
		assertEquals(1, held.getCount());
		held.countDown();
		// Once released, the home content view becomes visible and shows the served title.
		Town.waitFor(() -> activity.findViewById(R.id.view).getVisibility() == View.VISIBLE);
		assertEquals("Biblioteca", ((TextView) activity.findViewById(R.id.paralex_title_main)).getText().toString());
	}

	private static Fragment screen(Main_activity activity) {
		// Idling first applies pending fragment changes, so the lookup sees the screen just opened
		// or restored.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}
}
