/*
 * Robolectric tests for Ocio_Detail_Fragment, the detail screen of one Ocio place. Each test
 * builds the fragment's arguments with openDetail, adds it to a fresh Main_activity and runs the
 * main looper. The tests then check the text, the map marker and the intent each button starts.
 * Empty or "null" values leave the matching buttons disabled. When no app can play a video, a
 * toast appears instead.
 */
package com.zalnevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valraren.Main_activity;
import com.valraren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Ocio_Detail_FragmentTest {

	/** Opens the detail with the bundle Ocio_list puts for an item. */
	static Main_activity openDetail(int check, String phone, String mail, String web, String video) {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putString("name", "Catedral");
		bundle.putString("bitmap", "http://images.example/c.png");
		bundle.putDouble("lati", 42.88);
		bundle.putDouble("long", -8.54);
		bundle.putString("mail", mail);
		bundle.putString("link", "");
		bundle.putString("web", web);
		bundle.putString("phone", phone);
		bundle.putString("desc", "Templo. Más en http://town.example/catedral");
		bundle.putString("video", video);
		bundle.putString("link_image", "http://images.example/c.png");
		bundle.putString("title", "Ocio");
		bundle.putInt("check", check);
		bundle.putInt("title_image", R.mipmap.ocio_black);
		activity.addFragment(new Ocio_Detail_Fragment(), bundle);
		// Idling the main looper runs the pending fragment transaction, so the fragment's views
		// can be found when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Returns the intent that the button's click started, or null if none was started; each call
	 * takes the next started intent in order.
	 */
	private static Intent clicked(Main_activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsThePlaceOnTheMapAndItsButtonsSendTheirIntents() {
		Main_activity activity = openDetail(1, "981000001", "c@town.example", "http://town.example/catedral",
				"https://video.example/v1");
		assertEquals("Catedral", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
		// The text stays as given, but the URL inside the description must carry a URLSpan so it
		// can be tapped.
		Spanned desc = (Spanned) ((TextView) activity.findViewById(R.id.textView2)).getText();
		assertEquals("Templo. Más en http://town.example/catedral", desc.toString());
		assertEquals("http://town.example/catedral", desc.getSpans(0, desc.length(), URLSpan.class)[0].getURL());
		// Only one marker is expected, at the bundle's "lati"/"long" pair.
		Marker marker = ((MapView) activity.findViewById(R.id.mapView)).getMap().getMarkers().get(0);
		assertEquals(new LatLng(42.88, -8.54), marker.getPosition());

		Intent dial = clicked(activity, R.id.button1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:981000001", dial.getDataString());
		// Mail goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
		Intent mail = clicked(activity, R.id.button2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "c@town.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		Intent web = clicked(activity, R.id.button3);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://town.example/catedral", web.getDataString());
		Intent share = clicked(activity, R.id.button4).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text joins the name, the description and the "link_image" value with
		// newlines.
		assertEquals("Catedral\nTemplo. Más en http://town.example/catedral\nhttp://images.example/c.png",
				share.getStringExtra(Intent.EXTRA_TEXT));
		Intent video = clicked(activity, R.id.button5);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://video.example/v1", video.getDataString());
	}

	@Test
	public void aVideoNoAppCanPlayGivesANoticeInsteadOfACrash() {
		Main_activity activity = openDetail(1, "", "", "", "https://video.example/v1");
		// With checkActivities on, startActivity throws when no activity resolves the intent, so
		// the video button reaches its no-app path.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.button5).performClick();
		assertEquals("There is no App installed to play this video.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFiestaHasNoMapAndEmptyOrNullValuesLeaveTheirButtonsInactive() {
		// Passes "" for phone and web and the string "null" for mail and video, so both kinds of
		// missing value are covered.
		Main_activity activity = openDetail(4, "", "null", "", "null");
		assertNull(activity.findViewById(R.id.mapView));
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button5 }) {
			assertFalse(activity.findViewById(id).isEnabled());
		}
		// Sharing needs only the name and description, so it stays enabled when the contact fields
		// are missing.
		assertTrue(activity.findViewById(R.id.button4).isEnabled());
	}
}
