/*
 * Serves a news feed, opens the news screen from the side menu and checks how items fill the
 * header and the list. It also checks that a restart leaves the shown rows in place until the new
 * ones are handed over. openNews is package-visible so other tests can reuse it with their own
 * activity controller.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Main_activityFragmentTest {

	/**
	 * Each test serves its answer at this URL before the screen loads it.
	 */
	static final String NEWS = "http://city-portal.example/webservices/getNewsAndroid.php";

	/** Three items, the second lacking "link"; opened from the side menu as the app does. */
	static Main_activity openNews() throws Exception {
		return openNews(Robolectric.buildActivity(Main_activity.class).setup());
	}

	static Main_activity openNews(ActivityController<Main_activity> controller) throws Exception {
		// Three items are served and the second has no link key, so only Fiesta and Obras are
		// expected to remain.
		Town.serve(NEWS, "[{\"title\":\"Fiesta\",\"created\":\"1765900800\",\"text_news\":\"En la <b>plaza</b>\","
				+ "\"image\":\"http://images.example/f.png\",\"link\":\"http://portal.example/f\"},"
				+ "{\"title\":\"Sin enlace\",\"created\":\"0\",\"text_news\":\"x\",\"image\":\"i\"},"
				+ "{\"title\":\"Obras\",\"created\":\"1765843200\",\"text_news\":\"<i>Calle</i> Mayor\","
				+ "\"image\":\"http://images.example/o.png\",\"link\":\"http://portal.example/o\"}]");
		final Main_activity activity = controller.get();
		// Menu position 1 is the news item in the side menu.
		Town.menuItems(activity.getResideMenu()).get(1).performClick();
		// The list view appears only once the loaded items are laid out, so the test polls for it.
		Town.waitFor(() -> activity.findViewById(R.id.parallaxListview) != null);
		return activity;
	}

	@Test
	public void firstItemFillsTheHeadTheOthersTheRowsAndAnItemLackingAKeyIsSkipped() throws Exception {
		Main_activity activity = openNews();
		assertEquals("Fiesta", text(activity.findViewById(R.id.paralex_title)));
		assertEquals("En la plaza", text(activity.findViewById(R.id.paralex_desc)));
		ListView list = (ListView) activity.findViewById(R.id.parallaxListview);
		// The adapter count of 2 leaves out the linkless item; position 1 holds Obras.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Obras", text(row.findViewById(R.id.tv_newzheading)));
		// The created value is in seconds and is shown as day/month/year.
		assertEquals("15/12/2025", text(row.findViewById(R.id.tv_newzDate)));
		// The HTML tags of text_news are removed in the row.
		assertEquals("Calle Mayor", text(row.findViewById(R.id.tv_newzDetail)));
	}

	@Test
	public void aRestartLeavesTheShownRowsAloneUntilItHandsOverTheNewOnes() throws Exception {
		ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
		final Main_activity activity = openNews(controller);
		Main_activityFragment news = (Main_activityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		String item = "{\"title\":\"Obras\",\"created\":\"0\",\"text_news\":\"x\",\"image\":\"i\",\"link\":\"l\"}";
		// The new answer has three complete items, so the reload finishes with more rows than the
		// one shown now.
		Town.serve(NEWS, "[" + item + "," + item + "," + item + "]");
		// Pause, stop, start and resume take the activity through a restart, which starts the news
		// load again.
		controller.pause().stop().start().resume();
		// The loop waits up to ten seconds for the fragment to gather the three new items.
		for (int i = 0; i < 500 && news.items.size() < 3; i++) {
			Thread.sleep(20);
		}
		// While the new items are gathered, rows still holds the single row shown before the
		// restart.
		assertEquals(1, news.rows.size());
		// Once the rows are handed over, the list shows three entries.
		Town.waitFor(() -> ((ListView) activity.findViewById(R.id.parallaxListview)).getAdapter().getCount() == 3);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
