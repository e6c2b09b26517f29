/*
 * Shows a category menu screen with a rotating ad banner. onCreateView inflates the layout, sets
 * the header from the arguments, wires six buttons and starts BannerTask. BannerTask fetches
 * banner image and link pairs into the shared list al on a background thread. Once the fetch ends,
 * a worker thread posts a random banner to the UI every three seconds while flag stays true, and
 * destroying the view clears flag to end that loop. The buttons navigate only once al holds at
 * least one banner: four open Ocio_list with a category, and two open Enlance_Fragment with a web
 * address.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.JSONParser_Array;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Ocio_Fragment extends Fragment{



	public ImageDownloaderTask download;
	/**
	 * Keeps the banner rotation loop running; it is read on the worker thread started in
	 * BannerTask.onPostExecute and cleared on the UI thread.
	 */
	boolean flag=true;
	/**
	 * Index into al of the banner last shown; the image click listener reads it when tapped, so a
	 * tap opens the link of whichever banner is current at that moment.
	 */
	int banner_index;
	View rootView;
	private ResideMenu resideMenu;
	PopupWindow popup;
	ImageView iv;
	private TextView _textView_notbar;
	Button bt_ver,bt_comer,bt_dormir,bt_fiesta,bt_cocktel,bt_trail;
	/**
	 * Static, so one list is shared by every instance of this fragment and outlives any single
	 * view; BannerTask appends to it, and the rotation and the button checks read it.
	 */
	static ArrayList<banner> al=new ArrayList<banner>();
	List<NameValuePair> param=new ArrayList<NameValuePair>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;

		if(screenWidth <=480){
			rootView = inflater.inflate(R.layout.fragment_ocio_, container, false);
		}else{
			rootView = inflater.inflate(R.layout.fragment_ocio_,container,false);
		}


		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast requires the hosting activity to be Main_activity, which supplies the
				// sliding menu.
				Main_activity parentActivity = (Main_activity)getActivity();

				resideMenu = parentActivity.getResideMenu();
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);   

			}

		});

		_textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

		// getArguments() is called unconditionally, so the fragment must be created with
		// arguments; the header text and image are set only when a title was passed.
		if(getArguments().getString("title")!=null){

			_textView_notbar.setText(getArguments().getString("title"));
			ImageView titleImage=(ImageView) rootView.findViewById(R.id.sub_header_image);
			titleImage.setImageResource(getArguments().getInt("title_image"));
		}
		iv=(ImageView) rootView.findViewById(R.id.image1);

		bt_ver = (Button) rootView.findViewById(R.id.ver);
		bt_comer = (Button) rootView.findViewById(R.id.comer);
		bt_dormir = (Button) rootView.findViewById(R.id.dormir);
		bt_fiesta = (Button) rootView.findViewById(R.id.fiesta);
		bt_cocktel = (Button) rootView.findViewById(R.id.cocktel);
		bt_trail = (Button) rootView.findViewById(R.id.trail);
		download = new ImageDownloaderTask(getActivity());
		// Reset before starting the fetch so that a re-created view resumes rotation after
		// onDestroyView cleared the flag.
		flag=true;
		new BannerTask().execute(null,null,null);

		// Clears flag before the size check, so a tap stops the banner rotation even while the
		// list is still empty; check 1 and the category tell Ocio_list which content to show.
		bt_ver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag=false;
				// The list doubles as a readiness signal: with no banner loaded yet, the tap does
				// nothing.
				if(al.size()!=0){
					Bundle b=new Bundle();
					b.putInt("check", 1);
					b.putString("category", "Que Ver");
					b.putString("title", String.valueOf(_textView_notbar.getText()));
					b.putInt("title_image", getArguments().getInt("title_image"));
					Fragment fm= new Ocio_list();
					fm.setArguments(b);
					// Replacing with addToBackStack lets the back key return here, which runs
					// onCreateView again and restarts the fetch.
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fm).addToBackStack(null).commit();
				}
			}
		});

		// Same as the first button with check 2, except flag is cleared only when the list is
		// non-empty.
		bt_comer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(al.size()!=0){
					Bundle b=new Bundle();
					b.putInt("check", 2);
					flag=false;
					b.putString("category", "Donde Comer");
					b.putString("title", String.valueOf(_textView_notbar.getText()));
					b.putInt("title_image", getArguments().getInt("title_image"));
					Fragment fm= new Ocio_list();
					fm.setArguments(b);
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fm).addToBackStack(null).commit();
				}
			}
		});

		bt_dormir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(al.size()!=0){
					Bundle b=new Bundle();
					b.putInt("check", 3);
					flag=false;
					b.putString("category", "Donde Dormir");
					b.putInt("title_image", getArguments().getInt("title_image"));
					b.putString("title", String.valueOf(_textView_notbar.getText()));
					Fragment fm= new Ocio_list();
					fm.setArguments(b);
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fm).addToBackStack(null).commit();
				}
			}
		});

		bt_fiesta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(al.size()!=0){
					Bundle b=new Bundle();
					b.putInt("check", 4);
					flag=false;
					b.putString("category", "Fiestas");
					b.putInt("title_image", getArguments().getInt("title_image"));
					b.putString("title", String.valueOf(_textView_notbar.getText()));
					Fragment fm= new Ocio_list();
					fm.setArguments(b);
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fm).addToBackStack(null).commit();
				}
			}
		});

		// This button and the next open Enlance_Fragment with a fixed web address and leave flag
		// untouched, so rotation continues until the view is destroyed.
		bt_cocktel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(al.size()!=0){
					Bundle b=new Bundle();
					b.putInt("title_image", getArguments().getInt("title_image"));
					b.putString("title", String.valueOf(_textView_notbar.getText()));
					b.putString("url", "http://town.example/turismo");
					Fragment fm= new Enlance_Fragment();
					fm.setArguments(b);
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fm).addToBackStack(null).commit();
				}
			}
		});

		bt_trail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(al.size()!=0){
					Bundle b=new Bundle();
					b.putInt("title_image", getArguments().getInt("title_image"));
					b.putString("title", String.valueOf(_textView_notbar.getText()));
					b.putString("url", "http://town.example/copa-trail");
					Fragment fm= new Enlance_Fragment();
					fm.setArguments(b);
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fm).addToBackStack(null).commit();
				}
			}
		});
		return rootView;

	}

	@Override
	public void onDestroyView() {
		// Ends the rotation loop at its next iteration check, up to three seconds later.
		flag=false;
		super.onDestroyView();
	}
	/**
	 * Returns a value from min to max inclusive: for 0 and 4, range is 5, Math.random() times 5
	 * lies in 0 up to but not including 5, and the cast yields 0 to 4.
	 */
	int randomWithRange(int min, int max)  
	{  
		int range = (max - min) + 1;     
		return (int)(Math.random() * range) + min;   

	}


	/**
	 * Scales to fit a 400 by 60 box while keeping the aspect ratio: an 800 by 200 source gets
	 * scale min(0.5, 0.3) = 0.3, giving 240 by 60.
	 */
	private Bitmap getBitmap(Bitmap bitmap) {

		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), 
				new RectF(0, 0, 400, 60), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	class BannerTask extends AsyncTask<String, String, String>{


		@Override
		protected String doInBackground(String... params) {


			JSONParser_Array js = new JSONParser_Array();

			// Runs off the UI thread; a null result skips the loop and leaves al unchanged.
			JSONArray json = js.getJSONFromUrl("http://backend.example/apps/town/adminpannel/getAdBanner.php");


			for (int i = 0; json != null && i < json.length(); i++) {

				JSONObject c;
				// A malformed entry is logged and skipped so the remaining entries still load.
				try {

					c = json.getJSONObject(i);
					String banner=c.getString("banner");
					String link=c.getString("link");
					al.add(new banner(banner, link));

				} catch (Exception e) {
					e.printStackTrace();

				}


			}


			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Show a random banner every 3 seconds while flag is set
			new Thread(new Runnable() {

				@Override
				public void run() {

					// At most 500 rounds of three seconds, about 25 minutes; it stops earlier once
					// flag is false, which is checked only between sleeps.
					for(int ij=0;ij<500&&flag;ij++){
						try{
							// Picasso and the views must be used on the UI thread, so each round
							// posts its work there; any exception in a round is caught below.
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// With an empty list nothing is shown this round, and the loop
									// keeps polling.
									if(al.size()==0){
										return;
									}
									banner_index=randomWithRange(0, al.size()-1);
									System.out.println(banner_index);
									System.out.println(al.get(banner_index).banner);
									Picasso.with(getActivity()).load(al.get(banner_index).banner).fit().centerInside().placeholder(R.mipmap.banner1).into(iv);

									// The listener is replaced every round, and it reads
									// banner_index when tapped rather than when it is set.
									iv.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+al.get(banner_index).link));
											startActivity(intent);
										}
									});

								}
							});

							Thread.sleep(3000);
						}catch(Exception e){}
					}
				}
			}).start();
			super.onPostExecute(result);
		}

	}

	/**
	 * One banner: the image address loaded by Picasso and the link opened on a tap.
	 */
	class banner{

		String banner,link;
		banner(String banner,String link ) {
			this.banner=banner;
			this.link=link;
		}
	}

}
