/*
 * Shows a grid of media items loaded from a web service as a JSON array. onCreateView creates
 * empty lists and starts BackgroundTask, whose doInBackground runs getjson off the UI thread to
 * fill them. onPostExecute then hides the progress bar and binds an ImageAdapter over the lists. A
 * tap on a cell reads that cell's own TextViews: a video opens in an external app through a
 * chooser, and anything else opens Image_FullScreen with the gallery image names. The static
 * aVideoLink and video_title lists are also read by Multimedia_Tab when its videos tab is
 * selected.
 */
package com.zalnevan;

import EvbeTro.FragmentLifecycle;
import EvbeTro.ImageAdapter;
import EvbeTro.ImageDownloaderTask;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;
import PelneLor.JSONParser_Array;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valraren.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Multemedia_Fragments extends Fragment implements
		FragmentLifecycle {
	public ImageDownloaderTask download;
	private CircleProgressBar _progressBar;

	PopupWindow popup;
	ImageAdapter imageAdapter;
	GridView image_Grid;
	TextView textView_notbar;

	/**
	 * Static so that Multimedia_Tab can read the video links and titles; each run of onCreateView
	 * replaces these with fresh lists.
	 */
	public static ArrayList<String> aTitle, aVideoLink, video_title;
	/**
	 * aBitmap_img, aType, aTitle and aImageLink are parallel lists indexed by grid position, with
	 * one entry per parsed item.
	 */
	ArrayList<Bitmap> aBitmap_img;
	ArrayList<String> aType;
	ArrayList<String> aImageLink;
	/**
	 * Holds image names of media_gallery items only, and is handed whole to the full-screen view.
	 */
	ArrayList<String> aTypeImageUrl;

	/**
	 * Scratch values, overwritten for each item that getjson parses.
	 */
	String type, image_name, link, image_Title = "";
	String video_Link;

	boolean italian = false;
	List<NameValuePair> param = new ArrayList<NameValuePair>();

	JSONParser jParsor = new JSONParser();
	int eglish_check = 0;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.multimedia, container, false);
		// Returning false leaves the touch unconsumed, so the root view's normal touch handling
		// still runs.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});
		_progressBar = (CircleProgressBar) rootView
				.findViewById(R.id.progressBar);
		_progressBar.setColorSchemeResources(
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);


		image_Grid = (GridView) rootView.findViewById(R.id.grid_image);
		// The lists must exist before the task starts, because getjson appends to them on the
		// background thread.
		aBitmap_img = new ArrayList<Bitmap>();
		aType = new ArrayList<String>();
		aTypeImageUrl = new ArrayList<String>();
		aTitle = new ArrayList<String>();
		aVideoLink = new ArrayList<String>();
		aImageLink = new ArrayList<String>();
		video_title = new ArrayList<String>();

		download = new ImageDownloaderTask(getActivity());
		// The grid has no adapter until onPostExecute runs, so only the progress bar shows
		// meanwhile.
		new BackgroundTask().execute("");

		image_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// The item's type, links and title are read back from the clicked cell's views
				// rather than from the lists.
				TextView type = (TextView) v.findViewById(R.id.type);
				TextView videolink = (TextView) v
						.findViewById(R.id.video_link);
				TextView _title = (TextView) v.findViewById(R.id.title);
				TextView imagelink = (TextView) v
						.findViewById(R.id.image_link);

				String check = type.getText().toString();
				// The comparison ignores case, so "Video" and "VIDEO" also take the
				// external-player path.
				if (check.equalsIgnoreCase("video")) {
					String url = videolink.getText().toString();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(Intent.createChooser(i, "Play Video Using"));
				} else {

					String video_url = videolink.getText().toString();
					String title = _title.getText().toString();
					String link = imagelink.getText().toString();
					Fragment f = new Image_FullScreen();
					Bundle b = new Bundle();
					// The full-screen view receives the grid position together with the whole list
					// of gallery image names.
					b.putInt("position", position);
					b.putStringArrayList("imageArrayListUrl", aTypeImageUrl);

					b.putString("Type", check);
					b.putString("VideoLink", video_url);
					b.putString("title", title);
					b.putString("ImageLink", link);

					f.setArguments(b);
					// Replacing the main container and adding to the back stack lets Back return
					// to this grid.
					getActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.main_fragment, f).addToBackStack(null)
							.commit();
				}
			}
		});

		return rootView;
	}

	/**
	 * Runs on the background thread. A JSONException inside one item skips only that item. Any
	 * other exception, such as a failed fetch, ends the whole load, and the lists keep whatever
	 * had been added so far.
	 */
	void getjson() {
		try {
			aVideoLink.clear();
			aTitle.clear();
			JSONParser_Array jParsor = new JSONParser_Array();
			JSONArray json = jParsor.getJSONFromUrl("http://app.example/webservices/getMultimedia.php");
			for (int i = 0; i < json.length(); i++) {
				try {
					JSONObject obj = json.getJSONObject(i);

					// The title is optional here and falls back to an empty string. Non-gallery
					// items replace it with the required "title" field.
					if (obj.has("field_foto_title")) {
						image_Title = obj.getString("field_foto_title");
					} else {
						image_Title = "";
					}
					if (obj.has("video")) {
						video_Link = obj.getString("video");
					}
					image_name = obj.getString("image");
					type = obj.getString("bundle");
					System.out.println("Image " + image_name);
					// Gallery items add their image name to aTypeImageUrl. Every other bundle type
					// adds a title and a link to the video lists.
					if (type.equalsIgnoreCase("media_gallery")) {
						aTypeImageUrl.add(image_name);
					} else {
						image_Title = obj.getString("title");
						video_title.add(image_Title);
						System.out.println(video_title);
						aVideoLink.add(video_Link);
					}

					// All four adds come after the last call that can throw, so an item lands in
					// all four lists or in none, and they stay aligned. The null bitmap is a
					// per-position placeholder.
					aBitmap_img.add(null);
					aType.add(type);
					aTitle.add(image_Title);
					aImageLink.add(image_name);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class BackgroundTask extends AsyncTask<String, Void, String> {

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

			try {
				// The bar is hidden before the adapter is built, so it disappears even when
				// binding fails. That failure is swallowed and leaves the grid empty.
				_progressBar.setVisibility(View.GONE);

				imageAdapter = new ImageAdapter(getActivity(), aBitmap_img,
						aType, aVideoLink, aTitle, aImageLink);
				image_Grid.setAdapter(imageAdapter);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Both FragmentLifecycle callbacks only log a message.
	 */
	@Override
	public void onPauseFragment() {
		System.out.println("From the ONPause");

	}

	@Override
	public void onResumeFragment() {
		System.out.println("From the ONResume");
	}

}
