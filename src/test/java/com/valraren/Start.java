package com.valraren;

import android.view.View;
import android.widget.TextView;

import com.reside_menue.ResideMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (see README): Main_activity under Robolectric, against the backend,
 * printing the side menu and the home screen once the home data has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Town.DATA.getPath(); // starts the backend
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Town.waitFor(() -> activity.findViewById(R.id.view).getVisibility() == View.VISIBLE);
		System.out.println("== Side menu");
		for (ResideMenuItem item : Town.menuItems(activity.getResideMenu())) {
			System.out.println("  " + Town.title(item));
		}
		System.out.println("== Home screen");
		int[] ids = { R.id.noticias, R.id.paralex_title_main, R.id.agent_main, R.id.tv_date, R.id.tv_CalenderdateMonth,
				R.id.tv_Calendernewzheading, R.id.tv_CalendernewzDetail, R.id.min, R.id.textView_wh_minima,
				R.id.textView2, R.id.textView_wh_maxima, R.id.textView_whther_curr_temp };
		for (int id : ids) {
			System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": "
					+ ((TextView) activity.findViewById(id)).getText());
		}
	}
}
