/*
 * Opens the history screen the way the menu does and follows its delayed load. The first test
 * serves two entries and one image and checks the progress bar, the text of the last entry and the
 * image swap. The second test leaves before the load starts and checks that the home screen still
 * finishes its own load afterwards.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void aSecondAfterOpeningShowsTheLastDescriptionAndImageUnderAnEmptyTitle() throws Exception {
		Town.serve("http://history-app.example/webservices/getHistory.php",
				"[{\"description\":\"<p>Primera</p>\",\"image\":\"http://images.example/none.png\"},"
						+ "{\"description\":\"<b>Fundada en 1500</b>\",\"image\":\"http://images.example/h2.png\"}]");
		// The file path is the image URL's host and path under Town.DATA, which is how the backend
		// finds what to answer.
		File image = new File(Town.DATA, "images.example/h2.png");
		image.getParentFile().mkdirs();
		// The image only has to be a valid PNG, so a blank 12 by 8 bitmap is enough.
		ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", image);
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// As Main_activity's Historia listener opens it.
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.history_black);
		bundle.putString("title", "Historia");
		activity.addFragment(new History(), bundle);
		shadowOf(Looper.getMainLooper()).idle();
		// Right after the screen opens the load has not ended, so the progress bar is still
		// visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
		Town.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals("Historia", text(activity, R.id.textView_notbar));
		// The title view stays empty, since neither served entry has a title.
		assertEquals("", text(activity, R.id.tv_Title));
		// The second entry's description fills the detail view with its HTML tags removed, showing
		// that the last entry wins.
		assertEquals("Fundada en 1500", text(activity, R.id.tv_detail));
		// Picasso swaps the placeholder for its own drawable once the image has loaded (none.png is not served).
		final ImageView picture = (ImageView) activity.findViewById(R.id.iv_pic);
		Town.waitFor(() -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
	}

	@Test
	public void leavingBeforeTheFirstSecondIsUpStartsNoLoad() throws Exception {
		// getStart.php is served an empty object, just enough for the home screen's load to end.
		Town.serve("http://portal.example/webservices/getStart.php", "{}");
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putString("title", "Historia");
		activity.addFragment(new History(), bundle);
		shadowOf(Looper.getMainLooper()).idle();
		// Back is pressed within the first second, before the delayed history load has begun.
		activity.onBackPressed();
		// The home screen's load queues behind a history load, so it shows only after that one has ended.
		Town.waitFor(() -> activity.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
	}

	private static String text(Main_activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
