/*
 * Shows the last entry of the Fiestas category as HTML in a WebView. onCreateView sets up the
 * header, the menu button and a progress bar, then starts FiestaTask. FiestaTask fetches a JSON
 * array of title and body pairs into al on a background thread. onPostExecute keeps the last pair,
 * puts its title in the header and loads its body into the WebView, and ProgressChromeClient then
 * reports load progress to the bar and hides it at 100.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.JSONParser_Array;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Ocio_festa extends Fragment{

	String name,link;
	TextView textView_notbar;
	Button menu_btn;
	PopupWindow popup;
	private WebView webView;
	/**
	 * Per instance, unlike the banner list in Ocio_Fragment; filled only by FiestaTask.
	 */
	ArrayList<data> al=new ArrayList<data>();
	private TextView _textView_notbar;
	boolean italian=false;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.ocio_fiestas, container, false);

		root.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main_activity parentActivity = (Main_activity)getActivity();
				resideMenu = parentActivity.getResideMenu();
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		
		_textView_notbar = (TextView) root.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
		
		// A nonzero title_image sets a fixed header label and the image; the label is replaced by
		// the fetched title once loading finishes.
		if(getArguments().getInt("title_image")!=0){
			_textView_notbar.setText("Ocio");
			ImageView iv=(ImageView) root.findViewById(R.id.sub_header_image);
			iv.setImageResource(getArguments().getInt("title_image"));
		}
		webView = (WebView) root.findViewById(R.id.webView1);   
		webView.setWebChromeClient(new ProgressChromeClient());

		// Same view as _textView_notbar, looked up again; onPostExecute writes the fetched title
		// through this reference.
		textView_notbar=(TextView) root.findViewById(R.id.textView_notbar);
		progress = (ProgressBar) root.findViewById(R.id.progressBar1);
		// A maximum of 100 matches the 0 to 100 range that WebChromeClient reports.
		progress.setMax(100);
		new FiestaTask().execute(null,null,null);
		return root;
	}
	JSONArray jArray;
	private ResideMenu resideMenu;

	class FiestaTask extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			JSONParser_Array js = new JSONParser_Array();
			// Kept in a field after this call returns; a null result skips the loop and leaves al
			// empty.
			jArray = js.getJSONFromUrl("http://backend.example/apps/town/adminpannel/getOcio.php?cat=Fiestas");

			for (int i = 0; jArray != null && i < jArray.length(); i++) {

				JSONObject c;
				try {

					c = jArray.getJSONObject(i);
					String body=c.getString("body_value");
					String title=c.getString("title");
					al.add(new data(body, title));

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			String last_body = null,last_title = null;
			
			// Only the last entry survives the loop: with three entries the values come from index
			// 2, and when al is empty both stay null.
			for(int i=0;i<al.size();i++){
				
				last_body=al.get(i).body;
				last_title=al.get(i).title;
				
				System.out.println(last_body);
			}
			
			textView_notbar.setText(last_title);

			
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadData( last_body, "text/html", "UTF-8");
			
			
			// Reset after loadData starts; onProgressChanged raises it as the page renders.
			progress.setProgress(0);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(false);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setSupportZoom(true);
			webView.setHorizontalScrollBarEnabled(true);

			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// The current scale times 100 gives a percentage: a scale of 1.5 becomes an initial
			// scale of 150.
			final float scale = webView.getScale();
			int initialScale = (int) (scale * 100);
			webView.setInitialScale(initialScale);

		}
	}


	private ProgressBar progress;
	ProgressDialog pd;
	public void setValue(int progress) {
		this.progress.setProgress(progress);
	}

	private class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			setValue(newProgress);

			System.out.println(newProgress);	


			// At 100 the page has loaded and the bar is hidden; nothing here makes it visible
			// again.
			if(newProgress==100){
				progress.setVisibility(View.GONE);	
			}

			super.onProgressChanged(view, newProgress);
		}   
	}
	/**
	 * One fetched entry: the HTML body shown in the WebView and the title shown in the header.
	 */
	class data{

		String body,title;
		data(String body,String title){
			this.body=body;
			this.title=title;
		}

	}

	List<NameValuePair> param=new ArrayList<NameValuePair>();
	
}
