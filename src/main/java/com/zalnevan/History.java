/*
 * Shows a history text with a title and an image in a fragment, loading the data in the
 * background. One second after onCreateView, BackgroundTask runs getjson on a worker thread, which
 * fills the shared s_ fields from the fetched array and joins all descriptions; its onPostExecute
 * puts those fields into the views and loads the image with Picasso. The translate task sends the
 * title and joined text, separated by "~", for the target language lan_check selects, and
 * readTranslation and onPostExecute split the reply at "~" into title and detail.
 * LanguageHistoryTask instead looks up a per-language link and shows the entry found there.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;
import PelneLor.JSONParser_Array;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all state in package-private fields that the inner tasks use directly, so each
 * doInBackground writes them on a worker thread and each onPostExecute reads them on the main
 * thread.
 */
public class History extends Fragment {

	/**
	 * Image URL, title, language and text of the entry shown. getjson and LanguageHistoryTask
	 * overwrite them once per array element, so after a loop they hold the last element's values.
	 */
	String s_Historyimg, s_Historytitle, s_HistoryLanguage, s_Hiostorytext;
	int current_tab = 0;
	// ================================================================================
	// NOTIFICATION BAR
	//
	private TextView _textView_notbar;
	//
	// ================================================================================

	// ================================================================================
	// Sub Header Image
	//
	private ImageView _titleImage;
	//
	// ================================================================================

	private ResideMenu resideMenu;
	TextView tv_title, detail;

	/**
	 * Shown and dismissed only by the translate task.
	 */
	ProgressDialog progressDialog;
	ImageView img;
	CircleProgressBar progressBar;
	/**
	 * Written by LanguageHistoryTask: the language of the entry being checked, and the trimmed
	 * link of the matching entry.
	 */
	String s_language, s_languagehistorylink;
	ArrayList<String> al_languages;
	ArrayList<String> al_historyTitle;
	ArrayList<String> al_historyText;
	ArrayList<String> al_historyImageLink;
	BackgroundTask asyncTask;
	/**
	 * All fetched descriptions concatenated in order with no separator; translate sends it after
	 * the title.
	 */
	String s_Hiostorytext1;

	LinearLayout scrollView;

	/**
	 * lan_check selects the branch in translate, whose case 1 sets eng_check to 1; spin is set to
	 * 0 by each handled case and gates the display in onPostExecute.
	 */
	int eng_check = 0, lan_check = 0;
	int spin = 0;
	/**
	 * Shared parser for the translation requests; getjson and LanguageHistoryTask create their own
	 * local array parsers under the same name.
	 */
	JSONParser jParsor = new JSONParser();
	Button button;
	String eng = null;
	String english;
	/**
	 * title_text and detail_text keep the last entry's untranslated title and description, which
	 * case 1 of translate rejoins with "~".
	 */
	String t_noteBar, t_seprater, t_title, t_detail, title_text, detail_text;
	/**
	 * Either the last string of a translation reply's text array or the untranslated pair joined
	 * by case 1; both readers split it at "~".
	 */
	String name;
	int language_type;
	/**
	 * Created with the fragment, so it posts to the looper of the thread that instantiated the
	 * fragment; onCreateView uses it to delay the first fetch.
	 */
	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_history, container,
				false);

		// A recreated view would otherwise send the previous view's descriptions again, followed
		// by the new ones.
		s_Hiostorytext1 = "";
		progressBar = (CircleProgressBar) view
				.findViewById(R.id.progressBar);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please Wait...");
        view.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be a Main_activity; any other host makes this cast throw
                // ClassCastException when the menu button is tapped.
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

		
		//=============== SET FONT ON TITTLE BAR =============================
		 
        _textView_notbar = (TextView) view.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

//================================== Sub Header Image ===========================================

		_titleImage = (ImageView) view
				.findViewById(R.id.sub_header_image);
		// Arguments are optional: without them the notification bar and sub header keep their
		// layout defaults, and with them a missing title_image key reads as 0.
		Bundle b = getArguments();
		if (b != null) {
			_textView_notbar.setText(b.getString("title"));
			_titleImage.setImageResource(b.getInt("title_image"));
		}
//===============================================================================================
		img = (ImageView) view.findViewById(R.id.iv_pic);
		al_languages = new ArrayList<String>();
		al_historyTitle = new ArrayList<String>();
		al_historyText = new ArrayList<String>();
		al_historyImageLink = new ArrayList<String>();

		tv_title = (TextView) view.findViewById(R.id.tv_Title);
		detail = (TextView) view.findViewById(R.id.tv_detail);

		
        /*** Use Handler For Showing Progress Bar Animation After One Second ***/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	  // A fresh task each time, since an AsyncTask instance can be executed only once;
            	  // the field lets onDestroyView cancel it.
            	  asyncTask = new BackgroundTask();
                  asyncTask.execute();
  				}
        }, 1000);
        
		return view;
	}
	
	 @Override
	    public void onDestroyView() {
	        // A start still waiting for its second is dropped, and a cancelled task skips
	        // onPostExecute, so neither writes to views that are gone. The next view posts its own.
	        handler.removeCallbacksAndMessages(null);
	        // asyncTask is null only while no delayed start has run yet in this fragment instance.
	        if (asyncTask != null)
	        {
	        	asyncTask.cancel(true);
	        }

	        super.onDestroyView();
	    }
