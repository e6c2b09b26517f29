/*
 * Robolectric tests for Radio_Fragments, whose button plays and stops a stream through the shared
 * Global_Class.player. ShadowMediaPlayer stands in for the stream, and stream sets how long
 * preparation takes. A tap sets the button's image to stop or play, and the button is disabled
 * while a failing stream prepares. A screen opened again reads its state from the shared player,
 * so it shows stop while playing and play while still preparing.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import EvbeTro.Global_Class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Radio_FragmentsTest {

	@Test
	public void tapsPlayAndStopTheStreamAndTheScreenOpenedWhilePlayingShowsStop() throws Exception {
		stream(200);
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		ImageView radio = open(activity);
		radio.performClick();
		assertEquals(R.mipmap.stopup, image(radio));
		// The stop image is shown at once, but playback starts only when the 200 ms preparation
		// ends, so the test polls for it.
		Town.waitFor(() -> Global_Class.player.isPlaying());

		// A new fragment instance must read the playing state from the shared player and show
		// stop.
		radio = open(activity);
		assertEquals(R.mipmap.stopup, image(radio));
		radio.performClick();
		assertFalse(Global_Class.player.isPlaying());
		assertEquals(R.mipmap.play, image(radio));
	}

	@Test
	public void aStreamThatFailsToPrepareLeavesTheButtonToStopAndStartAgain() throws Exception {
		// -1 means preparation never ends, so the button stays disabled until the error listener
		// fires.
		stream(-1);
		ImageView radio = open(Robolectric.buildActivity(Main_activity.class).setup().get());
		radio.performClick();
		assertFalse(radio.isEnabled());
		shadowOf(Global_Class.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertTrue(radio.isEnabled());
		// After the error and a fresh 200 ms stream, the first tap leaves play showing with the
		// button enabled, and the second tap starts playback.
		stream(200);
		radio.performClick();
		assertTrue(radio.isEnabled());
		assertEquals(R.mipmap.play, image(radio));
		radio.performClick();
		Town.waitFor(() -> Global_Class.player.isPlaying());
	}

	@Test
	public void aTapOnAScreenOpenedAgainWhileTheStreamPreparesStartsIt() throws Exception {
		// The first tap starts a 5 second preparation. A screen opened during it shows play, and
		// its tap must still lead to playback.
		stream(5000);
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		open(activity).performClick();
		ImageView radio = open(activity);
		assertEquals(R.mipmap.play, image(radio));
		radio.performClick();
		Town.waitFor(() -> Global_Class.player.isPlaying());
	}

	/**
	 * The MediaPlayer shadow stands in for the stream (nothing contacts its address): the shared
	 * player starts idle, the stream is ready preparationDelay ms after prepareAsync (never when
	 * -1), and calls out of state fail as on a device.
	 */
	private static void stream(int preparationDelay) {
		// reset returns the shared player to idle, so state left by another test or a failed
		// preparation does not carry over.
		Global_Class.player.reset();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:8002/"),
				new ShadowMediaPlayer.MediaInfo(600000, preparationDelay));
		shadowOf(Global_Class.player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
	}

	private static ImageView open(Main_activity activity) {
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.play);
		bundle.putString("title", "Radio");
		activity.addFragment(new Radio_Fragments(), bundle);
		shadowOf(Looper.getMainLooper()).idle();
		return (ImageView) activity.findViewById(R.id.radio_iv);
	}

	private static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
