/*
 * Hosts a single fragment container, main_fragment, and a side menu whose items mostly open screen
 * fragments, each given a title from Global_Class.Default_Titles() and a header image as
 * arguments. onCreate registers for push messages, sets a default language, builds the menu, and
 * then opens either the screen named by the intent's action or the home screen. Every screen
 * change goes through addFragment, which records it on the back stack, and onBackPressed closes
 * the activity once that stack is empty. The translate item opens a popup of language checkboxes;
 * picking one stores the choice in Global_Class.language and rebuilds the menu, which reloads the
 * title list the click handlers read. Every touch event passes through the side menu first.
 */
package com.valraren;

import EvbeTro.Global_Class;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telsaria.GCMIntentService;
import com.zalnevan.Acitivitias_Fragment;
import com.zalnevan.Avisos_Fragment;
import com.zalnevan.Bus_fragment;
import com.zalnevan.Calender_fragment;
import com.zalnevan.Cita_previa;
import com.zalnevan.Directories;
import com.zalnevan.Emergencias;
import com.zalnevan.Enlance_Fragment;
import com.zalnevan.Frarmesia_Fragment;
import com.zalnevan.History;
import com.zalnevan.Incidencias_Fragment;
import com.zalnevan.Main_Screen;
import com.zalnevan.Main_activityFragment;
import com.zalnevan.Map_Category;
import com.zalnevan.MayorActivity;
import com.zalnevan.Multimedia_Tab;
import com.zalnevan.Ocio_Fragment;
import com.zalnevan.Offer_List;
import com.zalnevan.Routa;
import com.zalnevan.SampleExpandableListFragment;
import com.zalnevan.Scanner_View;
import com.zalnevan.Survey_List;
import com.zalnevan.Trsin_fragment;
import com.zalnevan.Wheather_fragment;
import com.google.android.gcm.GCMRegistrar;
import com.reside_menue.ResideMenu;
import com.reside_menue.ResideMenuItem;

import java.util.ArrayList;

/**
 * Implements ExpandableListListenerProvider by handing out a listener from
 * getExpandableListListener.
 */
public class Main_activity extends ActionBarActivity implements SampleExpandableListFragment.ExpandableListListenerProvider {

	/**
	 * Replaced by every Create_Reside_Menue call; dispatchTouchEvent and the item handlers use
	 * whichever menu is current, so it must be built before the first touch arrives.
	 */
	private ResideMenu resideMenu;
	private ResideMenuItem _Actividias;
	/**
	 * Static, so the value is shared by all instances of this activity and is rewritten on each
	 * window focus change.
	 */
	public static int[] location;
	/**
	 * Assigned by showPopup and dismissed by the checkbox listener, which can only fire after
	 * showPopup has assigned it.
	 */
	public PopupWindow popup;
	ActionBarActivity _Activity;
	public static Point p;
	public ActionBar actionBar;
	/**
	 * Menu titles looked up by fixed index, up to 24 here, so the list needs at least 25 entries
	 * or building the menu throws IndexOutOfBoundsException.
	 */
	ArrayList<String> _ArrayList;
	/**
	 * Bound anew from each popup's inflated layout in showPopup.
	 */
	public CheckBox _german, _english, _spainish, _french, _italian;
	private ResideMenuItem _Agenda, _Ruta;
	private ResideMenuItem _Avisos, _Directorio, _Bus, _Mapas, _Mora;
	private ResideMenuItem _Empersias;
	private ResideMenuItem _Incidencias, _Previa, _Multimedia;
	private ResideMenuItem _Facebook, _Twitter, _Youtube, _Web, _QR, _Train;
	private ResideMenuItem _Ocio, _Ciudadana, _Info, _Historia, _Tiempo, _sos;
	private ResideMenuItem _Informativos, _Noticias;

