/*
 * Fragment that builds the home screen: a news headline with its image, one agenda entry with a
 * day and month badge, and today's minimum, maximum and current temperature with a condition icon.
 * onCreateView inflates and wires the view once and keeps it in rootView, so later calls return
 * the same view. Each onStart schedules a fetch one second later on a new thread, which waits for
 * the web service response and hands it to an AsyncTask. That task parses the JSON into fields in
 * the background, and onPostExecute copies those fields into the views. Tapping the news image or
 * the agenda block opens agenda_detail with a bundle built from the same fields, and onDestroyView
 * detaches the kept view so it can be attached again.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;
import EvbeTro.Utils;

import PelneLor.getURLData;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.valraren.CircularRevealView;
import com.valraren.Main_activity;
import com.valraren.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Holds the parsed content in plain fields that the background parse writes and the UI callbacks
 * read, so nothing ties the views to the data except the order in which the fetch runs.
 */
public class Main_Screen extends Fragment {

    ImageDownloaderTask download;
    View rootView;
    TextView textView, title, date, newz_detail, TV_DATE, noticias, agent_main, tempo_hoy, textView_wh_maxima, min, textView_wh_minima, textView2, textView_whther_curr_temp;
    ImageView IV_news_image;
    ImageView imageView_whether_curr;
    /**
     * News and agenda values set by doInBackground; they stay null until a parse reaches them, and
     * the click listeners read whatever value they hold at click time.
     */
    String news_image, text_news, date_text, news_link, title_news, agenda_date, title_agenda, agenda_text_news, agenda_new_image;
    /**
     * Weather strings from the top level of the response; type must hold an integer code for the
     * icon switch to run.
     */
    String today_min, today_max, current_temp, type;
    TextView news_title, tv_tiempo;
    Bitmap btp_img;
    Handler handler;
    RelativeLayout layout;
    /**
     * Display size in pixels, captured in onCreateView and read by revealFromTop.
     */
    int maxX, maxY;
    protected TextView mRootStatusSummary;
    private static final int BG_PRIO = 10;
    private View selectedView;
    /**
     * revealFromTop calls reveal on this view, so it has to be set before that method runs.
     */
    private CircularRevealView revealView;
    private int backgroundColor;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all setup
     * happens in the lifecycle methods rather than here.
     */
    public Main_Screen() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; when the fragment returns from the back stack, the existing
        // rootView is returned with its listeners and loaded text intact.
        if (rootView == null) {
        	
        	// widthPixels is in physical pixels, not dp, so the choice below depends on the
        	// device's resolution rather than its density.
        	DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        	int height = displayMetrics.heightPixels;
        	int width = displayMetrics.widthPixels;
        	
        	
        	System.out.println("height :" + height);
        	
        	// Small screens get the compact layout
        	if(width <= 480){
        		// For example, a 480 px wide screen takes this branch, while a 1080 px wide screen
        		// inflates the main layout; both layouts must contain every id looked up below.
        		rootView = inflater.inflate(R.layout.main_screen, container, false);
        	}else{
        		rootView = inflater.inflate(R.layout.main, container, false);
        	}
            download = new ImageDownloaderTask(getActivity());
            IV_news_image = (ImageView) rootView.findViewById(R.id.news_image);
            news_title = (TextView) rootView.findViewById(R.id.paralex_title_main);
            news_title.setTypeface(Global_Class.getFontBold(getActivity()));
            textView = (TextView) rootView.findViewById(R.id.tv_CalenderdateMonth);
            textView.setTypeface(Global_Class.getFont(getActivity()));
            date = (TextView) rootView.findViewById(R.id.tv_Calenderyear);
            date.setTypeface(Global_Class.getFont(getActivity()));
            TV_DATE = (TextView) rootView.findViewById(R.id.tv_date);
            TV_DATE.setTypeface(Global_Class.getFontBold(getActivity()));
            newz_detail = (TextView) rootView.findViewById(R.id.tv_CalendernewzDetail);
            newz_detail.setTypeface(Global_Class.getFont(getActivity()));
            title = (TextView) rootView.findViewById(R.id.tv_Calendernewzheading);
            title.setTypeface(Global_Class.getFontBold(getActivity()));
            noticias = (TextView) rootView.findViewById(R.id.noticias);
            noticias.setTypeface(Global_Class.getFont(getActivity()));
            agent_main = (TextView) rootView.findViewById(R.id.agent_main);
            agent_main.setTypeface(Global_Class.getFont(getActivity()));
            tempo_hoy = (TextView) rootView.findViewById(R.id.agent_main);
            tempo_hoy.setTypeface(Global_Class.getFont(getActivity()));
            textView_wh_minima = (TextView) rootView.findViewById(R.id.textView_wh_minima);
            title.setTypeface(Global_Class.getFontBold(getActivity()));
            title.setTypeface(Global_Class.getFontBold(getActivity()));

            rootView.findViewById(R.id.first).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            rootView.findViewById(R.id.second).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new Incidencias_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("title_image", R.mipmap.incidencias_black);
                    bundle.putString("title", Global_Class.Default_Titles().get(5));
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                }
            });
            // A view keeps a single click listener, so this one replaces the empty listener set on
            // first above, and taps on first open Incidencias_enviar.
            rootView.findViewById(R.id.first).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new Incidencias_enviar();
                    Bundle bundle = new Bundle();
                    bundle.putInt("title_image", R.mipmap.incidencias_black);
                    bundle.putString("title", Global_Class.Default_Titles().get(5));
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                }
            });
            textView_wh_maxima = (TextView) rootView.findViewById(R.id.textView_wh_maxima);
            textView_wh_minima.setTypeface(Global_Class.getFontBold(getActivity()));
            min = (TextView) rootView.findViewById(R.id.min);
            min.setTypeface(Global_Class.getFontBold(getActivity()));
            textView2 = (TextView) rootView.findViewById(R.id.textView2);
            textView2.setTypeface(Global_Class.getFontBold(getActivity()));
            imageView_whether_curr = (ImageView) rootView.findViewById(R.id.imageView_whether_curr);

            // title was given the bold face earlier; this later call is the one that stays in
            // effect.
            title.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            tv_tiempo = (TextView) rootView.findViewById(R.id.textView_whther_curr_temp);


            // getSize reports the usable display area, which can be smaller than the
            // DisplayMetrics values read above.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            maxX = size.x;
            maxY = size.y;


            // If the image is tapped before the first parse finishes, every string in this bundle
            // is null, and the detail screen receives nulls.
            IV_news_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString("title", title_news);
                    bundle.putString("date1", date_text);
                    bundle.putString("detail1", text_news);
                    bundle.putInt("title_image", R.mipmap.noticias_black);
                    bundle.putString("img", news_image);
                    bundle.putString("NoteBar", "Noticias");
                    bundle.putString("news_link", news_link);
                    bundle.putInt("pos", 0);
                    bundle.putString("activity", "news");
                    agenda_detail detailFragment = new agenda_detail();
                    detailFragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, detailFragment)
                            .addToBackStack(null).commit();


                }
            });

            // Title and detail are read from the child views inside the clicked view, so the
            // tv_Calendernewzheading and tv_CalendernewzDetail ids must be descendants of ll_main.
            // The date comes from agenda_date, not from the screen.
            rootView.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);

                    TextView title = (TextView) v.findViewById(R.id.tv_Calendernewzheading);
                    TextView tv_CalendernewzDetail = (TextView) v.findViewById(R.id.tv_CalendernewzDetail);

                    // The title and detail are whatever onPostExecute last wrote into these views,
                    // while the date and image come straight from the fields.
                    bundle.putString("title", title.getText().toString());
                    bundle.putString("date1", agenda_date);
                    bundle.putString("detail1", tv_CalendernewzDetail.getText().toString());
                    bundle.putString("img", agenda_new_image);
                    bundle.putInt("title_image", R.mipmap.agenda_black);
                    bundle.putString("NoteBar", "Agenda");
                    bundle.putInt("pos", 0);
                    bundle.putString("activity", "agenda");
                    agenda_detail fragment = new agenda_detail();
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment)
                            .addToBackStack(null).commit();
                }
            });


            rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast throws ClassCastException if this fragment is hosted by any
                    // activity other than Main_activity.
                    Main_activity mActivity = (Main_activity) getActivity();
                    ResideMenu resideMenu = mActivity.getResideMenu();
                    resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                    // The ignored view is registered again on every tap, after the menu has been
                    // asked to open.
                    resideMenu.addIgnoredView((FrameLayout) mActivity.findViewById(R.id.ignored_view));
                }
            });
        }


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fetch starts on a thread of its own one second after every onStart. Returning to
        // this fragment fetches and parses again.
        final Runnable fetch = new Runnable() {
            @Override
            public void run() {

                String url = "http://portal.example/webservices/getStart.php";
                String responce = null;
                try {
                    // get() does not return until the request task finishes, so this runnable
                    // stays on its own thread until then, not on the main one. A failure leaves
                    // responce null, and nothing below runs; the progress bar stays visible.
                    responce = new getURLData().execute(url).get();
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // The parse and the view updates are skipped entirely when no response arrived, so
                // the screen keeps whatever it showed before.
                if (responce != null) {

                    // Created and executed from the fetch thread; the parsed values go into fields
                    // and not into the result, and onPostExecute reads them afterwards.
                    new AsyncTask<String, Integer, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            // The whole response body is printed to standard output on each fetch.
                            System.out.println("Responce " + params[0]);

                            try {
                                JSONObject jsonObject = new JSONObject(params[0]);

                                // getJSONObject and getString throw JSONException when a key is
                                // missing, which jumps to the catch; fields assigned before that
                                // point get the new values, and later ones keep their old values,
                                // or null on the first run.
                                title_news = jsonObject.getJSONObject("noticias").getString("title");

                                // A news item without an image key gets a fixed placeholder image
                                // address, so news_image is never left empty by a successful
                                // parse.
                                if (jsonObject.getJSONObject("noticias").has("image")) {
                                    news_image = jsonObject.getJSONObject("noticias").getString("image");
                                } else {
                                    news_image = "http://portal.example/sites/default/files/nophoto.jpg";
                                }

                                news_link = jsonObject.getJSONObject("noticias").getString("link");
                                String date = jsonObject.getJSONObject("noticias").getString("created");

                                // created is treated as epoch seconds; getDate turns it into a
                                // dd/MM/yyyy string in GMT-4.
                                date_text = getDate(date);

                                // Html.fromHtml turns the HTML body into styled text, and toString
                                // drops the styling, leaving only the plain characters for
                                // display.
                                text_news = Html.fromHtml(jsonObject.getJSONObject("noticias").getString("text_news")).toString();

                                title_agenda = jsonObject.getJSONObject("agenda").getString("title");

                                if (jsonObject.getJSONObject("agenda").has("image")) {
                                    agenda_new_image = jsonObject.getJSONObject("agenda").getString("image");
                                } else {
                                    agenda_new_image = "http://portal.example/sites/default/files/nophoto.jpg";
                                }
                                agenda_text_news = Html.fromHtml(jsonObject.getJSONObject("agenda").getString("text_news")).toString();
                                // The agenda link is added to the shared Utils.event collection on
                                // each parse that gets this far, which includes every revisit that
                                // triggers a new fetch.
                                Utils.event.add(jsonObject.getJSONObject("agenda").getString("link"));

                                // Reformat "yyyy-MM-dd hh:mm" style value into "dd/MM/yyyy"
                                String field_fecha_value = jsonObject.getJSONObject("agenda").getString("field_fecha_value");
                                // Tracing a value shaped "yyyy-MM-dd hh:mm": the last dash falls
                                // just before the day, so dateSt becomes "yyyy-MM" and ss becomes
                                // "dd hh:mm". A value with no dash makes lastIndexOf return -1,
                                // and substring throws.
                                String dateSt = field_fecha_value.substring(0, field_fecha_value.lastIndexOf("-"));
                                String ss = field_fecha_value.substring(field_fecha_value.lastIndexOf("-") + 1, field_fecha_value.length());

                                String dateS[] = dateSt.split("-");

                                String ss1[] = ss.split(" ");

                                // dateS[0] is the year and dateS[1] the month, and ss1[0] is the
                                // day with the time cut off at the space, giving "dd/MM/yyyy".
                                agenda_date = ss1[0] + "/" + dateS[1] + "/" + dateS[0];

                                // The four weather values are read last, so any earlier failure in
                                // the news or agenda part leaves them unchanged.
                                today_min = jsonObject.getString("today_min");
                                today_max = jsonObject.getString("today_max");
                                current_temp = jsonObject.getString("current_temp");
                                type = jsonObject.getString("current_temp_code");


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // The return value is never read; onPostExecute works only from the
                            // fields.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);


                            // One try covers every view update. If agenda_date is null after a
                            // failed parse, or a month or code is not numeric, the exception skips
                            // all later updates without any message. The progress bar is hidden
                            // first, so the content view still appears.
                            try {
                                rootView.findViewById(R.id.progressBar2).setVisibility(View.GONE);
                                rootView.findViewById(R.id.view).setVisibility(View.VISIBLE);

                                // Picasso loads asynchronously and shows the nophoto placeholder
                                // until the news_image download finishes or fails.
                                Picasso.with(getActivity())
                                        .load(news_image)
                                        .placeholder(R.mipmap.nophoto)
                                        .into(IV_news_image);


                                // The agenda card uses title_agenda and agenda_text_news here; the
                                // news body text_news is only passed on through the image click.
                                news_title.setText(title_news);
                                title.setText(title_agenda);
                                newz_detail.setText(agenda_text_news);
                                // agenda_date holds the "dd/MM/yyyy" string built in
                                // doInBackground. So dates[0] is the day and dates[1] is the month
                                // number.
                                String[] dates = agenda_date.split("/");
                                TV_DATE.setText(dates[0]);

                                // parseInt accepts a leading zero, so "05" gives 5 and the badge
                                // shows "MAY"; a non-numeric month throws and skips the rest of
                                // the update.
                                int month = Integer.parseInt(dates[1]);
                                System.out.println("Week " + month);

                                // A month outside 1 to 12 falls to default and leaves the month
                                // text as it was.
                                switch (month) {
                                    case 1:

                                        textView.setText("ENE");
                                        break;
                                    case 2:

                                        textView.setText("FEB");

                                        break;
                                    case 3:

                                        textView.setText("MAR");

                                        break;
                                    case 4:

                                        textView.setText("ABR");

                                        break;
                                    case 5:
                                        textView.setText("MAY");

                                        break;
                                    case 6:
                                        textView.setText("JUN");

                                        break;

                                    case 7:
                                        textView.setText("JUL");

                                        break;
                                    case 8:
                                        textView.setText("AGO");

                                        break;
                                    case 9:
                                        textView.setText("SEP");

                                        break;

                                    case 10:
                                        textView.setText("OCT");

                                        break;
                                    case 11:
                                        textView.setText("NOV");

                                        break;
                                    case 12:
                                        textView.setText("DIC");

                                        break;
                                    default:
                                        break;
                                }


                                textView_wh_minima.setText(today_min);
                                textView_wh_maxima.setText(today_max);
                                tv_tiempo.setText(current_temp);

                                // The inner try keeps a font failure from skipping the weather
                                // icon below.
                                try {
                                    textView_wh_maxima.setTypeface(Global_Class.getFontBold(getActivity()));
                                    tv_tiempo.setTypeface(Global_Class.getFontSemiBold(getActivity()));
                                } catch (Exception e) {
                                }


                                // Several listed codes share an icon: fourteen map to w6, nine to
                                // w4, and 374 and 377 to w2. Any code not listed falls to default
                                // and shows sunny1, the same as 113.
                                System.out.println(type);

                                // Map the weather condition code to an icon
                                switch (Integer.parseInt(type)) {
                                    case 113:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.sunny1);

                                        break;
                                    case 116:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w7);

                                        break;
                                    case 119:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w10);

                                        break;
                                    case 143:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w9);

                                        break;
                                    case 176:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w5);

                                        break;
                                    case 263:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 266:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 284:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 293:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 296:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 299:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 302:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 305:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 308:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 311:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 314:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);

                                        break;
                                    case 323:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);

                                        break;

                                    case 326:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);

                                        break;
                                    case 329:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);

                                        break;

                                    case 332:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);

                                        break;
                                    case 335:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);

                                        break;
                                    case 338:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);

                                        break;

                                    case 365:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);
                                        break;
                                    case 371:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);
                                        break;
                                    case 374:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w2);
                                        break;
                                    case 377:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w2);
                                        break;
                                    case 386:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);
                                        break;
                                    case 389:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w6);
                                        break;
                                    case 392:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);
                                        break;
                                    case 395:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.w4);
                                        break;
                                    default:
                                        imageView_whether_curr.setBackgroundResource(R.mipmap.sunny1);
                                        break;
                                }
                            } catch (Exception e) {
                            }


                        }
                    }.execute(responce);
                }

            }
        };
        // Created on the main thread in onStart, so the delayed runnable runs on the main looper;
        // starting a separate thread there keeps the blocking get() off the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new thread is started on each onStart, so quick stop and start cycles can
                // leave more than one fetch running at once.
                new Thread(fetch).start();
            }
        }, 1000);


    }


    /**
     * The input is read as seconds since the epoch, which is why it is multiplied by 1000. For
     * example, "86400" becomes 86,400,000 ms. Text that is not a number throws
     * NumberFormatException. That exception is caught by the caller's parse block.
     */
    public String getDate(String seconds) {
        // Create a DateFormatter object for displaying date in specified format.
        Date date = new Date(Long.parseLong(seconds) * 1000L);
        // A new formatter on each call means no SimpleDateFormat instance is shared between the
        // fetch threads that call this method.
        SimpleDateFormat dateFormater = new SimpleDateFormat("dd/MM/yyyy");

        // Formatting in GMT-4 means an instant in the first four hours of a UTC day is shown as
        // the previous day's date.
        dateFormater.setTimeZone(TimeZone.getTimeZone("GMT-4"));

        return dateFormater.format(date);
    }

    /**
     * Picasso delivers these callbacks on the main thread; onDestroyView cancels any request bound
     * to this target.
     */
    Target target = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

            // The bitmap becomes the view's background drawable, drawn behind any image content
            // that the view also holds.
            IV_news_image.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Applies to whichever thread calls it; Android uses Linux nice values, so a larger number
     * means a lower priority.
     */
    private static void setThreadPrio(int prio) {
        android.os.Process.setThreadPriority(prio);
    }

    /**
     * Returns the center of target in coordinates relative to src's top-left corner on screen.
     */
    private Point getLocationInView(View src, View target) {
        final int[] srcLocation = new int[2];
        src.getLocationOnScreen(srcLocation);

        final int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);

        // Example: src at (100, 200) and a 40 by 20 target at (150, 260) give (150 - 100 + 20, 260
        // - 200 + 10) = (70, 70).
        targetLocation[0] = targetLocation[0] - srcLocation[0] + target.getWidth() / 2;
        targetLocation[1] = targetLocation[1] - srcLocation[1] + target.getHeight() / 2;

        return new Point(targetLocation[0], targetLocation[1]);
    }

    /**
     * The reveal starts from the center of the display size recorded in onCreateView, not from the
     * top, so onCreateView must run first.
     */
    public void revealFromTop() {
        int colorFrom = Color.parseColor("#ffffff");

        Point pos = new Point(maxX / 2, maxY / 2);
        // The starting radius is half of tv_tiempo's current height, which is zero if that view
        // has not been laid out yet.
        revealView.reveal(pos.x, pos.y, colorFrom
                , tv_tiempo.getHeight() / 2, 440, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A view that still has a parent cannot be added to another container, so the kept
        // rootView is removed here; otherwise, returning it from onCreateView would throw
        // IllegalStateException.
        if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);

        Picasso.with(getActivity()).cancelRequest(target);
    }

}
