/*
 * Finds every ResideMenuItem field of Main_activity by reflection and clicks each built item in
 * turn. Each click must push one back-stack entry and open a screen whose title argument matches
 * the item. Screens that extend Header_Fragment must show that title and image, and their menu
 * button must open the side menu. The set of such screens is compared at the end.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class Header_FragmentTest {

	/** Every item Create_Reside_Menue makes, added to the menu or not, clicked in turn. */
	@Test
	public void everyMenuItemOpensItsScreenWithItsTitleAndTheHeaderScreensShowTheHeader() throws Exception {
		Main_activity activity = Robolectric.buildActivity(Main_activity.class).setup().get();
		FragmentManager manager = activity.getSupportFragmentManager();
		Set<String> headerScreens = new TreeSet<>();
		// Reflection picks up items whether or not they were added to the menu, so an item left
		// out of the side menu is still checked.
		for (Field field : Main_activity.class.getDeclaredFields()) {
			if (field.getType() != ResideMenuItem.class) {
				continue;
			}
			// The fields are private to the activity, so access has to be opened before reading
			// them.
			field.setAccessible(true);
			ResideMenuItem item = (ResideMenuItem) field.get(activity);
			if (item == null || Town.title(item).equals("Traductor")) {
				continue; // declared and never made, or the language popup (Main_activityTest)
			}
			// The count is taken before the click, so each screen is checked for adding exactly
			// one back-stack entry.
			int entries = manager.getBackStackEntryCount();
			item.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment screen = manager.findFragmentById(R.id.main_fragment);
			assertEquals(entries + 1, manager.getBackStackEntryCount());
			assertEquals(Town.title(item), screen.getArguments().getString("title"));
			if (screen instanceof Header_Fragment) {
				headerScreens.add(screen.getClass().getSimpleName());
				View view = screen.getView();
				assertEquals(Town.title(item), ((TextView) view.findViewById(R.id.textView_notbar)).getText().toString());
				// The header image must come from the same resource id the screen received as its
				// title_image argument.
				assertEquals(screen.getArguments().getInt("title_image"),
						shadowOf(((ImageView) view.findViewById(R.id.sub_header_image)).getDrawable()).getCreatedFromResId());
				view.findViewById(R.id._menu).performClick();
				// Clicking the header's menu button must open the side menu, so its first item
				// becomes shown.
				assertTrue(Town.menuItems(activity.getResideMenu()).get(0).isShown());
			}
		}
		// The names are compared as a sorted set. A new header screen, or one that stops extending
		// Header_Fragment, makes this fail until the list is updated.
		assertEquals(new TreeSet<>(Arrays.asList("Acitivitias_Fragment", "Avisos_Fragment", "Bus_fragment", "Calender_fragment", "Cita_previa",
				"Directories", "Emergencias", "Enlance_Fragment", "Frarmesia_Fragment", "Incidencias_Fragment", "Survey_List",
				"Trsin_fragment", "Wheather_fragment")), headerScreens);
	}
}
