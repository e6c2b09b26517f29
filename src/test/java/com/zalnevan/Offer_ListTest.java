/*
 * Robolectric tests for Offer_List, opened through an "Ofertas" intent, and for the Offer_details
 * and farmesia_details screens reached from it. Offers and their businesses are built as JSON
 * strings with offer and biz, served at OFFERS, and read back through adapter rows and detail
 * views. The list drops offers whose end date cannot be parsed. It shows the remaining time, or
 * "Finalizado" with the finaliz background for offers already over. Detail actions are enabled
 * only when the business supplies the data for them. The activity and list fields are set by open
 * and used by the row, tap and current helpers.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class Offer_ListTest {

	static final String OFFERS = "http://offers.example/apps/tui/adminpannel/getOffers.php";
	static final String IMG = "http://images.example/o.png";
	/**
	 * FULL has every contact field and both coordinates. PHONE_ONLY has a phone and a latitude but
	 * no longitude, so route stays off for it.
	 */
	static final String FULL = biz("Casa Pepe", "pepe@town.example", "981000002", "casapepe.example", "42.87", "-8.54");
	static final String PHONE_ONLY = biz("Bar Sol", "", "981000003", "", "42.1", "");

	/**
	 * Set by open, or directly by tests that build the activity themselves.
	 */
	Main_activity activity;
	ListView list;

	/** Opens Offer_List as the "Ofertas" push does, on offers ending in days, hours, minutes, the past, and a bad date. */
	private void open() throws Exception {
		// Copies a real image into Town.DATA where IMG is looked up, so Picasso can load offer and
		// business photos.
		Files.createDirectories(new File(Town.DATA, "images.example").toPath());
		Files.copy(Paths.get("stubs/data/images.example/offer.png"), new File(Town.DATA, "images.example/o.png").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Each end time has some time beyond the shown unit, so rounding down gives a stable
		// label: 3 days 5 hours shows "3 Días", 5.5 hours shows "5 Horas", 30.5 minutes shows "30
		// minutos". "mañana" does not parse, and "Pasada" ended 2 hours ago.
		long h = 3600000L, now = System.currentTimeMillis();
		open("[" + offer("Menú", "12", end(now + 3 * 24 * h + 5 * h), FULL) + ","
				+ offer("Corte", "9", end(now + 5 * h + h / 2), PHONE_ONLY) + ","
				+ offer("Sin fecha", "1", "mañana", FULL) + ","
				+ offer("Café", "2", end(now + 30 * 60000L + 30000L), FULL) + ","
				+ offer("Pasada", "5", end(now - 2 * h), biz("Nadie", "", "", "", "", "")) + "]");
	}

	/**
	 * Waits until the adapter is set and the spinner is hidden, so rows can be read straight away.
	 */
	private void open(String offers) throws Exception {
		Town.serve(OFFERS, offers);
		activity = Robolectric.buildActivity(Main_activity.class, new Intent("Ofertas")).setup().get();
		list = (ListView) activity.findViewById(R.id.offer_list);
		Town.waitFor(() -> list.getAdapter() != null && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
	}

	@Test
	public void listsValidOffersWithPriceAndTimeLeft() throws Exception {
		open();
		assertEquals("Guía de Empresas", text(activity.findViewById(R.id.textView_notbar)));
		// Five offers are served but "Sin fecha" is dropped, so four rows remain, in served order:
		// Menú, Corte, Café, Pasada.
		assertEquals(4, list.getAdapter().getCount());
		String[][] expected = {{"Menú", "3 Días"}, {"Corte", "5 Horas"}, {"Café", "30 minutos"}, {"Pasada", "Finalizado"}};
		for (int i = 0; i < 4; i++) {
			View row = row(i);
			assertEquals(expected[i][0], text(row.findViewById(R.id.offer_title)));
			assertEquals("Texto " + expected[i][0], text(row.findViewById(R.id.offer_desc)));
			assertEquals(expected[i][1], text(row.findViewById(R.id.timer)));
		}
		// The list row writes "Precio :" with the space after the colon; the detail writes
		// "Precio: ".
		assertEquals("Precio :12 €", text(row(0).findViewById(R.id.offer_price)));
		// Only an ended offer must show the finaliz background behind its timer.
		assertEquals(R.drawable.finaliz, shadowOf(row(3).findViewById(R.id.timer).getBackground()).getCreatedFromResId());
		ImageView image = (ImageView) row(0).findViewById(R.id.offer_image);
		Town.waitFor(() -> loaded(image));
	}

	@Test
	public void aRowReusedForAnActiveOfferLosesTheEndedBackground() throws Exception {
		open();
		// Passes the ended row as convertView for an active offer, so the adapter must reset the
		// timer background rather than keep finaliz.
		View reused = list.getAdapter().getView(0, row(3), list);
		assertEquals("3 Días", text(reused.findViewById(R.id.timer)));
		assertEquals(shadowOf(row(0).findViewById(R.id.timer).getBackground()).getCreatedFromResId(),
				shadowOf(reused.findViewById(R.id.timer).getBackground()).getCreatedFromResId());
	}

	@Test
	public void anOfferAndBusinessWithoutImagesShowThePlaceholder() throws Exception {
		// IMG appears in both the offer's and the business's photo, so replacing it with ""
		// empties both and the nophoto placeholder should show on both screens.
		open("[" + offer("Sin foto", "4", end(System.currentTimeMillis() + 30 * 3600000L), FULL).replace(IMG, "") + "]");
		View detail = tap(0);
		assertEquals(R.mipmap.nophoto, placeholder(detail.findViewById(R.id.image_details)));
		detail.findViewById(R.id.business_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.mipmap.nophoto, placeholder(current().getView().findViewById(R.id.business_image)));
	}

	@Test
	public void offersTheServerDoesNotAnswerLeaveAnEmptyListAndNoSpinner() throws Exception {
		// Deletes the stored response so the request gets no answer; the list must still end with
		// an empty adapter and a hidden spinner.
		Files.deleteIfExists(new File(Town.DATA, OFFERS.substring("http://".length())).toPath());
		activity = Robolectric.buildActivity(Main_activity.class, new Intent("Ofertas")).setup().get();
		list = (ListView) activity.findViewById(R.id.offer_list);
		Town.waitFor(() -> list.getAdapter() != null && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void leavingBeforeTheOffersArriveStillEndsTheDownload() throws Exception {
		Town.serve(OFFERS, "[]");
		// The task blocks the serial executor until the gate opens, so the offers download queued
		// behind it cannot run before the activity is left.
		CountDownLatch gate = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		activity = Robolectric.buildActivity(Main_activity.class, new Intent("Ofertas")).setup().get();
		View progress = activity.findViewById(R.id.progressBar);
		// Back is pressed while the download is still waiting; only afterwards is it released, and
		// the spinner must still be hidden once it ends.
		activity.onBackPressed();
		gate.countDown();
		Town.waitFor(() -> progress.getVisibility() == View.GONE);
	}

	@Test
	public void offerDetailShowsTheOfferAndItsBusinessActionsSendTheirIntents() throws Exception {
		open();
		View detail = tap(0);
		assertEquals("Ofertas", text(detail.findViewById(R.id.textView_notbar)));
		assertEquals("Menú", text(detail.findViewById(R.id.offer_title)));
		assertEquals("Texto Menú", text(detail.findViewById(R.id.desc)));
		assertEquals("Precio: 12 €", text(detail.findViewById(R.id.offer_price)));
		assertEquals("3 Días", text(detail.findViewById(R.id.offer_hours)));
		assertEquals("Casa Pepe", text(detail.findViewById(R.id.buss_name)));
		assertEquals("Sobre Casa Pepe", text(detail.findViewById(R.id.bess_desc)));
		Town.waitFor(() -> loaded((ImageView) detail.findViewById(R.id.image_details))
				&& loaded((ImageView) detail.findViewById(R.id.business_image)));
		assertTrue(detail.findViewById(R.id.route).isEnabled());

		detail.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:981000002", dial.getDataString());
		detail.findViewById(R.id.web).performClick();
		assertEquals("http://casapepe.example", shadowOf(activity).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.mail).performClick();
		Intent mail = chosen();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("pepe@town.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		detail.findViewById(R.id.sharing).performClick();
		// The shared text is title, price and photo URL joined by newlines.
		assertEquals("Menú\n12\n" + IMG, chosen().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void anEndedOfferWithoutContactsHasItsActionsOff() throws Exception {
		open();
		// Row 3 is "Pasada", whose business has every field empty.
		View detail = tap(3);
		assertEquals("Finalizado", text(detail.findViewById(R.id.offer_hours)));
		assertEquals(R.drawable.finaliz, shadowOf(detail.findViewById(R.id.offer_hours).getBackground()).getCreatedFromResId());
		for (int id : new int[] {R.id.phone, R.id.web, R.id.mail, R.id.route}) {
			assertFalse(detail.findViewById(id).isEnabled());
		}
	}

	@Test
	public void businessBlockOpensItsDetailAndBusinessButtonOpensTheGuide() throws Exception {
		open();
		View detail = tap(1);
		// Corte's business has no longitude, so the route button is disabled.
		assertFalse(detail.findViewById(R.id.route).isEnabled());
		detail.findViewById(R.id.business_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View business = current().getView();
		assertTrue(current() instanceof farmesia_details);
		assertEquals("Guía de Empresas", text(business.findViewById(R.id.textView_notbar)));
		assertEquals("Bar Sol", text(business.findViewById(R.id.buss_name)));
		assertEquals("Sobre Bar Sol", text(business.findViewById(R.id.bess_desc)));
		Town.waitFor(() -> loaded((ImageView) business.findViewById(R.id.business_image)));
		assertFalse(business.findViewById(R.id.mail).isEnabled());
		assertFalse(business.findViewById(R.id.web).isEnabled());
		business.findViewById(R.id.phone).performClick();
		assertEquals("tel:981000003", shadowOf(activity).getNextStartedActivity().getDataString());

		// The first back returns to the offer detail and the second to the offer list, where
		// bt_business is shown.
		activity.onBackPressed();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.bt_business).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current() instanceof Frarmesia_Fragment);
		assertEquals("Guía de Empresas", current().getArguments().getString("title"));
		assertEquals(R.mipmap.empersias_black, current().getArguments().getInt("title_image"));
	}

	private View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private View tap(int i) {
		row(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current() instanceof Offer_details);
		return current().getView();
	}

	private Fragment current() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private Intent chosen() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static int placeholder(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static boolean loaded(ImageView image) {
		// A PicassoDrawable means Picasso has set the image, as opposed to a resource placeholder
		// or no drawable.
		return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String end(long millis) {
		// d/M/yyyy H:m:s in the default time zone without zero padding; for example, 5 March at
		// 9:07:03 becomes 5/3/yyyy 9:7:3.
		return new SimpleDateFormat("d/M/yyyy H:m:s").format(new Date(millis));
	}

	private static String offer(String title, String price, String duration, String business) {
		return "{\"id\":\"1\",\"title\":\"" + title + "\",\"description\":\"Texto " + title + "\",\"price\":\"" + price
				+ "\",\"duration\":\"" + duration + "\",\"photo\":\"" + IMG + "\",\"business\":[" + business + "]}";
	}

	private static String biz(String name, String email, String phone, String web, String lat, String lng) {
		return "{\"id\":\"7\",\"name\":\"" + name + "\",\"email\":\"" + email + "\",\"phone\":\"" + phone + "\",\"web\":\"" + web
				+ "\",\"description\":\"Sobre " + name + "\",\"category\":\"c\",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lng
				+ "\",\"photo\":\"" + IMG + "\"}";
	}
}
