/*
 * Robolectric test of the Routa fragment. The getRutas answer is registered with Town.serve, Routa
 * lists the routes, and a tap replaces it with Rautes_Maps. The test then checks that fragment's
 * arguments against the tapped route's fields. The route helper builds one route with fixed fields
 * and a chosen name, plus extra text placed before the closing brace, so a pdf field can be added
 * or left out.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valraren.Main_activity;
import com.valraren.R;
import com.valraren.Town;

import EvbeTro.Global_Class;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutaTest {

	/**
	 * Routa fetches the list from this address, so the Town.serve call must use exactly this
	 * string.
	 */
	static final String RUTAS = "https://routes-app.example/webservices/getRutas.php";

	/**
	 * A non-empty extra must start with a comma. The json field holds an escaped inner route
	 * ending in xx, and the Rautes_Maps arguments receive it unescaped.
	 */
	static String route(String name, String extra) {
		return "{\"rid\":\"7\",\"nombre\":\"" + name + "\",\"duracion\":\"3 h\",\"tipo\":\"Lineal\",\"dificultad\":\"Media\","
				+ "\"altura\":\"300 m\",\"distancia\":\"9 km\",\"json\":\"{\\\"markers\\\":[]}xx\",\"image\":\"http://images.example/route.png\"" + extra + "}";
	}

	@Test
	public void listsTheCompleteRoutesOverHttpsAndATapOpensTheMapWithTheRoutesFields() throws Exception {
		// The image file goes under Town.DATA at images.example/route.png, the host and path of
		// every route's image url.
		File image = new File(Town.DATA, "images.example/route.png");
		image.getParentFile().mkdirs();
		Files.copy(new File("stubs/data/images.example/route.png").toPath(), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Three routes are served but only two rows are expected. The route without a pdf field is
		// left out of the list, and the order of the other two is kept.
		Town.serve(RUTAS, "[" + route("Ruta del monte", ",\"pdf\":\"http://routes-app.example/m.pdf\"") + ","
				+ route("Sin pdf", "") + "," + route("Ruta del mar", ",\"pdf\":\"p\"") + "]");
		final Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putInt("title_image", R.mipmap.ruta_black);
		bundle.putString("title", Global_Class.Default_Titles().get(23));
		activity.addFragment(new Routa(), bundle);
		// Idling runs the work queued on the main looper, such as the pending fragment
		// transaction, before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		// The rows appear only after the download, so the test polls for two children. By then the
		// progress bar must be GONE.
		Town.waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		assertEquals("Rutas", ((TextView) activity.findViewById(R.id.textView_notbar)).getText().toString());
		assertEquals("Ruta del monte", ((TextView) list.getChildAt(0).findViewById(R.id.text_list)).getText().toString());
		assertEquals("Ruta del mar", ((TextView) list.getChildAt(1).findViewById(R.id.text_list)).getText().toString());
		final ImageView img = (ImageView) list.getChildAt(0).findViewById(R.id.imageView1);
		// The wait ends once the row's drawable is no longer created from the nophoto resource,
		// that is, once another image has been set.
		Town.waitFor(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.mipmap.nophoto);

		// Tapping row 0 opens Rautes_Maps for the first route, with its pdf field as the pdf
		// argument.
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment maps = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		assertTrue(maps instanceof Rautes_Maps);
		Bundle args = maps.getArguments();
		assertEquals("Ruta del monte", args.getString("name"));
		assertEquals("9 km", args.getString("distance"));
		assertEquals("3 h", args.getString("duracion"));
		assertEquals("Lineal", args.getString("tipo"));
		assertEquals("Media", args.getString("dificultad"));
		assertEquals("300 m", args.getString("altura"));
		assertEquals("http://routes-app.example/m.pdf", args.getString("pdf"));
		assertEquals("{\"markers\":[]}xx", args.getString("json"));
	}
}
