/*
 * Robolectric tests of push messaging. Starting Main_activity triggers a GCM registration, and
 * runStarted then delivers queued broadcasts and runs each GCMIntentService they start. The tests
 * check that the token is stored in the "deviceToken" preferences and posted to the registration
 * script. They also check that messages are saved and notified by their prefix, and that tapping a
 * notification opens the matching screen. The backend keeps its records across tests, so upload
 * checks count posts relative to a size taken first.
 */
package com.telsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;
import com.zalnevan.Avisos_Fragment;
import com.zalnevan.Calender_fragment;
import com.zalnevan.Main_Screen;
import com.zalnevan.Offer_List;

import backend.TownBackend;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	/**
	 * Key of the backend's list of posts to the registration script; each upload adds one entry
	 * whose "userinfo" field holds JSON.
	 */
	static final String REGISTER = "town.example/webservices/registerToken.php";

	/** Delivers the broadcasts sent and runs the services they started, as the host would. */
	private static void runStarted() {
		// Receivers run on the main looper, so it is drained first; only after that have the
		// services been started.
		shadowOf(Looper.getMainLooper()).idle();
		// Drains the started-service queue, failing on anything but GCMIntentService, and handles
		// each intent synchronously.
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
			Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
		}
	}

	/** Starts the app and answers its GCM registration; returns the token the registrar made. */
	private static String startApp() {
		Robolectric.buildActivity(Main_activity.class).setup();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The registration reply is the last broadcast sent during setup, so its registration_id
		// is the token the app received.
		String token = sent.get(sent.size() - 1).getStringExtra("registration_id");
		runStarted();
		return token;
	}

	private static Notification message(String title) {
		String app = context().getPackageName();
		// Imitates a GCM delivery: addressed to the app's package and category and guarded by its
		// C2D_MESSAGE permission.
		context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app).addCategory(app)
				.putExtra("title", title), app + ".permission.C2D_MESSAGE");
		runStarted();
		// Notification id 0 is read, so each message replaces the one before; null means nothing
		// was posted.
		return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static String stored(String name) {
		// Each prefix has its own preferences file holding the latest text under "key_name"; the
		// result is null when nothing was stored.
		return context().getSharedPreferences(name, Context.MODE_PRIVATE).getString("key_name", null);
	}

	@Test
	public void startingTheAppRegistersWithGcmAndUploadsEachNewTokenOrOneStoredUnderAnotherVersion() throws Exception {
		Town.DATA.getPath(); // starts the stand-in backend
		SharedPreferences prefs = context().getSharedPreferences("deviceToken", Context.MODE_PRIVATE);
		int before = TownBackend.posted(REGISTER).size();
		String token = startApp();
		// The post may land after startApp returns, so the test waits for it instead of asserting
		// at once.
		Town.waitFor(() -> TownBackend.posted(REGISTER).size() == before + 1);
		assertEquals(token, prefs.getString("regId", null));
		assertEquals(1, prefs.getInt("appVersion", 0));
		JSONObject userinfo = new JSONObject(TownBackend.posted(REGISTER).get(before).get("userinfo"));
		assertEquals(token, userinfo.getString("deviceToken"));
		assertEquals("android", userinfo.getString("deviceType"));
		assertEquals("1.0", userinfo.getString("app_version"));

		String next = startApp(); // a new id replaces the stored one and is uploaded
		assertNotEquals(token, next);
		assertEquals(next, prefs.getString("regId", null));
		Town.waitFor(() -> TownBackend.posted(REGISTER).size() == before + 2);
		assertEquals(next, new JSONObject(TownBackend.posted(REGISTER).get(before + 1).get("userinfo")).getString("deviceToken"));

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent again = sent.get(sent.size() - 1); // GCM answers again with the same id
		prefs.edit().putInt("appVersion", 0).commit(); // stored under another version: counts as none
		// The stored version 0 does not match, so the same id is uploaded again and the stored
		// version is reset to 1.
		context().sendBroadcast(again, context().getPackageName() + ".permission.C2D_MESSAGE");
		runStarted();
		Town.waitFor(() -> TownBackend.posted(REGISTER).size() == before + 3);
		assertEquals(1, prefs.getInt("appVersion", 0));
		context().sendBroadcast(again); // the same id for this version: not sent twice
		runStarted();
		// The check is that nothing happens, so there is no condition to wait on; a pause and a
		// final drain give any stray upload a chance to appear.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 3, TownBackend.posted(REGISTER).size());
	}

	@Test
	public void anUploadThatFailsLeavesNoIdStoredSoTheNextStartSendsItAgain() throws Exception {
		Town.DATA.getPath();
		SharedPreferences prefs = context().getSharedPreferences("deviceToken", Context.MODE_PRIVATE);
		String proxy = System.getProperty("http.proxyPort");
		// Binding port 0 and closing it yields a local port nobody listens on; pointing the HTTP
		// proxy there makes every request fail to connect.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // the network is down
		String[] stored = new String[1]; // the failed upload may remove the id before it is read back
		SharedPreferences.OnSharedPreferenceChangeListener keep = (p, key) -> {
			// Only the first regId written is kept; the one-element array lets the lambda assign
			// it.
			if ("regId".equals(key) && stored[0] == null) stored[0] = p.getString(key, null);
		};
		prefs.registerOnSharedPreferenceChangeListener(keep);
		try {
			assertEquals(startApp(), stored[0]);
			// A failed upload removes the stored id, so the next start behaves as if the device
			// were unregistered.
			Town.waitFor(() -> !prefs.contains("regId"));
		} finally {
			// Restored in finally so later requests reach the backend even when an assertion
			// fails.
			System.setProperty("http.proxyPort", proxy);
		}
		int before = TownBackend.posted(REGISTER).size();
		String token = startApp();
		Town.waitFor(() -> TownBackend.posted(REGISTER).size() == before + 1);
		assertEquals(token, prefs.getString("regId", null));
	}

	@Test
	public void aMessageStoresItsTextUnderItsPrefixAndNotifiesWithThePrefixIcon() {
		// A title with no "Prefix:" part posts no notification and writes to neither file.
		assertNull(message("Sin prefijo"));
		assertNull(stored("Avisos"));
		assertNull(stored("Calender"));

		Notification avisos = message("Avisos:Corte de agua");
		assertEquals("Corte de agua", stored("Avisos"));
		assertEquals("Ayto. de Villaverde Avisos", shadowOf(avisos).getContentTitle());
		assertEquals("Corte de agua", shadowOf(avisos).getContentText());
		assertEquals(R.mipmap.avisos_notify, avisos.getSmallIcon().getResId());

		// Only the first colon separates prefix from text, so "Avisos:Pleno a las 10:30" keeps
		// "10:30" intact and overwrites the earlier Avisos text.
		assertEquals("Pleno a las 10:30", shadowOf(message("Avisos:Pleno a las 10:30")).getContentText());
		assertEquals("Pleno a las 10:30", stored("Avisos"));

		// Agenda and Ofertas share the "Calender" file, so the later message overwrites the
		// earlier one while the Avisos file is untouched.
		assertEquals(R.mipmap.agenda_notify, message("Agenda:Feria").getSmallIcon().getResId());
		assertEquals("Feria", stored("Calender"));
		assertEquals(R.drawable.offer_notify, message("Ofertas:Dos por uno").getSmallIcon().getResId());
		assertEquals("Dos por uno", stored("Calender"));
		assertEquals("Pleno a las 10:30", stored("Avisos"));
	}

	@Test
	public void tappingTheNotificationOpensTheScreenOfItsPrefix() {
		Main_activity avisos = tap(message("Avisos:Corte de agua"));
		assertTrue(screen(avisos) instanceof Avisos_Fragment);
		assertEquals("Avisos", text(avisos, R.id.textView_notbar));
		assertEquals("Corte de agua", text(avisos, R.id.tv_notice));
		Main_activity agenda = tap(message("Agenda:Feria"));
		assertTrue(screen(agenda) instanceof Calender_fragment);
		assertEquals("Axenda", text(agenda, R.id.textView_notbar));
		Main_activity ofertas = tap(message("Ofertas:Dos por uno"));
		assertTrue(screen(ofertas) instanceof Offer_List);
		assertEquals("Guía de Empresas", text(ofertas, R.id.textView_notbar));
		// An unknown prefix still yields a notification, and tapping it lands on the home screen.
		assertTrue(screen(tap(message("Fiestas:Carnaval"))) instanceof Main_Screen);
	}

	private static Main_activity tap(Notification notification) {
		// The saved intent is the one the notification's PendingIntent wraps; launching
		// Main_activity with it reproduces a tap.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(Main_activity.class, intent).setup().get();
	}

	private static Fragment screen(Main_activity activity) {
		// Fragment transactions commit on the main looper, so it is drained before the shown
		// fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private static String text(Main_activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
