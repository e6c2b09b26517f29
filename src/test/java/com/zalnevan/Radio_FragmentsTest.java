package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Radio_FragmentsTest {

	@Test
	public void tapsPlayAndStopTheStreamAndTheScreenOpenedWhilePlayingShowsStop() throws Exception {
		// The MediaPlayer shadow stands in for the stream: nothing contacts its address.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:8002/"),
				new ShadowMediaPlayer.MediaInfo(600000, 200));
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		ImageView radio = open(activity);
		radio.performClick();
		assertEquals(R.mipmap.stopup, image(radio));
		Town.waitFor(() -> Global_Class.player.isPlaying());

		radio = open(activity);
		assertEquals(R.mipmap.stopup, image(radio));
		radio.performClick();
		assertFalse(Global_Class.player.isPlaying());
		assertEquals(R.mipmap.play, image(radio));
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
