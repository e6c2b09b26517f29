/*
 * Shows a list of leisure places fetched from a web service, filtered by the category that the
 * fragment's "check" argument selects. onCreateView builds the view once, starts a background
 * thread that rotates a clickable banner, and runs OcioTask. OcioTask parses every JSON entry into
 * final_al, then copies the matching entries into al. al is shared by Adapter and the item-click
 * handler. A row click opens a detail fragment, and clearing flag stops the banner thread.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.JSONParser_Array;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ocio_list extends Fragment {

	/**
	 * Rows actually shown; Adapter and the click handler index into this list by position.
	 */
	ArrayList<data> al = new ArrayList<Ocio_list.data>();
	/**
	 * Every entry parsed from the service, before category filtering.
	 */
	ArrayList<data> final_al = new ArrayList<Ocio_list.data>();

	/**
	 * check selects the category (1 to 5), and 4 also switches to the fiesta service; banner_index
	 * is written on the UI thread and read later by the banner's click listener.
	 */
	int banner_index, check = 0;
	String category, status;
	public ImageDownloaderTask download;
	JSONParser_Array jParsor = new JSONParser_Array();
	JSONArray jArray;
	ListView lv;
	TextView textView_notbar;
	View rootView = null;
	ImageView iv;
	/**
	 * Keeps the banner thread looping; it is set false on view destruction, on row click and when
	 * the loop ends.
	 */
	boolean flag = true;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (rootView == null) {
			// rootView is cached, so a fragment returned from the back stack reuses its view and
			// does not refetch.
			rootView = inflater.inflate(R.layout.ocio_list, container, false);
			iv = (ImageView) (rootView.findViewById(R.id.image1));
			Bundle bundle = getArguments();
			// A check of 0 or a missing key leaves check at 0, which matches no case in OcioTask,
			// so the list stays empty.
			if (bundle.getInt("check") != 0) {
				check = bundle.getInt("check");
				category = bundle.getString("category");
			}

			textView_notbar = ((TextView) rootView
					.findViewById(R.id.textView_notbar));
			textView_notbar.setTypeface(Global_Class
					.getFontLight(getActivity()));
			// Header text and image are set only when a title is passed; title_image is expected
			// to be a drawable resource id.
			if (getArguments().getString("title") != null) {
				textView_notbar
						.setText("" + getArguments().getString("title"));
				((ImageView) rootView.findViewById(R.id.sub_header_image))
						.setImageResource(getArguments().getInt("title_image"));
			}
			rootView.findViewById(R.id._menu).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							((Main_activity) getActivity()).getResideMenu()
									.openMenu(ResideMenu.DIRECTION_LEFT);
						}
					});
			lv = (ListView) rootView.findViewById(R.id.listView1);

			// iv must already be found at this point, because the banner runnables load images
			// into it.
			runThread();

			download = new ImageDownloaderTask(getActivity());
			new OcioTask().execute(null, null, null);
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		flag = false;
		super.onDestroyView();
	}

	// Shows a random banner every 3 seconds until the fragment is left
	private void runThread() {
		// The loop runs at most 500 rounds of 3 seconds each, about 25 minutes, unless flag is
		// cleared earlier.
		new Thread(new Runnable() {

			@Override
			public void run() {

				for (int i = 0; i < 500 && flag; ++i) {
					try {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// This picks an index into Ocio_Fragment.al, the banner source
								// held by another fragment, not into this fragment's lists.
								banner_index = randomWithRange(0,
										Ocio_Fragment.al.size() - 1);
								System.out.println(banner_index);
								Picasso.with(getActivity())
										.load(Ocio_Fragment.al
												.get(banner_index).banner).fit().centerInside().placeholder(R.mipmap.banner1).into(iv);
								// The listener is replaced on each round, so a tap opens the link
								// of the banner shown most recently.
								iv.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent browserIntent = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(""
																+ Ocio_Fragment.al
																		.get(banner_index).link));
										startActivity(browserIntent);

									}
								});
							}
						});
						Thread.sleep(3000);
					} catch (Exception e) {
					}
				}
				flag = false;

			}
		}).start();
	}

	/**
	 * This appends to al without clearing it, so callers rely on OcioTask having cleared al first.
	 * Matching is an exact, case-sensitive string comparison.
	 */
	public void filterByCategory(String wanted_category, ArrayList<data> list) {
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).category.equals(wanted_category)) {
				// It passes banner before image because the data constructor takes banner ahead of
				// link_image.
				al.add(new data(list.get(i).id, list.get(i).name,
						list.get(i).description, list.get(i).web,
						list.get(i).telephone, list.get(i).email,
						list.get(i).latitude, list.get(i).longitude,
						list.get(i).video, list.get(i).category,
						list.get(i).image, list.get(i).link,
						list.get(i).banner, list.get(i).image));

			}

		}
	}

	class data {
		int id = 0;
		String name;
		String description;
		String web;
		String telephone;
		String email;
		double latitude, longitude;
		String video;
		String category;
		String image, link, link_image, banner;

		/**
		 * The parameter order differs from the field order: banner comes before link_image.
		 */
		data(int id, String name, String description, String web,
				String telephone, String email, double latitude,
				double longitude, String video, String category, String image,
				String link, String banner, String link_image) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.web = web;
			this.telephone = telephone;
			this.email = email;
			this.latitude = latitude;
			this.longitude = longitude;
			this.video = video;
			this.category = category;
			this.image = image;
			this.link = link;
			this.link_image = link_image;
			this.banner = banner;

		}

	}

    class Adapter extends BaseAdapter {
        TextView tv1, tv2;
        ImageView img;

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int position) {
            return al.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // This is the view-holder pattern: views are looked up once per inflated row and
            // fetched from the tag when the row is recycled.
            if (convertView == null) {

                convertView = LayoutInflater
                        .from(parent.getContext()).inflate(
                                R.layout.ocio_list_design, null);

                tv1 = (TextView) convertView.findViewById(R.id.text_list);
                img = (ImageView) convertView.findViewById(R.id.imageView1);

                // cache the views
                convertView.setTag(new Viewhelper(tv1, img));

            } else {
                // if holder created, get tag from view
                Viewhelper holder = (Viewhelper) convertView.getTag();
                tv1 = holder.name;
                img = holder.img;
            }

            // set content
            tv1.setText(al.get(position).name);
            tv1.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            // Picasso shows the nophoto placeholder until the item's image URL loads, or in its
            // place if the load fails.
            Picasso.with(parent.getContext()).load(al.get(position).image)
                    .fit().centerInside().placeholder(R.mipmap.nophoto)
                    .into(img);

            return convertView;
        }

    }

	public static class Viewhelper {
		TextView name;
		ImageView img;

		public Viewhelper(TextView name, ImageView img) {
			this.name = name;
			this.img = img;
		}

	}

	/**
	 * The task fetches and parses on a background thread, then binds the list on the UI thread in
	 * onPostExecute.
	 */
	class OcioTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			al.clear();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Case 4 reads the fiesta service, whose entries carry no coordinates, so latitude and
			// longitude stay 0 below.
			if (check == 4) {
				jArray = jParsor
						.getJSONFromUrl("http://town-guide.example/webservices/getFiestas.php");
			} else {
				jArray = jParsor
						.getJSONFromUrl("http://town-guide.example/webservices/getOcio.php");
			}
			try {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jlist = jArray.getJSONObject(i);

					int id = jlist.getInt("nid");
					String name = jlist.getString("title");
					// The description arrives as HTML and is stored as plain text.
					String description = Html
							.fromHtml(jlist.getString("description")).toString();
					String web = jlist.getString("web");
					String telephone = jlist.getString("phone");
					String email = jlist.getString("email");
					double latitude = 0, longitude = 0;
					if (check != 4) {
						latitude = jlist.getDouble("latitude");
						longitude = jlist.getDouble("longitude");
					}

					String video = jlist.getString("video");
					// Entries without a category key get "", which no filter name matches.
					String category = "";
					if (jlist.has("category")) {
						category = jlist.getString("category");
					}
					String image = jlist.getString("image");
					System.out.println(name);
					al.clear();

					// Link and banner are stored empty, while image fills both the image and
					// link_image fields.
					final_al.add(new data(id, name, description, web,
							telephone, email, latitude, longitude, video,
							category, image, "", "", image));

				}
				// The filter sits inside the same try as the parsing, so any JSON error or a null
				// jArray skips filtering and leaves al empty.
				switch (check) {
				case 1:
					filterByCategory("Que Ver", final_al);
					break;
				case 2:
					filterByCategory("Donde Comer", final_al);
					break;
				case 3:
					filterByCategory("Donde Dormir", final_al);
					break;
				case 4:
					filterByCategory("Fiestas", final_al);
					break;
				case 5:
					filterByCategory("Playas", final_al);
					
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Any failure here, such as a detached view, is swallowed, and the list stays
				// unbound.
				rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
				Adapter adapter = new Adapter();
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						// The detail fragment reads these keys; "lati" and "long" are 0 for fiesta
						// entries.
						bundle.putString("name", al.get(position).name);
						bundle.putString("bitmap", al.get(position).image);
						bundle.putDouble("lati", al.get(position).latitude);
						bundle.putDouble("long", al.get(position).longitude);
						bundle.putString("mail", al.get(position).email);
						bundle.putString("link", al.get(position).link);
						bundle.putString("web", al.get(position).web);
						bundle.putString("phone", al.get(position).telephone);
						bundle.putString("desc", al.get(position).description);
						bundle.putString("video", al.get(position).video);
						bundle.putString("link_image", al.get(position).link_image);
						bundle.putString("title",
								"" + textView_notbar.getText().toString());
						bundle.putString("type", status);
						// check and title_image are passed on so the detail screen can keep the
						// same header.
						bundle.putInt("check", check);
						bundle.putInt("title_image", getArguments()
								.getInt("title_image"));
						Fragment fragment = new Ocio_Detail_Fragment();
						fragment.setArguments(bundle);
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.main_fragment, fragment)
								.addToBackStack(null).commit();
						// Clearing flag stops the banner rotation before this fragment's view is
						// replaced.
						flag = false;
						System.out.println(position);
					}
				});
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * The result is inclusive at both ends. For example, min 0 and max 4 give range 5;
	 * Math.random() times 5 lies in [0,5), and the cast yields 0 to 4.
	 */
	int randomWithRange(int min, int max) {
		int range = (max - min) + 1;
		return (int) (Math.random() * range) + min;
	}
}