	private ResideMenuItem _Plenos, _Enlaces, _Traductor, _Pistas, _Radio,
			_Farmacias;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_activity);
		// GCM answers with a registration that GCMIntentService uploads once per app version.
		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		// Set before Create_Reside_Menue runs, unless a recreation keeps the language already
		// chosen. The checkbox handler also changes this value and then calls Create_Reside_Menue.
		if (savedInstanceState == null || Global_Class.language.isEmpty())
			Global_Class.language = "French";
		actionBar = getSupportActionBar();
		// Must run before the push branch below, because that branch reads titles from _ArrayList,
		// which this call fills.
		Create_Reside_Menue();
		Intent i = getIntent();
		// After a recreation the fragment manager has already restored the screen and back stack.
		if (savedInstanceState != null) {
			return;
		}
		// Check for push notification
		if (i.getAction() != null) {
			String Action = i.getAction();
			System.out.println("PUSH" + Action);
			if (Action.equals("Avisos")) {
				// The intent stays attached to the activity, so clearing its action means a later
				// getIntent() finds no push action to act on again.
				i.setAction(null);
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.avisos_black);
				bundle.putString("title", _ArrayList.get(7));
				addFragment(new Avisos_Fragment(), bundle);
			} else if (Action.equals("Agenda")) {
				i.setAction(null);
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.agenda_black);
				bundle.putString("title", _ArrayList.get(2));
				addFragment(new Calender_fragment(), bundle);
			} else if (Action.equals("Ofertas")) {
				i.setAction(null);
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.offer_header);
				bundle.putString("title", _ArrayList.get(4));
				addFragment(new Offer_List(), bundle);
			} else {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.main_fragment, new Main_Screen())
						.addToBackStack(null).commit();
			}
		} else {
			// Reached only when the intent carries no action; the home screen itself goes on the
			// back stack, which onBackPressed relies on.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_fragment, new Main_Screen())
					.addToBackStack(null).commit();
			FragmentManager manager = getSupportFragmentManager();
			// commit() is asynchronous, so this printed count will usually not yet include the
			// transaction just committed.
			System.out.println(manager.getBackStackEntryCount());
		}
	}

	/**
	 * Both callbacks are empty; the listener is registered on each new menu in
	 * Create_Reside_Menue.
	 */
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
			// Used with when reside menue is being open
		}

		@Override
		public void closeMenu() {
			// Used with reside menue is being close
		}
	};

	/**
	 * Reloads the titles, creates a fresh ResideMenu attached to this activity, then creates items
	 * and wires each click. It is called from onCreate and again on every language choice. The
	 * handlers read _ArrayList when clicked, not when wired, so after a rebuild they show the
	 * newest titles.
	 */
	public void Create_Reside_Menue() {
		_ArrayList = Global_Class.Default_Titles();
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.mipmap.menu_bg_new);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);
		// Items are added only on the left side, so swiping in the right-side direction is
		// switched off.
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
		resideMenu.setScaleValue(0.6f);
		// create menu items;
		_Info = new ResideMenuItem(this, R.mipmap.inicio, _ArrayList.get(0));
		_Noticias = new ResideMenuItem(this, R.mipmap.noticias,
				_ArrayList.get(1));
		_Agenda = new ResideMenuItem(this, R.mipmap.agenda_white,
				_ArrayList.get(2));
		_Actividias = new ResideMenuItem(this, R.mipmap.actividias_white,
				_ArrayList.get(3));
		_Empersias = new ResideMenuItem(this, R.mipmap.empersias_white,
				_ArrayList.get(4));
		_Incidencias = new ResideMenuItem(this, R.mipmap.incidencias,
				_ArrayList.get(5));
		_Ciudadana = new ResideMenuItem(this, R.mipmap.ciudadna,
				_ArrayList.get(6));
		_Avisos = new ResideMenuItem(this, R.mipmap.avisos_white,
				_ArrayList.get(7));
		_Ocio = new ResideMenuItem(this, R.mipmap.ocio_white, _ArrayList.get(8));
		_Ruta = new ResideMenuItem(this, R.mipmap.rutas_menu, _ArrayList.get(23));
		_Directorio = new ResideMenuItem(this, R.mipmap.directorio_white,
				_ArrayList.get(10));
		_Bus = new ResideMenuItem(this, R.mipmap.bus_white, _ArrayList.get(11));
		_Mapas = new ResideMenuItem(this, R.mipmap.maps, _ArrayList.get(12));
		_Previa = new ResideMenuItem(this, R.mipmap.cita_previa_white,
				_ArrayList.get(15));
		_Multimedia = new ResideMenuItem(this, R.mipmap.multimedia_white,
				_ArrayList.get(16));
		_Historia = new ResideMenuItem(this, R.mipmap.historia_white,
				_ArrayList.get(17));
		_Tiempo = new ResideMenuItem(this, R.mipmap.tiempo_white,
				_ArrayList.get(18));
		_QR = new ResideMenuItem(this, R.mipmap.qr, _ArrayList.get(19));
		_sos = new ResideMenuItem(this, R.mipmap.sos_white, _ArrayList.get(20));
		_Enlaces = new ResideMenuItem(this, R.mipmap.enlaces_menu,
				_ArrayList.get(21));
		_Traductor = new ResideMenuItem(this, R.mipmap.translate,
				_ArrayList.get(22));
		_Train = new ResideMenuItem(this, R.mipmap.bus_white, _ArrayList.get(23));
		_Mora = new ResideMenuItem(this, R.mipmap.ask, _ArrayList.get(24));
		// Items appear on the left side in the order they are added here.
		resideMenu.addMenuItem(_Info, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Noticias, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Agenda, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Actividias, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Incidencias, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Avisos, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Ocio, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Directorio, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Mapas, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Previa, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Tiempo, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Multimedia, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_QR, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_sos, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Enlaces, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(_Traductor, ResideMenu.DIRECTION_LEFT);
		// Every handler below follows one pattern: close the menu, put title_image and title into
		// a new Bundle, and hand a newly created fragment to addFragment. A new instance is needed
		// each time because arguments can't be set on a fragment that is already active.
		_Mora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.ask_black);
				bundle.putString("title", _ArrayList.get(24));
				addFragment(new MayorActivity(), bundle);
			}
		});
		_Train.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.bus_black);
				bundle.putString("title", _ArrayList.get(23));
				addFragment(new Trsin_fragment(), bundle);
			}
		});
		// Opens Main_Screen with a title and image argument, unlike the argument-less Main_Screen
		// that onCreate shows first.
		_Info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putString("title", _ArrayList.get(0));
				bundle.putInt("title_image", R.mipmap.sos_black);
				addFragment(new Main_Screen(), bundle);
			}
		});
		_Noticias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putString("title", _ArrayList.get(1));
				bundle.putInt("title_image", R.mipmap.noticias_black);
				addFragment(new Main_activityFragment(), bundle);
			}
		});
		_Agenda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.agenda_black);
				bundle.putString("title", _ArrayList.get(2));
				addFragment(new Calender_fragment(), bundle);
			}
		});
		_Actividias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.actividias_blask);
				bundle.putString("title", _ArrayList.get(3));
				addFragment(new Acitivitias_Fragment(), bundle);
			}
		});
		_Empersias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.empersias_black);
				bundle.putString("title", _ArrayList.get(4));
				addFragment(new Frarmesia_Fragment(), bundle);
			}
		});
		_Incidencias.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.incidencias_black);
				bundle.putString("title", _ArrayList.get(5));
				addFragment(new Incidencias_Fragment(), bundle);
			}
		});
		_Ciudadana.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.ciadadna);
				bundle.putString("title", _ArrayList.get(6));
				addFragment(new Survey_List(), bundle);
			}
		});
		_Avisos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.avisos_black);
				bundle.putString("title", _ArrayList.get(7));
				addFragment(new Avisos_Fragment(), bundle);
			}
		});
		_Ocio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.ocio_black);
				bundle.putString("title", _ArrayList.get(8));
				addFragment(new Ocio_Fragment(), bundle);
			}
		});
		_Ruta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.ruta_black);
				bundle.putString("title", _ArrayList.get(23));
				addFragment(new Routa(), bundle);
			}
		});
		_Directorio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.directory_image);
				bundle.putString("title", _ArrayList.get(10));
				addFragment(new Directories(), bundle);
			}
		});
		_Bus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.bus_black);
				bundle.putString("title", _ArrayList.get(11));
				addFragment(new Bus_fragment(), bundle);
			}
		});
		_Mapas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.maps_black);
				bundle.putString("title", _ArrayList.get(12));
				addFragment(new Map_Category(), bundle);
			}
		});
		_Previa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.previa_black);
				bundle.putString("title", _ArrayList.get(15));
				addFragment(new Cita_previa(), bundle);
			}
		});
		_Multimedia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.multimedia_header);
				bundle.putString("title", _ArrayList.get(16));
				addFragment(new Multimedia_Tab(), bundle);
			}
		});
		_Historia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.history_black);
				bundle.putString("title", _ArrayList.get(17));
				addFragment(new History(), bundle);
			}
		});
		_Tiempo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.tiempo_black);
				bundle.putString("title", _ArrayList.get(18));
				// Besides the title and image, this screen gets a string argument under the key
				// "link".
				bundle.putString("link",
						"https://www.facebook.com/examplepage?fref=ts");
				addFragment(new Wheather_fragment(), bundle);
			}
		});
		_QR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.qr_black);
				bundle.putString("title", _ArrayList.get(19));
				addFragment(new Scanner_View(), bundle);
			}
		});
		_sos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.sos_black);
				bundle.putString("title", _ArrayList.get(20));
				addFragment(new Emergencias(), bundle);
			}
		});
		_Enlaces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				Bundle bundle = new Bundle();
				bundle.putInt("title_image", R.mipmap.enlaces_header);
				bundle.putString("title", _ArrayList.get(21));
				// This screen receives its address under the key "url", not "link".
				bundle.putString("url",
						"http://www.developer.example/apps/tui/adminpannel/social.html");
				addFragment(new Enlance_Fragment(), bundle);
			}
		});
		// Opens the language popup instead of a screen, so it adds no back stack entry.
		_Traductor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resideMenu.closeMenu();
				// Main_activity.this is needed because inside the anonymous listener, this refers
				// to the listener.
				showPopup(Main_activity.this);
			}
		});
	}

	/**
	 * Returns the menu from the latest Create_Reside_Menue call, so after a language change it is
	 * the rebuilt one.
	 */
	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Routes every touch to resideMenu and returns its result without calling super here, so
		// resideMenu must exist before the first touch; onCreate builds it before any input can
		// arrive.
		return resideMenu.dispatchTouchEvent(ev);
	}

	/**
	 * Sets the bundle as the fragment's arguments and replaces main_fragment's content, recording
	 * each change as an unnamed back stack entry. Opening the same screen twice gives two entries:
	 * home (1), Agenda (2), Agenda again (3), and three Back presses bring the count to 0.
	 */
	public void addFragment(Fragment fragment, Bundle bundle) {
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment).addToBackStack(null)
				.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A fragment's own request carries its index in the high bits: super strips them and hands
		// the result to that fragment. Other results go to the fragment in main_fragment.
		if ((requestCode >> 16) != 0) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			// Assumes main_fragment holds a fragment; if it is empty, findFragmentById returns
			// null and this call throws NullPointerException. Example: requestCode 5 gives 5 >> 16
			// == 0 and comes here, while 65541 gives 1 and goes to super.
			getSupportFragmentManager().findFragmentById(R.id.main_fragment)
					.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// super pops the top back stack entry when there is one. Because the first screen is
		// itself an entry, popping it leaves the count at 0 with an empty container; finish() then
		// closes the activity instead. Example: home plus Agenda is 2, Back gives 1 showing home,
		// and Back again gives 0 and finishes.
		super.onBackPressed();
		FragmentManager manager = getSupportFragmentManager();
		System.out.println(manager.getBackStackEntryCount());
		if (manager.getBackStackEntryCount() == 0) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("Helloo");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		location = new int[2];
		p = new Point();
		p.x = location[0];
		p.y = location[1];
	}

	/**
	 * Inflates the popup layout, shows it centred over the window, then binds the five language
	 * checkboxes to the shared listener. A new PopupWindow is created on each call, replacing the
	 * one held in popup.
	 */
	public void showPopup(final Activity context) {
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.drawer_popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater
				.inflate(R.layout.drawer_popup, viewGroup);
		popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setAnimationStyle(R.style.Animations);
		// Fixed width of 700 pixels; the height follows the content.
		popup.setWidth(700);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input such as Back; a non-null background drawable is
		// what lets a PopupWindow close on an outside touch on older Android versions.
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
		// Create Check Boxes
		_english = (CheckBox) layout.findViewById(R.id.ch_english);
		_english.setOnCheckedChangeListener(listener);
		_french = (CheckBox) layout.findViewById(R.id.ch_france);
		_french.setOnCheckedChangeListener(listener);
		_german = (CheckBox) layout.findViewById(R.id.ch_germen);
		_german.setOnCheckedChangeListener(listener);
		_spainish = (CheckBox) layout.findViewById(R.id.ch_spanish);
		_spainish.setOnCheckedChangeListener(listener);
		_italian = (CheckBox) layout.findViewById(R.id.ch_italian);
		_italian.setOnCheckedChangeListener(listener);
	}

	/**
	 * Acts only when a box becomes checked, so unchecking does nothing, and an id not listed in
	 * the switch has no effect. Each case stores a language name, rebuilds the menu so its titles
	 * reload, then closes the popup. The language is set before the rebuild, in the same order
	 * onCreate uses.
	 */
	public CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				switch (buttonView.getId()) {
				case (R.id.ch_english):
					Global_Class.language = "English";
					Create_Reside_Menue();
					popup.dismiss();
					break;
				case (R.id.ch_france):
					Global_Class.language = "French";
					Create_Reside_Menue();
					popup.dismiss();
					break;
				case (R.id.ch_germen):
					Global_Class.language = "Germen";
					Create_Reside_Menue();
					popup.dismiss();
					break;
				case (R.id.ch_italian):
					Global_Class.language = "Italian";
					Create_Reside_Menue();
					popup.dismiss();
					break;
				case (R.id.ch_spanish):
					Global_Class.language = "Spanish";
					Create_Reside_Menue();
					popup.dismiss();
					break;
				}
			}
		}
	};

	@Override
	public SampleExpandableListFragment.ExpandableListListener getExpandableListListener() {
		// Returns a new listener on each call. Returning false from onGroupClick and onChildClick
		// tells ExpandableListView the click was not consumed, so groups keep their default expand
		// and collapse behaviour.
		return new SampleExpandableListFragment.ExpandableListListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}

			@Override
			public void onGroupExpand(int groupPosition) {
			}

			@Override
			public void onGroupCollapse(int groupPosition) {
			}

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		};
	}
}
