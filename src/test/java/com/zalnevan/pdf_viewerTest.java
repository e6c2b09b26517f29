/*
 * Robolectric test of a Rautes_Maps screen opened with Rautes_MapsTest's ROUTE. Clicking the
 * relative block replaces it with pdf_viewer under the Rutas header and the ruta_black image, and
 * the route's pdf address is loaded into the WebView.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class pdf_viewerTest {

	@Test
	public void theRoutesPdfBlockOpensThePdfUnderTheRutasHeader() throws Exception {
		Main_activity activity = Rautes_MapsTest.start();
		Rautes_MapsTest.open(activity, Rautes_MapsTest.ROUTE);
		// The address checked below is the pdf argument that Rautes_MapsTest.open put in the
		// bundle.
		activity.findViewById(R.id.relative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof pdf_viewer);
		assertEquals("Rutas", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		assertEquals(R.mipmap.ruta_black, shadowOf(((ImageView) activity.findViewById(R.id.sub_header_image)).getDrawable()).getCreatedFromResId());
		assertEquals("http://routes-app.example/pdf/monte.pdf", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
