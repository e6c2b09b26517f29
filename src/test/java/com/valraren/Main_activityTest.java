/*
 * Robolectric tests of Main_activity covering the side menu's items and navigation, and the home
 * screen filled from the getStart.php reply served through Town. They also cover the language
 * popup that rebuilds the menu, state kept across recreation, and request results reaching the
 * fragment that asked. Town.waitFor drives the main looper until asynchronous loads show on
 * screen.
 */
package com.valraren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import EvbeTro.Global_Class;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.reside_menue.ResideMenuItem;
import com.zalnevan.Main_Screen;
import com.zalnevan.Main_activityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Main_activityTest {

	/**
	 * Town.serve writes this URL's reply before the activity starts, because the home screen
	 * fetches it while starting.
	 */
	static final String START = "http://portal.example/webservices/getStart.php";

	private Main_activity start() {
		return Robolectric.buildActivity(Main_activity.class).setup().get();
	}

	@Test
	public void startsOnHomeScreenWithTheSixteenFrenchMenuItems() {
		Main_activity activity = start();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof Main_Screen);
		List<String> titles = new ArrayList<>();
		for (ResideMenuItem item : Town.menuItems(activity.getResideMenu())) {
			titles.add(Town.title(item));
		}
		assertEquals(Arrays.asList("Inicio", "Novas", "Axenda", "Actividades", "Incidencias", "Avisos", "Ocio y Turismo",
				"Teléfonos", "Mapas", "Cita Previa", "Tiempo", "Multimedia", "Lector QR", "S.O.S", "Enlaces", "Traductor"),
				titles);
	}

	@Test
	public void homeScreenShowsTheStartData() throws Exception {
		// Weather code 116 selects R.mipmap.w7, and the agenda's field_fecha_value is shown as a
		// two-digit day plus an upper-case month abbreviation.
		Town.serve(START, "{\"noticias\":{\"title\":\"Nueva biblioteca\",\"image\":\"http://images.example/n.png\","
				+ "\"link\":\"http://portal.example/n\",\"created\":\"1765900800\",\"text_news\":\"<p>Abre el lunes</p>\"},"
				+ "\"agenda\":{\"title\":\"Concierto\",\"text_news\":\"<b>En la plaza</b>\",\"link\":\"http://portal.example/a\","
				+ "\"field_fecha_value\":\"2026-03-07 08:30\"},"
				+ "\"today_min\":\"7\",\"today_max\":\"15\",\"current_temp\":\"12\",\"current_temp_code\":\"116\"}");
		Town.serveImage("http://images.example/n.png");
		final Main_activity activity = start();
		// The progress bar shows right after setup and is hidden once the data arrives; R.id.view
		// turning visible marks that moment.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
		Town.waitFor(() -> activity.findViewById(R.id.view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
		assertEquals("Nueva biblioteca", text(activity, R.id.paralex_title_main));
		assertEquals("Concierto", text(activity, R.id.tv_Calendernewzheading));
		// Markup in text_news is stripped, so "<b>En la plaza</b>" shows as "En la plaza".
		assertEquals("En la plaza", text(activity, R.id.tv_CalendernewzDetail));
		assertEquals("07", text(activity, R.id.tv_date));
		assertEquals("MAR", text(activity, R.id.tv_CalenderdateMonth));
		assertEquals("7", text(activity, R.id.textView_wh_minima));
		assertEquals("15", text(activity, R.id.textView_wh_maxima));
		assertEquals("12", text(activity, R.id.textView_whther_curr_temp));
		// Picasso swaps the placeholder for the loaded picture.
		Town.waitFor(() -> ((ImageView) activity.findViewById(R.id.news_image)).getDrawable().getClass()
				.getSimpleName().equals("PicassoDrawable"));
		// getCreatedFromResId tells which drawable resource the background was made from.
		assertEquals(R.mipmap.w7, shadowOf(((ImageView) activity.findViewById(R.id.imageView_whether_curr))
				.getBackground()).getCreatedFromResId());
	}

	@Test
	public void anUnlistedWeatherCodeShowsTheSunAndAMissingKeyKeepsWhatWasParsed() throws Exception {
		// Code 999 is not among the known codes, so the sun icon is used.
		Town.serve(START, "{\"noticias\":{\"title\":\"Solo noticia\",\"link\":\"l\",\"created\":\"0\",\"text_news\":\"t\"},"
				+ "\"agenda\":{\"title\":\"Feria\",\"text_news\":\"x\",\"link\":\"l\",\"field_fecha_value\":\"2026-12-01 10:00\"},"
				+ "\"today_min\":\"1\",\"today_max\":\"9\",\"current_temp\":\"5\",\"current_temp_code\":\"999\"}");
		final Main_activity activity = start();
		Town.waitFor(() -> activity.findViewById(R.id.view).getVisibility() == View.VISIBLE);
		assertEquals("DIC", text(activity, R.id.tv_CalenderdateMonth));
		assertEquals(R.mipmap.sunny1, shadowOf(((ImageView) activity.findViewById(R.id.imageView_whether_curr))
				.getBackground()).getCreatedFromResId());

		// The served reply is replaced, so the next start reads one with only the news object. The
		// news title must still show while the agenda heading stays empty.
		Town.serve(START, "{\"noticias\":{\"title\":\"Sin agenda\",\"link\":\"l\",\"created\":\"0\",\"text_news\":\"t\"}}");
		final Main_activity second = start();
		Town.waitFor(() -> second.findViewById(R.id.view).getVisibility() == View.VISIBLE);
		assertEquals("Sin agenda", text(second, R.id.paralex_title_main));
		assertEquals("", text(second, R.id.tv_Calendernewzheading));
	}

	@Test
	public void menuButtonOpensTheSideMenuAndAnItemOpensItsScreen() throws Exception {
		Main_activity activity = start();
		// Opens the side menu, since its items are only shown while it is open.
		activity.findViewById(R.id._menu).performClick();
		List<ResideMenuItem> items = Town.menuItems(activity.getResideMenu());
		assertTrue(items.get(1).isShown());
		items.get(1).performClick();
		// The item's screen arrives by a fragment transaction that commits only when the looper
		// runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof Main_activityFragment);
	}

	@Test
	public void checkingALanguageRebuildsTheMenuInItAndDismissesThePopupUncheckingChangesNothing() {
		Main_activity activity = start();
		List<ResideMenuItem> items = Town.menuItems(activity.getResideMenu());
		// The last item opens the language popup rather than a screen.
		items.get(items.size() - 1).performClick();
		assertTrue(activity.popup.isShowing());
		activity._english.performClick();
		assertEquals("English", Global_Class.language);
		assertFalse(activity.popup.isShowing());
		// Checking a language builds a new menu, so its items are looked up from the window's
		// whole view tree.
		items = Town.menuItems(activity.getWindow().getDecorView());
		assertEquals(16, items.size());
		assertEquals("Home", Town.title(items.get(0)));
		assertEquals("Translator", Town.title(items.get(15)));
		ResideMenu menu = activity.getResideMenu();
		// Clicking English again changes neither the language nor the menu object.
		activity._english.performClick();
		assertEquals("English", Global_Class.language);
		assertSame(menu, activity.getResideMenu());
		// Choosing a language dismisses the popup, so it is reopened before each further choice.
		activity.showPopup(activity);
		activity._italian.performClick();
		assertEquals("Notizie", Town.title(Town.menuItems(activity.getResideMenu()).get(1)));
		activity.showPopup(activity);
		activity._french.performClick();
		assertEquals("French", Global_Class.language);
	}

	@Test
	public void aRecreatedActivityKeepsItsScreenBackStackAndLanguage() {
		// The controller is kept so the same activity can be recreated later.
		ActivityController<Main_activity> controller = Robolectric.buildActivity(Main_activity.class).setup();
		Main_activity activity = controller.get();
		Town.menuItems(activity.getResideMenu()).get(1).performClick();
		activity.showPopup(activity);
		activity._english.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
		// recreate destroys and rebuilds the activity as a configuration change does. The screen,
		// the back stack depth and the English menu must all survive.
		activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof Main_activityFragment);
		assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("News", Town.title(Town.menuItems(activity.getResideMenu()).get(1)));
	}

	public static class Asking extends Fragment {
		/**
		 * Stays -1 until a result is delivered to this fragment.
		 */
		int requestCode = -1;

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
		}
	}

	@Test
	public void aFragmentsRequestResultReachesItWithItsOwnCode() {
		Main_activity activity = start();
		Asking asking = new Asking();
		activity.addFragment(asking, new Bundle());
		shadowOf(Looper.getMainLooper()).idle();
		Intent request = new Intent(Intent.ACTION_GET_CONTENT);
		// A fragment's request reaches the activity with the fragment's index packed into the
		// code. The fragment sees 7 only if Main_activity passes the result on to its fragment
		// manager.
		asking.startActivityForResult(request, 7);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals(7, asking.requestCode);
	}

	private static String text(Main_activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
