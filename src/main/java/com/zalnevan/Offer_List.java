/*
 * Loads a list of offers as JSON from a fixed URL and shows each one as a row with title,
 * description, photo, price and a countdown to its end. onCreateView wires the header and the
 * buttons, then starts OfferTask. OfferTask refills the shared al_array in the background and
 * skips any offer whose duration fails isValidDuration. It then posts a new Myadapter onto the
 * list view. Myadapter reads al_array by position, turns each duration into an end time, and
 * labels the time left; tapping a row passes the offer and business fields to Offer_details.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.CircleProgressBar;
import PelneLor.FontTextView;
import PelneLor.FontTextView_Bold;
import PelneLor.JSONParser_Array;
import PelneLor.TimeSpan;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offer_List extends Fragment {

    TextView tv_NoteBar, tv_calender, tv_bus, tv_ocio, tv_history, textView_notbar, tv_facebook, tv_Twitter, tv_web, tv_offer, tv_map;
    TextView tv_directorio, tv_incidencias, tv_radio, tv_reserve, tv_train, tv_tiempo, tv_multi, tv_noti, tv_language, tv_Avisos, tv_actividades, tv_Plenos;
    TextView emergencias;
    Typeface face;
    String drawer_text = "Noticias~Agenda~Actividades~Directorio~Bus~Radio~Mapas~Weather~Ocio~Multimedia~Historia~Incidencias~Avisos~Traductor";
    CheckBox _english, _french, _spainish, _italian, _german;
    Point p;
    PopupWindow popup;
    String offer_photo, offer_name, offer_price, buss_photo, buss_name, buss_desc, buss_phone, buss_mail, buss_web, buss_lat, buss_lng;
    ListView lv, lv1;
    Button menu;
    ImageView business;
    Bitmap image;
    public ImageDownloaderTask download;
    CircleProgressBar _progressBar;
    /**
     * Shared by OfferTask, which clears and refills it off the main thread, and by Myadapter and
     * its click handlers, which read it by row position.
     */
    ArrayList<offer_data> al_array = new ArrayList<>();
    JSONParser_Array parser = new JSONParser_Array();
    AlertDialog.Builder builder;
    String link;
    int imgo = 0;

    int check = 0;
    boolean france = false;

    /**
     * Looked up from the hosting Main_activity on each menu click rather than kept from creation.
     */
    private ResideMenu resideMenu;

    // duration is expected as "day/month/year hour:minute:second"
    private static boolean isValidDuration(String value) {
        // Checks the same shape that getView later parses without any checks of its own: a space,
        // then three slash-separated and three colon-separated integers; for example 1/2/3 4:5:6
        // passes, and 1/2 4:5:6 fails because the date has only two parts.
        String[] parts = value.split(" ");
        if (parts.length < 2) {
            return false;
        }
        String[] date = parts[0].split("/");
        String[] time = parts[1].split(":");
        if (date.length < 3 || time.length < 3) {
            return false;
        }
        try {
            // Only the first three fields of each half are parsed, so extra fields pass, and so do
            // out-of-range values such as a month of 13, which Calendar's default lenient mode
            // rolls into the next year.
            for (int k = 0; k < 3; k++) {
                Integer.parseInt(date[k]);
                Integer.parseInt(time[k]);
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the view at once; the rows appear later, when OfferTask posts the adapter, and the
     * progress bar stays visible until the task finishes.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.offers_list, container, false);
        tv_NoteBar=(TextView)v.findViewById(R.id.textView_notbar);
        // The cast assumes the host activity is Main_activity; any other host would throw
        // ClassCastException on the first tap.
        v.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main_activity activity = (Main_activity) getActivity();
                resideMenu = activity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // text view label
        tv_NoteBar.setTypeface(Global_Class.getFontLight(getActivity()));
        // getArguments() must be non-null here; title_image is read only when a title is present,
        // otherwise the label and icon keep their layout defaults.
        if (getArguments().getString("title") != null) {
            tv_NoteBar.setText(getArguments().getString("title"));
            ImageView icon = (ImageView) v.findViewById(R.id.sub_header_image);
            icon.setImageResource(getArguments().getInt("title_image"));

        }
        download = new ImageDownloaderTask(getActivity());
        tv_NoteBar = (TextView) v.findViewById(R.id.textView_notbar);
        lv1  = (ListView) v.findViewById(R.id.lv_list);
        lv  = (ListView) v.findViewById(R.id.offer_list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("ello");

            }
        });




        _progressBar = (CircleProgressBar)v.findViewById(R.id.progressBar);
        business = (ImageView)v.findViewById(R.id.bt_business);
        // Opens the business guide with its own header arguments and adds it to the back stack, so
        // Back returns to this list.
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.empersias_black);
                b.putString("title","Guía de Empresas");
                Fragment frag = new Frarmesia_Fragment();
                frag.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,frag).addToBackStack(null).commit();
            }
        });

        // The three null arguments are ignored by doInBackground, which takes no input.
        new OfferTask().execute(null,null,null);
        return v;
    }


    /**
     * Reads al_array directly rather than a copy, so each row binds to whatever the list holds at
     * draw time.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return al_array.size();
        }

        @Override
        public Object getItem(int position) {
            return al_array.get(position);
        }

        @Override
        public View getView(final int position, View v, final ViewGroup parent) {
            // The timer's original background is saved in the tag only when a row is first
            // inflated, so a recycled row that showed the ended drawable gets its normal
            // background back at 195 before it is labelled again.
            if (v == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                v = layoutInflater.inflate(R.layout.offer_list_design, null);
                v.setTag(v.findViewById(R.id.timer).getBackground());
            }

            // duration is "day/month/year hour:minute:second"
            String date_time = al_array.get(position).getOffer_duration();
            // Safe to split and index only because OfferTask drops entries that fail
            // isValidDuration.
            String drv = date_time.split(" ")[0];
            String time = date_time.split(" ")[1];

            String[] date = drv.split("/");
            int day = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);
            int year = Integer.parseInt(date[2]);

            String[] thr = time.split(":");
            int hr = Integer.parseInt(thr[0]);
            int m = Integer.parseInt(thr[1]);
            int s = Integer.parseInt(thr[2]);
            Calendar end_time = Calendar.getInstance();
            // Calendar months start at zero, so a month field of 3 becomes index 2, which is
            // March.
            end_time.set(year, month - 1, day, hr, m, s);
            final Date currentLocalTime = Calendar.getInstance().getTime();
            System.out.println("Time: " +currentLocalTime.getTime());
            // The span is built from end time minus now in milliseconds, so it is negative once
            // the offer has ended.
            final TimeSpan timeSpan = TimeSpan.fromMiliseconds(end_time.getTimeInMillis() - currentLocalTime.getTime());

            final Button duration = (Button) v.findViewById(R.id.timer);
            duration.setBackgroundDrawable((Drawable) v.getTag());
            duration.setTypeface(Global_Class.getFontLight(getActivity()));


            //  offer_title
            FontTextView_Bold offer_title = (FontTextView_Bold) v.findViewById(R.id.offer_title);
            offer_title.setText(al_array.get(position).getOffer_title());
            FontTextView offer_desc = (FontTextView) v.findViewById(R.id.offer_desc);
            offer_desc.setText(al_array.get(position).getOffer_description());


            //offer images....
            ImageView offer_imab = (ImageView) v.findViewById(R.id.offer_image);
            ImageView imgo =(ImageView)v.findViewById(R.id.imgo);
            // Only the first row shows this image; both branches set visibility because recycled
            // rows may carry either state.
            if(position != 0){
                imgo.setVisibility(View.GONE);
            }else{
                imgo.setVisibility(View.VISIBLE);
            } RelativeLayout rl_view = (RelativeLayout) v.findViewById(R.id.rl_view);
            // The listener captures this row's position and timer button, so left_days sends
            // whatever label the timer shows at tap time.
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putInt("title_image", R.mipmap.offer_header);
                    b.putString("title", "Ofertas");

                    b.putString("offer_image", al_array.get(position).getOffer_photo());
                    b.putString("offer_name", al_array.get(position).getOffer_title());
                    b.putString("offer_price", al_array.get(position).getOffer_price());
                    b.putString("offer_desc", al_array.get(position).getOffer_description());


                    b.putString("busiess_image", al_array.get(position).getBusiness_photo());
                    b.putString("business_name", al_array.get(position).getBusiness_name());
                    b.putString("business_desc", al_array.get(position).getBusiness_description());
                    b.putString("business_phone", al_array.get(position).getBusiness_phone());
                    b.putString("business_mail", al_array.get(position).getBusiness_email());
                    b.putString("business_web", al_array.get(position).getBusiness_web());
                    b.putString("business_lat", al_array.get(position).getBusiness_latitude());
                    b.putString("business_lng", al_array.get(position).getBusiness_longitude());

                    b.putString("left_days", "" + duration.getText().toString());
                    b.putString("id", al_array.get(position).getBusinessId());

                    Fragment frag = new Offer_details();
                    frag.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, frag).addToBackStack(null).commit();
                }
            });
            String photo = al_array.get(position).getOffer_photo();
            // An empty photo string becomes null, so Picasso shows the placeholder instead of
            // rejecting an empty path.
            Picasso.with(parent.getContext()).load("".equals(photo) ? null : photo).placeholder(R.mipmap.nophoto).into(offer_imab);

            // price
            final Button button = (Button) v.findViewById(R.id.offer_price);
            button.setTypeface(Global_Class.getFontLight(getActivity()));
            button.setText("Precio :" + al_array.get(position).getOffer_price() +" €");
            // timer.....
            int days = timeSpan.getDays();
            int hours = timeSpan.getHours();
            int minutes = timeSpan.getMinutes();
            System.out.println("Min" +minutes);
            System.out.println("Hr" +hours);
            System.out.println("days" +days);
            // Checks run in order. Positive days show a day count; negative days or hours show
            // Finalizado; zero hours show minutes if they are positive, else Finalizado; anything
            // else shows hours. For example, days 0 and hours 3 give "3 Horas", and days 0, hours
            // 0 and minutes 45 give "45 minutos".
            if (days > 0) {
                duration.setText(timeSpan.getDays() +" Días");
            }
           else if (days < 0) {
                duration.setBackgroundResource(R.drawable.finaliz);
                duration.setText("Finalizado");
            }
            else if (hours < 0) {
                duration.setBackgroundResource(R.drawable.finaliz);
                duration.setText("Finalizado");
            }

               else if (hours == 0) {

                if (minutes > 0){
                    duration.setText(timeSpan.getMinutes() +" minutos");
                }
                else if (minutes == 0){
                    duration.setBackgroundResource(R.drawable.finaliz);
                    duration.setText("Finalizado");
                }
                else {
                    duration.setBackgroundResource(R.drawable.finaliz);
                    duration.setText("Finalizado");
                }
            }
            else {
                duration.setText(timeSpan.getHours() +" Horas");
            }

            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }


  /**
   * Fetches and parses the offers on a background thread, then hands them to the list on the main
   * thread.
   */
  class OfferTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Cleared first so that another run replaces the rows instead of adding to them.
            al_array.clear();

            // getting JSON array from URL
            JSONArray jsonArray = parser.getJSONFromUrl("http://offers.example/apps/tui/adminpannel/getOffers.php");
            System.out.println(jsonArray);
            // A null array, such as when no response was parsed, skips the loop, and the adapter
            // is still set on an empty list.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                String bussiness_id = "", bussiness_name = "", bussiness_email = "", bussiness_phone = "";
                String bussiness_web = "", description = "", category = "", latitude = "", longitude = "", bussiness_image = "";
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String offer_id = jsonObject.getString("id");
                    String offer_title = jsonObject.getString("title");
                    String offer_description = jsonObject.getString("description");
                    String offer_price = jsonObject.getString("price");
                    String offer_duration = jsonObject.getString("duration");
                    // Drops the offer before it reaches al_array, so getView never parses a
                    // malformed duration.
                    if (!isValidDuration(offer_duration)) {
                        continue;
                    }
                    String offer_image = jsonObject.getString("photo");

                    // Each pass overwrites the business fields, so only the last business entry is
                    // kept; an empty array leaves them as empty strings.
                    JSONArray array = jsonObject.getJSONArray("business");
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject object = array.getJSONObject(j);
                        bussiness_id = object.getString("id");
                        bussiness_name = object.getString("name");
                        bussiness_email = object.getString("email");
                        bussiness_phone = object.getString("phone");
                        bussiness_web = object.getString("web");
                        description = object.getString("description");
                        category = object.getString("category");
                        latitude = object.getString("latitude");
                        longitude = object.getString("longitude");
                        bussiness_image = object.getString("photo");


                    }



                    al_array.add(new offer_data(offer_id,offer_title,offer_description,offer_price,offer_duration,offer_image,bussiness_id, bussiness_name
                            , bussiness_email, bussiness_phone, bussiness_web, description, category, latitude, longitude, bussiness_image )
                    );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Posted to the list view because adapters must be set on the main thread; it runs
            // only after the loop has finished filling al_array.
            lv.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lv.setAdapter(new Myadapter());

                    } catch (Exception e) {

                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the main thread after doInBackground returns; the posted adapter may be set
            // before or after this.
            _progressBar.setVisibility(View.GONE);
        }
    }

}
