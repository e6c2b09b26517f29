/*
 * Robolectric test: clicking ResideMenu item 12 puts Scanner_View into main_fragment and sets the
 * header text. It also checks that Scanner_View holds a BarCodeScannerFragment in its own
 * scanner_fragment container.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Scanner_ViewTest {

	@Test
	public void lectorQrOpensTheHeaderHoldingTheScanner() {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Town.menuItems(activity.getResideMenu()).get(12).performClick(); // Lector QR
		// The fragment change caused by the click runs on the main looper, so it is idled before
		// main_fragment is read.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		assertTrue(screen instanceof Scanner_View);
		assertEquals("Lector QR", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		assertTrue(screen.getChildFragmentManager().findFragmentById(R.id.scanner_fragment) instanceof BarCodeScannerFragment);
	}
}
