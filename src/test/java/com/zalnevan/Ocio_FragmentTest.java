/*
 * Robolectric tests for Ocio_Fragment, the Ocio menu screen. The screen loads ad banners from the
 * BANNERS URL. Once loaded, a banner opens its link, the four category buttons open Ocio_list, and
 * the two link buttons open Enlance_Fragment. Until banners load, every button does nothing.
 * Banners live in the static Ocio_Fragment.al, so they are cleared before each test. The helpers
 * openOcio and shown are also used by the list tests.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class Ocio_FragmentTest {

	/**
	 * The banner endpoint that Town.serve answers for; Ocio_listTest serves it too.
	 */
	static final String BANNERS = "http://backend.example/apps/town/adminpannel/getAdBanner.php";

	@Before
	public void noBannersLoaded() throws Exception {
		// the banner fetches of earlier tests end before the banners are forgotten
		FutureTask<Void> earlier = new FutureTask<>(() -> null);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so once this empty task finishes,
		// every fetch queued earlier has finished as well.
		AsyncTask.SERIAL_EXECUTOR.execute(earlier);
		earlier.get();
		// al is static and outlives each test, so banners left from a previous test would unlock
		// the buttons early.
		Ocio_Fragment.al.clear();
	}

	/** Opens Ocio as its side-menu item does. */
	static Main_activity openOcio() {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.ocio_black);
		bundle.putString("title", "Ocio");
		activity.addFragment(new Ocio_Fragment(), bundle);
		// Running the looper commits the fragment transaction before the views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Idles first so a transaction started by a click or back press has been applied, then returns
	 * whatever fragment sits in main_fragment.
	 */
	static Fragment shown(Main_activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	@Test
	public void aBannerOpensItsLinkAndTheButtonsOpenTheirScreens() throws Exception {
		Town.serve(BANNERS, "[{\"banner\":\"http://images.example/b.png\",\"link\":\"http://town.example/feria\"}]");
		final Main_activity activity = openOcio();
		// A click listener on image1 shows that the banners have arrived and the buttons are
		// active.
		Town.waitFor(() -> activity.findViewById(R.id.image1).hasOnClickListeners());
		activity.findViewById(R.id.image1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://town.example/feria", intent.getDataString());

		// Button i must open Ocio_list with check i + 1, so ver is 1 and fiesta is 4. Its category
		// must be the matching string at the same index.
		int[] lists = { R.id.ver, R.id.comer, R.id.dormir, R.id.fiesta };
		String[] categories = { "Que Ver", "Donde Comer", "Donde Dormir", "Fiestas" };
		for (int i = 0; i < 4; i++) {
			activity.findViewById(lists[i]).performClick();
			Fragment list = shown(activity);
			assertTrue(list instanceof Ocio_list);
			assertEquals(i + 1, list.getArguments().getInt("check"));
			assertEquals(categories[i], list.getArguments().getString("category"));
			assertEquals("Ocio", list.getArguments().getString("title"));
			activity.onBackPressed();
			// back on Ocio, the banners rotate again
			Town.waitFor(() -> activity.findViewById(R.id.image1).hasOnClickListeners());
		}
		int[] links = { R.id.cocktel, R.id.trail };
		String[] urls = { "http://town.example/turismo", "http://town.example/copa-trail" };
		for (int i = 0; i < 2; i++) {
			activity.findViewById(links[i]).performClick();
			Fragment page = shown(activity);
			// cocktel and trail open web pages in Enlance_Fragment, with the fixed URL passed as
			// the "url" argument.
			assertTrue(page instanceof Enlance_Fragment);
			assertEquals(urls[i], page.getArguments().getString("url"));
			activity.onBackPressed();
			shown(activity);
		}
	}

	@Test
	public void untilBannersHaveLoadedTheButtonsDoNothing() throws Exception {
		// An empty banner array means the banners never load, so no button may replace the
		// fragment.
		Town.serve(BANNERS, "[]");
		Main_activity activity = openOcio();
		for (int id : new int[] { R.id.comer, R.id.dormir, R.id.fiesta, R.id.cocktel, R.id.trail, R.id.ver }) {
			activity.findViewById(id).performClick();
			assertTrue(shown(activity) instanceof Ocio_Fragment);
		}
	}
}
