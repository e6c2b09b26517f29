/*
 * Fetches a JSON news feed, parses each entry into a data record and shows the entries as a
 * parallax list: the header features the first entry and the rows below list the rest. onStart
 * runs the fetch on an AsyncManager worker, and a nested AsyncTask parses the feed into items. Its
 * onPostExecute copies items from index 1 on into rows and calls showList. items and rows are the
 * shared state: the header and both click handlers read items, and the adapter reads rows. Tapping
 * the header or a row replaces main_fragment with agenda_detail, carrying that entry in a bundle
 * and adding the swap to the back stack.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.getURLData;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.BackgroundTask;
import com.Async_Manager.TaskRunnable;
import com.poliveira.apps.parallaxlistview.ParallaxListView;
import com.poliveira.apps.parallaxlistview.ParallaxScrollEvent;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_activityFragment extends Fragment {

    /**
     * Items from index 1 on, copied out of items. This is the list that Myadapter binds.
     */
    ArrayList<data> rows = new ArrayList<data>();
    /**
     * Every parsed entry in feed order; index 0 feeds the header and its click, and the row click
     * indexes this list by list position.
     */
    ArrayList<data> items = new ArrayList<data>();
    ArrayAdapter<String> mAdapter;
    /**
     * Handle of the worker started in onStart; each start assigns a new one.
     */
    BackgroundTask mTask;
    private View parentView;
    View rootView;
    private TextView _textView_notbar;
    /**
     * Fetched from the activity only when the menu button is tapped.
     */
    private ResideMenu resideMenu;
    ImageView mImageView;
    RelativeLayout mContainer;
    /**
     * Captured in onCreateView; the hosting activity must be a Main_activity or the cast throws
     * ClassCastException.
     */
    Main_activity parentActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activity, container, false);
        rootView = view;
        parentActivity = (Main_activity) getActivity();

        _textView_notbar = (TextView) view.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

        // setOnClickListener replaces any earlier listener, so the listener set on the same view
        // further down is the one that runs once onCreateView returns.
        view.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        Bundle bundle = getArguments();
        // Arguments supply the bar title and the header image resource; without them the title
        // falls back to "Noticias" and the layout's own image stays.
        if(bundle!=null){
            _textView_notbar.setText(bundle.getString("title"));
            ImageView imageView = (ImageView)view.findViewById(R.id.sub_header_image);
            imageView.setImageResource(bundle.getInt("title_image"));

        } else{
            _textView_notbar.setText("Noticias");

        }

        mContainer = (RelativeLayout)view.findViewById(R.id.container);
        view.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is looked up through parentActivity at tap time, not when the view is
                // built.
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        return view;

    }

    /**
     * Builds the list and header from the fetched items. items must hold at least one item,
     * because index 0 is read for the header.
     */
    public void showList(){
        // Clearing first keeps a repeat call from stacking a second list inside the container.
        mContainer.removeAllViews();
        LayoutInflater inflaterlistview = LayoutInflater.from(rootView.getContext());
        // With attachToRoot true, inflate returns mContainer itself, so the lookup below searches
        // the whole container.
        View listView = inflaterlistview.inflate(R.layout.include_listview, mContainer, true);

        ParallaxListView listViews = (ParallaxListView) listView
                .findViewById(R.id.parallaxListview);

        // The position indexes items directly. The bundle keys match the ones the header
        // click below sends.
        listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title", items.get(position).title);
                bundle.putString("date1",items.get(position).date);
                bundle.putString("detail1", items.get(position).text_news);
                bundle.putInt("title_image", R.mipmap.noticias_black);
                bundle.putString("img", items.get(position).news_image);
                bundle.putString("NoteBar",_textView_notbar.getText().toString());
                bundle.putInt("pos",position);
                bundle.putString("activity", "news");
                bundle.putString("news_link",items.get(position).news_link);

                Fragment fragement = new agenda_detail();
                fragement.setArguments(bundle);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_fragment,
                                fragement).addToBackStack(null).commit();
            }
        });

        // Inflated against the list for its layout params but not attached; setParallaxView takes
        // it as the scrolling header.
        View header = LayoutInflater.from(rootView.getContext()).inflate(
                R.layout.view_header, listViews, false);
        listViews.setParallaxView(header);
        // The adapter reads the shared rows list, so rows must be filled before this point, as
        // onPostExecute does.
        Myadapter myadapter = new Myadapter();

        listViews.setAdapter(myadapter);

        ImageView img = (ImageView) rootView.findViewById(R.id.paralex_imag);
        // Picasso shows the nophoto placeholder in the header image until the first entry's image
        // arrives.
        Picasso.with(rootView.getContext()).load(items.get(0).news_image).placeholder(R.mipmap.nophoto).into(img);

        TextView paralex_header = (TextView) rootView.findViewById(R.id.paralex_title);
        paralex_header.setText(items.get(0).title);

        TextView paralex_desc = (TextView) rootView.findViewById(R.id.paralex_desc);
        paralex_desc.setText(items.get(0).text_news);

        // The whole header area opens the first entry, so pos is fixed at 0.
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.paralex_relative);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", items.get(0).title);
                bundle.putString("date1", items.get(0).date);
                bundle.putString("detail1", items.get(0).text_news);
                bundle.putInt("title_image", R.mipmap.noticias_black);
                bundle.putString("img", items.get(0).news_image);
                bundle.putString("NoteBar",_textView_notbar.getText().toString());
                bundle.putInt("pos", 0);
                bundle.putString("news_link",items.get(0).news_link);
                bundle.putString("activity", "news");

                Fragment fragement = new agenda_detail();
                fragement.setArguments(bundle);


                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_fragment,
                                fragement).addToBackStack(null).commit();
            }
        });

        // The callback has an empty body, so scrolling triggers nothing beyond the list's own
        // behavior.
        listViews.setScrollEvent(new ParallaxScrollEvent() {
            @Override
            public void onScroll(double v, double v1, View view) {

            }

        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen fetches the feed and rebuilds the
        // list again.
        mTask = AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {
            @Override
            public String doLongOperation(Void input) throws InterruptedException {
                String response = null;
                String url = "http://city-portal.example/webservices/getNewsAndroid.php";
                try {
                    // get() waits on this worker for the fetched text; if it throws, the trace is
                    // printed and response stays null, so nothing below runs and the progress bar
                    // stays up.
                    response = new getURLData().execute(url).get();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    String finalResponse = response;
                    // Parses in doInBackground. items is cleared in onPreExecute, before
                    // parsing starts; rows, which the shown list reads, in onPostExecute on
                    // the main thread, just before it is refilled.
                    new AsyncTask<String, Integer, String>() {
                        protected void onPreExecute() {
                            super.onPreExecute();
                            items.clear();


                        }


                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            try {
                                rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                rows.clear();
                                // Starting at 1 leaves items[0] to the header: with 5 parsed
                                // entries, rows gets indices 1 to 4, so the list shows 4 rows
                                // under the header.
                                for (int i = 1; i < items.size(); i++) {
                                    rows.add(new data(items.get(i).id, items.get(i).title, items.get(i).date,
                                            items.get(i).text_news, items.get(i).news_image, items.get(i).news_link,
                                            items.get(i).category));
                                }
                                // Any exception here, including an empty items list, is caught and
                                // ignored below.
                                showList();
                            } catch (Exception ee) {
                            }


                        }

                        @Override
                        protected String doInBackground(String... params) {
                            // params[0] carries the same text as finalResponse, which is what the
                            // parser reads.
                            System.out.println("Responce " + params[0]);

                            JSONArray jArray;
                            try {
                                // A response that is not a JSON array throws here; the outer catch
                                // prints it and items stays empty, so showList fails inside the
                                // caught block of onPostExecute.
                                jArray = new JSONArray(finalResponse);
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        JSONObject jObject = jArray.getJSONObject(i);
                                        String title = jObject.getString("title");
                                        // created holds epoch seconds as a string; multiplying by
                                        // 1000 gives the milliseconds Date needs, e.g. "90"
                                        // becomes 90000. A non-numeric value throws
                                        // NumberFormatException, which the inner catch does not
                                        // take, so the outer catch ends the loop there.
                                        long timestamp = Long.parseLong(jObject.getString("created")) * 1000;
                                        Date newDate = new Date(timestamp);
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                        // Dates are rendered in a fixed GMT-4 zone, not the device
                                        // zone: an entry created at 02:00 UTC shows the previous
                                        // day's date.
                                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                                        String formattedDate = dateFormat.format(newDate);
                                        String text_news = jObject.getString("text_news");
                                        // Html.fromHtml turns the markup into styled text, and
                                        // toString keeps only its plain characters, so the rows
                                        // show no tags.
                                        text_news = Html.fromHtml(text_news).toString();
                                        String news_image = jObject.getString("image");
                                        String news_link = jObject.getString("link");


                                        // id and category are not read from the entry, so those
                                        // slots get empty strings.
                                        items.add(new data("", title, formattedDate, text_news,
                                                news_image,news_link, ""));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.execute(finalResponse);
                }
                return null;

            }
        });
    }

    /**
     * Holds one entry's display fields as plain strings; date is already formatted as dd/MM/yyyy.
     */
    class data {
        String id, title, date, text_news, news_image, news_link, category;

        data(String ids, String titles, String dates, String text_news,
             String news_image, String news_link, String category) {
            this.id = ids;
            this.title = titles;
            this.date = dates;
            this.text_news = text_news;
            this.news_image = news_image;
            this.news_link = news_link;
            this.category = category;

        }
    }

    /**
     * Binds rows, which holds every item except the header one.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the non-header entries only; zero when fewer than two were parsed.
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from the position, not this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated views, so only a null convertView inflates
            // newz_list.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent
                        .getContext());
                // Inflating with a null parent drops the layout root's params; the list assigns
                // its own when it adds the row.
                convertView = inflater.inflate(R.layout.newz_list, null);
            }
            TextView tv_newzheading = (TextView) convertView
                    .findViewById(R.id.tv_newzheading);
            tv_newzheading.setTypeface(Global_Class.getFontSemiBold(parent
                    .getContext()));
            TextView tv_newzDetail = (TextView) convertView
                    .findViewById(R.id.tv_newzDetail);
            ImageView imageview_newz = (ImageView) convertView
                    .findViewById(R.id.imageview_newz);


            tv_newzheading.setText(rows.get(position).title);

            TextView tv_date = (TextView) convertView
                    .findViewById(R.id.tv_newzDate);
            tv_date.setText(rows.get(position).date);
            tv_date.setTypeface(Global_Class.getFont(parent.getContext()));
            tv_newzDetail.setTypeface(Global_Class.getFont(parent.getContext
                    ()));
            tv_newzDetail.setText(rows.get(position).text_news);

            // fit() waits for the image view's measured size, and centerInside scales the picture
            // to fit within it without cropping; the nophoto placeholder shows until then.
            Picasso.with(parent.getContext())
                    .load(rows.get(position).news_image)
                    .fit().centerInside()
                    .placeholder(R.mipmap.nophoto)
                    .into(imageview_newz);

            return convertView;
        }


    }

}
