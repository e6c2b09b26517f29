/*
 * Keeps app-wide static state that any class can read or replace: the chosen language, a list of
 * map items, one shared MediaPlayer, two web service base addresses, two social page addresses and
 * some shared lists. Default_Titles turns the current language value into the menu titles. The
 * four font helpers load the Titillium Web faces from the app's assets.
 */
package EvbeTro;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class Global_Class
{
	/**
	 * Default_Titles reads this value with an exact, case-sensitive match. It starts empty, so
	 * titles come back null until a caller sets one of the five recognised values. The field
	 * Language further down is a separate variable and has no effect on the titles.
	 */
	public static  String language="";

	//ArrayList For Maps
    public static  ArrayList<MapItems> map_list=new  ArrayList<MapItems>(); 
	
	/**
	 * Created once when the class loads. Every caller that uses it acts on this same instance.
	 */
	public static  MediaPlayer player=new MediaPlayer();
	
	/**
	 * The two base addresses are public and not final, so any code can change them at run time.
	 */
	public static String APP_URL="http://appmaker.example/apps/town/adminpannel/";
	public static String APP_URL1 = "http://town.example/webservices/";

    public static final String FACEBOOK_LINK="https://www.facebook.com/exampletown?fref=ts";

    public static final String TWITTER_LINK="https://twitter.com/ExampleTown";

    public static ArrayList<String> data = new ArrayList<>();
    public static String Language="";

    public static ArrayList<data> al_new =new ArrayList<>();

	/**
	 * Builds a fresh 26-entry list on each call: 25 menu titles followed by a single space. The
	 * slot order is the same in every language, so slot 12 is "Mapas", "Maps", "Karten" or "Mappe"
	 * depending on the value. Only the exact value "Germen" selects the German titles, and
	 * "spanish" in lower case matches nothing.
	 */
	public static ArrayList<String> Default_Titles()
	{
		ArrayList<String> arrayList = new ArrayList<>();
		if(language.equals("Spanish"))
		{
			arrayList.add("Inicio");
			arrayList.add("Noticias");
			arrayList.add("Agenda");
			arrayList.add("Actividades");
			arrayList.add("Guía de Empresas");
			arrayList.add("Incidencias");
			arrayList.add("Consulta Ciudadana");
			arrayList.add("Avisos");
			arrayList.add("Ocio y Turismo");
			arrayList.add("Farmacias de Guardia");
			arrayList.add("Directorio");
			arrayList.add("Guaguas");
			arrayList.add("Mapas");
			arrayList.add("Radio");
			arrayList.add("Informativos");
			arrayList.add("Cita Previa");
			arrayList.add("Multimedia");
			arrayList.add("Historia");
			arrayList.add("Tiempo");
			arrayList.add("Lector QR");
			arrayList.add("S.O.S");
			arrayList.add("Enlaces");
			arrayList.add("Traductor");
			arrayList.add("Rutas");
			arrayList.add("Pregunta al Gobierno");

			arrayList.add(" ");

			return arrayList;
		}
		else if(language.equals("English"))
		{
			arrayList.add("Home");
			arrayList.add("News");
			arrayList.add("Agenda");
			arrayList.add("Activities");
			arrayList.add("Business Directory");
			arrayList.add("Incidents");
			arrayList.add("Public Consultation");
			arrayList.add("Notices");
			arrayList.add("Tourism");
			arrayList.add("Pharmacy Open");
			arrayList.add("Directory");
			arrayList.add("Bus");
			arrayList.add("Maps");
			arrayList.add("Radio");
			arrayList.add("Informational");
			arrayList.add("Previous Appointments");
			arrayList.add("Multimedia");
			arrayList.add("History");
			arrayList.add("Weather");
			arrayList.add("QR Reader");
			arrayList.add("S.O.S");
			arrayList.add("Link");
			arrayList.add("Translator");
			arrayList.add("Routes");
			arrayList.add("Ask Your Government");

			arrayList.add(" ");
			return arrayList;
		}
		else if(language.equals("French"))
		{
			arrayList.add("Inicio");
			arrayList.add("Novas");
			arrayList.add("Axenda");
			arrayList.add("Actividades");
			arrayList.add("Guía de Empresas");
			arrayList.add("Incidencias");
			arrayList.add("Consulta Ciudadana");
			arrayList.add("Avisos");
			arrayList.add("Ocio y Turismo");
			arrayList.add("Farmacias de Guardia");
			arrayList.add("Teléfonos");
			arrayList.add("Guaguas");
			arrayList.add("Mapas");
			arrayList.add("Radio");
			arrayList.add("Informativos");
			arrayList.add("Cita Previa");
			arrayList.add("Multimedia");
			arrayList.add("Historia");
			arrayList.add("Tiempo");
			arrayList.add("Lector QR");
			arrayList.add("S.O.S");
			arrayList.add("Enlaces");
			arrayList.add("Traductor");
			arrayList.add("Rutas");
			arrayList.add("Pregunta al Gobierno");

			arrayList.add(" ");
			return arrayList;
		}
		else if(language.equals("Germen"))
		{
			arrayList.add("Inicio");
			arrayList.add("Nachrichten");
			arrayList.add("Agenda");
			arrayList.add("Aktivitäten");
			arrayList.add("Branchenbuch");
			arrayList.add("Zwischenfälle");
			arrayList.add("Öffentliche Konsultation");
			arrayList.add("Hinweise");
			arrayList.add("Tourismus");
			arrayList.add("Pharmacy Schutz");
			arrayList.add("Verzeichnis");
			arrayList.add("Bus");
			arrayList.add("Karten");
			arrayList.add("Radio");
			arrayList.add("Informationszwecken");
			arrayList.add("Auf Verabredung");
			arrayList.add("Multimedia");
			arrayList.add("Geschichte");
			arrayList.add("Wetter");
			arrayList.add("QR Reader");
			arrayList.add("S.O.S");
			arrayList.add("Link");
			arrayList.add("Übersetzer");
			arrayList.add("Routen");
			arrayList.add("Ask Your Government");

			arrayList.add(" ");
			return arrayList;
		}

		else if(language.equals("Italian"))
		{
			arrayList.add("Home");
			arrayList.add("Notizie");
			arrayList.add("Ordine del giorno");
			arrayList.add("Attività");
			arrayList.add("Business Guide");
			arrayList.add("Incidenti");
			arrayList.add("Consultazione Pubblica");
			arrayList.add("Annunci");
			arrayList.add("Turismo");
			arrayList.add("Farmacie di guardia");
			arrayList.add("Elenco");
			arrayList.add("Bus");
			arrayList.add("Mappe");
			arrayList.add("Radio");
			arrayList.add("Informativo");
			arrayList.add("Su Appuntamento");
			arrayList.add("Multimedia");
			arrayList.add("Storia");
			arrayList.add("Tempo");
			arrayList.add("QR Reader");
			arrayList.add("S.O.S");
			arrayList.add("Link");
			arrayList.add("Traductor");
			arrayList.add("Routes");
			arrayList.add("Ask Your Government");

			arrayList.add(" ");
			return arrayList;
		}
		// Reached for any value other than the five tested strings, including the initial empty
		// string, so callers get null instead of a list.
		return null;
	}
	
	/**
	 * Each call reads the font file from assets and builds a new Typeface, with no caching, so
	 * calling this once per row repeats the load every time.
	 */
	public static Typeface getFont(Context context)
	{	 
		return Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Regular.ttf");
	} 
	public static Typeface getFontLight(Context context)
	{	 
		return Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Light.ttf");
	} 
	
	public static Typeface getFontSemiBold(Context context)
	{	 
		return Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-SemiBold.ttf");
	} 
	/**
	 * Unlike the other three helpers it takes a FragmentActivity, which is a Context, and uses it
	 * only to reach getAssets.
	 */
	public static Typeface getFontBold(FragmentActivity activity)
	{
		return Typeface.createFromAsset(activity.getAssets(), "TitilliumWeb-Bold.ttf");
	} 	
}
