/*
 * Robolectric tests that news and agenda items open a detail screen. The first test starts from
 * the news list set up by Main_activityFragmentTest.openNews, taps the list head and then its
 * second row, and checks each detail's fields and downloaded image. The second test serves a
 * getStart answer, opens the news and agenda items from the home screen and checks their fields.
 * The text helper delegates to Main_activityFragmentTest.text.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class agenda_detailTest {

	@Test
	public void tappingTheHeadOrARowOpensThatNewsItem() throws Exception {
		// A 5 by 3 PNG is written at the path the o.png image url names. The detail image can
		// later be recognised by its width of 5.
		File image = new File(Town.DATA, "images.example/o.png");
		image.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", image);
		final Main_activity activity = Main_activityFragmentTest.openNews();
		// A click on the paralex_relative head opens the item titled Fiesta.
		activity.findViewById(R.id.paralex_relative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Fiesta", text(activity, R.id.detail_title));
		assertEquals("16/12/2025", text(activity, R.id.detail_date));

		// Going back rebuilds the list screen, so the test polls until parallaxListview exists
		// again before using it.
		activity.onBackPressed();
		Town.waitFor(() -> activity.findViewById(R.id.parallaxListview) != null);
		ListView list = (ListView) activity.findViewById(R.id.parallaxListview);
		// Position 1 is the item titled Obras. Its detail uses the Novas header with the
		// noticias_black image.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Novas", text(activity, R.id.textView_notbar));
		assertEquals(R.mipmap.noticias_black,
				shadowOf(((ImageView) activity.findViewById(R.id.sub_header_image)).getDrawable()).getCreatedFromResId());
		assertEquals("Obras", text(activity, R.id.detail_title));
		assertEquals("15/12/2025", text(activity, R.id.detail_date));
		assertEquals("Calle Mayor", text(activity, R.id.detail_text));
		assertEquals("http://portal.example/o", text(activity, R.id.detail_link));
		// The detail image arrives asynchronously, so the test waits for a BitmapDrawable 5 pixels
		// wide, the PNG written above.
		Town.waitFor(() -> {
			Drawable d = ((ImageView) activity.findViewById(R.id.detail_image)).getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 5;
		});
	}

	@Test
	public void homeScreenOpensTheNewsWithItsLinkAndTheAgendaWithItsDate() throws Exception {
		// The news detail date comes from created and the agenda date from field_fecha_value, both
		// shown as day/month/year. The HTML in text_news is shown as plain text, Abre.
		Town.serve("http://portal.example/webservices/getStart.php", "{\"noticias\":{\"title\":\"Biblioteca\","
				+ "\"link\":\"http://portal.example/n\",\"created\":\"1765900800\",\"text_news\":\"<b>Abre</b>\"},"
				+ "\"agenda\":{\"title\":\"Concierto\",\"text_news\":\"En la plaza\",\"link\":\"l\","
				+ "\"field_fecha_value\":\"2026-03-07 08:30\"},"
				+ "\"today_min\":\"7\",\"today_max\":\"15\",\"current_temp\":\"12\",\"current_temp_code\":\"116\"}");
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		// The clicks below need the served items, so the test waits until R.id.view is VISIBLE.
		Town.waitFor(() -> activity.findViewById(R.id.view).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.news_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Noticias", text(activity, R.id.textView_notbar));
		assertEquals("Biblioteca", text(activity, R.id.detail_title));
		assertEquals("16/12/2025", text(activity, R.id.detail_date));
		assertEquals("Abre", text(activity, R.id.detail_text));
		assertEquals("http://portal.example/n", text(activity, R.id.detail_link));

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// ll_main opens the agenda item, whose detail hides detail_link (GONE), while the news
		// detail above showed its link.
		activity.findViewById(R.id.ll_main).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Agenda", text(activity, R.id.textView_notbar));
		assertEquals("Concierto", text(activity, R.id.detail_title));
		assertEquals("07/03/2026", text(activity, R.id.detail_date));
		assertEquals("En la plaza", text(activity, R.id.detail_text));
		assertEquals(View.GONE, activity.findViewById(R.id.detail_link).getVisibility());
	}

	private static String text(Main_activity activity, int id) {
		return Main_activityFragmentTest.text(activity.findViewById(id));
	}
}