//-------------- Fetch json data  -----------------------------------------------------------------------------------

	void getjson() {
		int i = 0;
		try {
			JSONParser_Array jParsor = new JSONParser_Array();
			// If the fetch yields null, the length call below throws, and the outer catch leaves
			// every field as it was.
			JSONArray jsonArray = jParsor
					.getJSONFromUrl("http://history-app.example/webservices/getHistory.php");
			String j = String.valueOf(jsonArray);
			// Used only for the log line: the whole array is printed with HTML tags and entities
			// removed, and the parsed data are not affected.
			String j1 = (Html.fromHtml(j)).toString();
			System.out.println(j1);

			// Each pass overwrites the same fields. An element missing "image" still leaves its
			// description in the text fields, paired with the previous element's image.
			for (int k = 0; k < jsonArray.length(); k++) {
				try {
					JSONObject jsonobject = jsonArray.getJSONObject(k);
					// The title is always blank here; the fetched objects are read only for
					// description and image.
					s_Historytitle = "";
					t_title = s_Historytitle;
					title_text = s_Historytitle;
					
					 // fromHtml turns markup into styled text and toString drops the styling, so
					 // "<b>Rome</b> &amp; more" becomes "Rome & more".
					 s_Hiostorytext =  Html.fromHtml(jsonobject.getString("description")).toString();
					t_detail = s_Hiostorytext;
					detail_text = s_Hiostorytext;
					s_Historyimg = jsonobject.getString("image");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Appends every description. The text is appended, not reset here; only onCreateView
			// clears it to "".
			while (i < jsonArray.length()) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Same HTML stripping as the first pass, with no separator between entries:
					// "Rome." and "Paris." give "Rome.Paris.".
					s_Hiostorytext1 += (Html.fromHtml(jsonObject
							.getString("description"))).toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ============================= parsing Json ======================================

  public void readTranslation(String jsonstring){
	  
	 
	  try {
		// Expects an object with a string "code" and a string array "text"; a missing key throws
		// JSONException, which is logged and leaves name and the views unchanged.
		JSONObject response = new JSONObject(jsonstring);
		
		String code  = response.getString("code");
		System.out.println(code);
		JSONArray textarr = response.getJSONArray("text");
		// Only the last string of text survives in name; with an empty array name keeps its
		// earlier value.
		for (int i = 0; i < textarr.length(); i++) {
			 name = textarr.getString(i);
			
		}
		
		// readTranslation runs on the background thread of translate, so view updates go through
		// runOnUiThread.
		if (language_type==2 || language_type==5) {
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 // This split drops trailing empty strings: "Title~Body" gives two parts,
					 // "Title~" only one.
					 String[] separated = name.split("~"); 
					  for (int i = 0; i < separated.length; i++) {
						  System.out.println(i);
					}
					  
					  System.out.println("fromthe france in check");
					  // Updates only while show_translation is 1 and then clears it, so one response
					  // sets the views at most once.
					  if (show_translation==1) {
						  tv_title.setText(separated[0]);
						  detail.setText(separated[1]);
						  show_translation =0;
					  }
					 
				}
			});
		}
		
		
	}  catch (JSONException e) {
		e.printStackTrace();
	}
	  
  }
/**
 * Read and cleared on the main thread by readTranslation's runnable; it starts at 0.
 */
int show_translation;
	 
	/**
	 * Runs one translation round: shows the dialog, builds or fetches the "~"-joined title and
	 * text on a worker thread, then writes them into the views on the main thread. It reads fields
	 * that getjson fills, so getjson must have run for them to hold data.
	 */
	class translate extends AsyncTask<String, String, String>{
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... arg0) {
			
			String  encoded_text;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String link;
			params.add(new BasicNameValuePair("", ""));
			try {
				// UTF-8 form encoding: an empty title with the text "Hola mundo" becomes
				// "%7EHola+mundo", since "~" is escaped and spaces turn into "+".
				encoded_text =URLEncoder.encode(s_Historytitle + "~" + s_Hiostorytext1,"UTF-8");
				
			
				
				// lan_check picks the target language: 1 hands the untranslated texts to
				// onPostExecute, which shows them on the main thread, 2
				// English, 3 French, 4 German. Every request translates from Spanish. Any other
				// value leaves spin unchanged.
				switch (lan_check) {
				case 1:
					spin =0;
					eng_check = 1;
					// Builds name in the same "title~text" shape as a reply, so one split in
					// onPostExecute handles both; it uses the last description, not the combined
					// text the requests send.
					name = title_text + "~" + detail_text;
					break;
				
				case 2:
					spin =0;
					System.out.println("fromt he English");
					link = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=es-en&text="+encoded_text+"";
					// The request finishes on this worker thread before readTranslation parses its
					// result as JSON.
					String json1 = jParsor.makeHttpRequest(link,
									"GET", params);
					System.out.println(json1.toString());
					// Only this branch sets language_type to 2, which lets readTranslation push the
					// result to the views. Branches 3 and 4 only store name.
					language_type = 2;
					readTranslation(json1.toString());
					break;
					
					
				case 3:
					spin =0;
					link = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=es-fr&text="+encoded_text+"";
					String json = jParsor.makeHttpRequest(link,
									"GET", params);
					System.out.println(json.toString());
					readTranslation(json.toString());
					break;
				case 4:
					spin =0;
					link = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=es-de&text="+encoded_text+"";
					String json2 = jParsor.makeHttpRequest(link,
									"GET", params);
					System.out.println(json2.toString());
					readTranslation(json2.toString());
					break;
			
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
			progressDialog.dismiss();
			// spin is 0 after every handled lan_check, so the reply in name is split again here
			// and shown, when there is one that holds a "~".
			if (spin == 0 && name != null && name.contains("~")) {
			// The -1 limit keeps empty parts and the contains check ensures at least two, so
			// "Title~" gives "Title" and "". Text after a second "~" is not shown: "A~B~C" shows
			// only "A" and "B".
			String[] separated = name.split("~", -1); 
			detail.setText(separated[1]);
			tv_title.setText(separated[0]);
			System.out.println("end else"+eng_check);
			super.onPostExecute(result);
			}
		}
	}	
	
		/**
		 * Expects the wanted language name as its first execute argument. It finds that language's
		 * history link, fetches the entries behind it and shows the last one, with the title in
		 * the bold font.
		 */
		class LanguageHistoryTask extends AsyncTask<String, Void, String>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				
				try{

					JSONParser_Array jParsor = new JSONParser_Array();
					JSONArray jsonArray = jParsor.getJSONFromUrl(Global_Class.APP_URL + "/gethistorylanguages.php");

					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject jsonobject = jsonArray.getJSONObject(i);
							s_language = jsonobject.getString("language");
							// Exact, case-sensitive match. With several matches the last link is
							// kept; with none the link keeps its earlier value.
							if (s_language.equals(params[0])) {
								s_languagehistorylink = jsonobject.getString("languagehistorylink");
								s_languagehistorylink = s_languagehistorylink.trim();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					JSONArray jsonArray_h = jParsor.getJSONFromUrl(s_languagehistorylink);
					// A bad element here throws to the outer catch and ends the loop, unlike the
					// lookup loop above, which skips it.
					for (int i = 0; i < jsonArray_h.length(); i++) {

						JSONObject jsonObject = jsonArray_h.getJSONObject(i);
						s_Historytitle = jsonObject.getString("title");
						s_HistoryLanguage = jsonObject.getString("language");
						s_Hiostorytext = jsonObject.getString("text");
						s_Historyimg = jsonObject.getString("image");

					}

				}catch(Exception e){
					e.printStackTrace();
				}
				
					return null;
				}
	 
			

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Runs on the main thread even when doInBackground failed, so the views get
				// whatever the fields hold, possibly values from an earlier load.
				progressBar.setVisibility(View.GONE);
				tv_title.setText(s_Historytitle);
				tv_title.setTypeface(Global_Class.getFontBold(getActivity()));
				detail.setText(s_Hiostorytext);
				detail.setTypeface(Global_Class.getFont(getActivity()));
				
				// ============ Set Image =================

				Picasso.with(getActivity()).load(s_Historyimg).fit().centerInside().placeholder(R.mipmap.nophoto)
						.into(img);				
			}
		}

		/**
		 * Wraps getjson so the network work runs off the main thread and the views are filled on
		 * it afterwards.
		 */
		class BackgroundTask extends AsyncTask<String, Void, String>{
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... params) {
				
				getjson();

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The spinner is hidden even if getjson failed; the title is the blank string
				// getjson set, or an earlier value when no element was read.
				progressBar.setVisibility(View.GONE);
				tv_title.setText(s_Historytitle);
				tv_title.setTypeface(Global_Class.getFont(getActivity()));
				detail.setText(s_Hiostorytext);
				detail.setTypeface(Global_Class.getFont(getActivity()));
				// ============ Set Image =================
				Picasso.with(getActivity()).load(s_Historyimg).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);
			}
		}

				
	}
