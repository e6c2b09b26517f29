/*
 * Serves a multimedia feed of gallery images and videos, opens the Multimedia screen from the menu
 * and checks its tabs, grid, full-screen image view and video list. Images are written as PNG
 * files under Town.DATA at their host and path, and checks use a bitmap's width to tell which
 * image is shown. chosen reads the chooser intent a click started and returns the link it offers.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.reside_menue.ResideMenuItem;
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
public class Multimedia_TabTest {

	/**
	 * Each test serves its items at this URL before opening the screen.
	 */
	static final String MULTIMEDIA = "http://app.example/webservices/getMultimedia.php";

	/** Two gallery images, then a video. */
	private Main_activity open() throws Exception {
		return open("[{\"image\":\"http://images.example/g1.png\",\"bundle\":\"media_gallery\",\"field_foto_title\":\"Plaza\",\"title\":\"t1\"},"
				+ "{\"image\":\"http://images.example/g2.png\",\"bundle\":\"media_gallery\",\"field_foto_title\":\"Puerto\",\"title\":\"t2\"},"
				+ "{\"image\":\"http://images.example/v.png\",\"bundle\":\"video\",\"video\":\"https://www.youtube.com/watch?v=abc123\",\"title\":\"Fiestas\"}]", 3);
	}

	/** Serves getMultimedia.php with items, opens Multimedia from the menu, waits for its cells. */
	private Main_activity open(String items, int cells) throws Exception {
		Town.serve(MULTIMEDIA, items);
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// The menu item is found by title rather than position, and every item with that title is
		// clicked.
		for (ResideMenuItem item : Town.menuItems(activity.getResideMenu())) {
			if (Town.title(item).equals("Multimedia")) {
				item.performClick();
			}
		}
		// Waiting for the expected cell count makes sure all items are laid out before cells are
		// read.
		Town.waitFor(() -> grid(activity) != null && grid(activity).getChildCount() == cells);
		return activity;
	}

	@Test
	public void multimediaShowsTheTabsAndAGridCellPerItem() throws Exception {
		Main_activity activity = open();
		assertEquals("Multimedia", text(activity.findViewById(R.id.textView_notbar)));
		// The tabs view's first child is the strip that holds one view per tab.
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		assertEquals("Fotos", text(strip.getChildAt(0)));
		assertEquals("Videos", text(strip.getChildAt(1)));
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		// Gallery cells show field_foto_title as their caption.
		assertEquals("Plaza", text(grid(activity).getChildAt(0).findViewById(R.id.title)));
		assertEquals("Puerto", text(grid(activity).getChildAt(1).findViewById(R.id.title)));
	}

	@Test
	public void aVideoCellOpensAChooserAndAGalleryCellTheFullScreenImageWithArrows() throws Exception {
		// Widths 10 and 20 let imageWidth tell the two gallery images apart.
		png("images.example/g1.png", 10);
		png("images.example/g2.png", 20);
		final Main_activity activity = open();
		GridView grid = grid(activity);
		// Cell 2 is the video; clicking it starts a chooser for its link instead of opening it in
		// the app.
		grid.performItemClick(grid.getChildAt(2), 2, 0);
		assertEquals("https://www.youtube.com/watch?v=abc123", chosen(activity));

		// Clicking the first gallery cell opens the full-screen view, whose header shows the
		// cell's caption.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Town.waitFor(() -> imageWidth(activity) == 10);
		assertEquals("Plaza", text(activity.findViewById(R.id.textView_notbar)));
		View left = activity.findViewById(R.id.btn_leftArrow), right = activity.findViewById(R.id.btn_rightArrow);
		right.performClick();
		Town.waitFor(() -> imageWidth(activity) == 20);
		// There are two images, so at the second one the right arrow is disabled.
		right.performClick();
		assertFalse(right.isEnabled());
		// Going left re-enables the right arrow, and a second left returns to the first image,
		// where the left arrow is disabled.
		left.performClick();
		assertTrue(right.isEnabled());
		left.performClick();
		Town.waitFor(() -> imageWidth(activity) == 10);
		left.performClick();
		assertFalse(left.isEnabled());
	}

	@Test
	public void aGalleryLinkWithAQueryOpensItsImage() throws Exception {
		// The file name keeps the query, so the link with ?v=2 is answered only if the query is
		// part of the requested path.
		png("images.example/g1.png?v=2", 10);
		final Main_activity activity = open("[{\"image\":\"http://images.example/g1.png?v=2\",\"bundle\":\"media_gallery\",\"title\":\"t\"}]", 1);
		grid(activity).performItemClick(grid(activity).getChildAt(0), 0, 0);
		Town.waitFor(() -> imageWidth(activity) == 10);
	}

	@Test
	public void theVideosTabListsTheVideosWithTheirYouTubeThumbnails() throws Exception {
		png("img.youtube.com/vi/abc123/hqdefault.jpg", 30);
		final Main_activity activity = open();
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(1).performClick();
		// The test reads the static list view of Video_View.
		Town.waitFor(() -> Video_View.listView.getChildCount() == 1);
		View row = Video_View.listView.getChildAt(0);
		assertEquals("Fiestas", text(row.findViewById(R.id.title)));
		final ImageView thumbnail = (ImageView) row.findViewById(R.id.imageView);
		// The thumbnail is served at width 30, so a bitmap of that width shows it came from the
		// thumbnail address built from the video id.
		Town.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 30);
		// Clicking the thumbnail starts the same chooser as the video cell.
		thumbnail.performClick();
		assertEquals("https://www.youtube.com/watch?v=abc123", chosen(activity));
	}

	private static GridView grid(Main_activity activity) {
		return (GridView) activity.findViewById(R.id.grid_image);
	}

	private static int imageWidth(Main_activity activity) {
		ImageView image = (ImageView) activity.findViewById(R.id.iv_image);
		// Gives -1 while the view is missing or not yet showing a bitmap, so waits can keep
		// polling.
		return image != null && image.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
	}

	/** The link of the view intent that the chooser just started offers. */
	private static String chosen(Main_activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// A chooser must have been started; its wrapped view intent carries the link.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Makes the backend answer the host/path with a PNG image that is width pixels wide. */
	private static void png(String path, int width) throws Exception {
		// The path is the image URL without its scheme, which is where the backend looks for the
		// answer.
		File file = new File(Town.DATA, path);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file);
	}
}
