package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main_ScreenTest {

	@Test
	public void incidentButtonsOpenTheirScreensAndBackReturnsHomeThenFinishes() {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		activity.findViewById(R.id.first).performClick();
		assertTrue(screen(activity) instanceof Incidencias_enviar);
		assertEquals("Incidencias", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		activity.onBackPressed();
		assertTrue(screen(activity) instanceof Main_Screen);
		activity.findViewById(R.id.second).performClick();
		assertTrue(screen(activity) instanceof Incidencias_Fragment);
		assertEquals("Incidencias", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		activity.onBackPressed();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	private static Fragment screen(Main_activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}
}
