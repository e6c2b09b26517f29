/*
 * Checks that Ocio_festa fetches the Fiestas category and shows the last entry of the answer. The
 * last entry's title goes in the header and its HTML body in the WebView.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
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
public class Ocio_festaTest {

	@Test
	public void showsTheLastFiestaTitleInTheHeaderAndItsBodyInThePage() throws Exception {
		Town.serve("http://backend.example/apps/town/adminpannel/getOcio.php?cat=Fiestas",
				"[{\"body_value\":\"<p>San Roque</p>\",\"title\":\"Verano\"},{\"body_value\":\"<p>Desfile</p>\",\"title\":\"Carnaval\"}]");
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.ocio_black);
		bundle.putString("title", "Ocio");
		activity.addFragment(new Ocio_festa(), bundle);
		// The fetch runs in the background, so the test polls until the header shows the last
		// entry's title, "Carnaval", rather than the first, "Verano".
		Town.waitFor(() -> "Carnaval".contentEquals(
				((TextView) activity.findViewById(R.id.textView_notbar)).getText()));
		assertEquals("<p>Desfile</p>", shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadData().data);
	}
}
