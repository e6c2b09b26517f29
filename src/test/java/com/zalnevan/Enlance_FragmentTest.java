/*
 * Opens the links and weather screens from the side menu and checks the address each loads into
 * its web view, read from the web view's shadow. The one helper clicks a menu item by position and
 * returns the header title shown afterwards.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Enlance_FragmentTest {

	@Test
	public void enlacesAndTiempoLoadTheirAddressInAWebViewUnderTheHeader() {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// Menu position 14 opens Enlaces and position 10 opens Tiempo. The positions follow the
		// order of the items in the menu, so reordering the menu changes them.
		assertEquals("Enlaces", open(activity, 14));
		assertEquals("http://www.developer.example/apps/tui/adminpannel/social.html",
				shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("Tiempo", open(activity, 10));
		assertEquals("https://www.facebook.com/examplepage?fref=ts",
				shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** Clicks the menu item at position and returns the title the opened screen shows. */
	private static String open(Main_activity activity, int position) {
		Town.menuItems(activity.getResideMenu()).get(position).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The title is read after idling, so it comes from the screen the click just opened.
		return ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString();
	}
}
