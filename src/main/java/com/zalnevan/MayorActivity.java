/*
 * Shows questions and their answers from a JSON feed in an expandable list, with one group per
 * question and its answer as the only child, plus a button to ask a new question. Each onResume
 * calls GetData, which waits one second and then fetches on a new thread. An AsyncTask parses the
 * response into groupList and childList. On success, it swaps a fresh SampleExpandableListFragment
 * into expandableListFragment with an adapter over those lists. The view tree is kept in rootView
 * and reused on later onCreateView calls. title and image are static, so the class holds the last
 * arguments given to any instance.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.getURLData;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.reside_menue.ResideMenu;
import com.valraren.CircularRevealView;
import com.valraren.Main_activity;
import com.valraren.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MayorActivity extends Fragment implements
        SampleExpandableListFragment.ExpandableListListenerProvider {
    public static int image;
    public static String title = "";
    CircleProgressBar _progressBar;
    public static CircularRevealView revealView;
    public static ArrayList<String> offer = new ArrayList<String>();
    public static ArrayList<String> arrayList = new ArrayList<String>();
    /**
     * Kept across view recreation, so returning from the back stack reuses the same tree instead
     * of inflating again.
     */
    View rootView=null;
    /**
     * Lines up with groupList by index: child list i holds the answer for group i.
     */
    List<Group> groupList=new ArrayList<Group>();
    List<List<Child>> childList=new ArrayList<List<Child>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   if(rootView == null) {
       rootView = inflater.inflate(R.layout.activity_main, container, false);
   }

        // Arguments set the bar title and image; when none are given, a reused rootView keeps
        // those of an earlier call.
        if (getArguments() != null) {

            TextView notbar = (TextView) rootView
                    .findViewById(R.id.textView_notbar);

            notbar.setText(getArguments().getString("title"));
            notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            title = getArguments().getString("title");
            ImageView imageView = (ImageView) rootView
                    .findViewById(R.id.sub_header_image);
            imageView.setImageResource(getArguments()
                    .getInt("title_image"));

            image = getArguments().getInt("title_image");
        }


        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        _progressBar=(CircleProgressBar) rootView.findViewById(R.id.progressBar);
        _progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        Button ask = (Button) rootView.findViewById(R.id.ask);
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Arguments are read at tap time and must be present, so Ask_Questions gets the
                // same title and image as this screen.
                bundle.putString("title", getArguments().getString("title"));
                bundle.putInt("title_image", getArguments().getInt("title_image"));
                Fragment fragment = new Ask_Questions();
                fragment.setArguments(bundle);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_fragment,
                                fragment).addToBackStack(null).commit();
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * Every resume reloads, for instance when coming back from Ask_Questions, so the list reflects
     * the latest feed.
     */
    public
    void onResume() {
        super.onResume();
        GetData();
        System.out.println("From the Resume");
    }
    public void GetData() {
        // The runnable runs on a thread of its own, started on the main thread after 1 s, and
        // get() waits there for getURLData's result.
        final Runnable fetch = new Runnable() {
            @Override
            public void run() {

                // arrayList is static and is cleared from the worker thread at the start of each
                // fetch.
                arrayList.clear();
                String response = null;
                // The endpoint is built from the shared base URL in Global_Class.
                String url = Global_Class.APP_URL1+"getQues.php";
                try {
                    response = new getURLData().execute(url).get();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    String finalResponse = response;
                    new AsyncTask<String, Integer, String>() {
                        protected void onPreExecute() {

                            super.onPreExecute();
                            // Fresh lists for this load, so the adapter shown meanwhile keeps its own.
                            try {
                                groupList=new ArrayList<Group>();
                                childList=new ArrayList<List<Child>>();
                            }catch (Exception e){

                            }
                        }

                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            // Left or stopped before the load ended: the next onResume loads again.
                            if (!isResumed()) {
                                return;
                            }

                                    _progressBar.setVisibility(View.GONE);
                                    // Each successful load builds a new nested list fragment,
                                    // which replaces the one shown before.
                                    final SampleExpandableListFragment fragment=SampleExpandableListFragment.newInstance(getString(R.string.emptyText));
                                    getFragmentManager().beginTransaction().replace(R.id.expandableListFragment,fragment).commit();
                                    // The adapter goes to the new fragment right after commit()
                                    // schedules the swap; it wraps the lists created for this load
                                    // and the shared regular font.
                                    fragment.setListAdapter(new
                                            SampleExpandableListAdapter(getActivity(),groupList,childList
                                                    ,Global_Class.getFont(getActivity())));

                        }

                        @Override
                        protected String doInBackground(String... params) {
                            System.out.println("Responce " + params[0]);

                            JSONArray jArray;
                            try {
                                // A response that is not a JSON array throws; the outer catch
                                // prints it and the lists stay empty, so the new list fragment
                                // gets no groups.
                                jArray = new JSONArray(finalResponse);
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        Group mGroups=new Group();
                                        JSONObject jObject = jArray.getJSONObject(i);
                                        // The nid value is discarded, but the call throws
                                        // JSONException when nid is missing or not numeric, so
                                        // such an entry is skipped.
                                        jObject.getInt("nid");
                                        mGroups.name= jObject.getString("pregunta");//Question

                                        Child mChild=new Child();
                                        List<Child> arrayListChild=new ArrayList<Child>();
                                        // A missing "respuesta" throws here, before the group is
                                        // added, so the item is skipped whole.
                                        mChild.name=jObject.getString("respuesta");
                                        arrayListChild.add(mChild);
                                        groupList.add(mGroups);
                                        childList.add(arrayListChild);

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
                } else {
                    // The request failed: the spinner gives way to a notice while the screen is shown.
                    _progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            // isResumed keeps the toast from showing once the screen has been
                            // left.
                            if (isResumed()) {
                                _progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "The questions could not be loaded.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        };
        // The Handler is created on the main thread during onResume, so after 1000 ms the new
        // thread is started from there and the blocking get() above runs off the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(fetch).start();
            }
        }, 1000);
    }


    /**
     * Each call returns a new listener; returning false from both click callbacks leaves the
     * ExpandableListView to expand and collapse groups as usual.
     */
    @Override
    public SampleExpandableListFragment.ExpandableListListener getExpandableListListener() {
        return new SampleExpandableListFragment.ExpandableListListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                return false;
            }

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                return false;
            }

            @Override
            public void onGroupExpand(int groupPosition) {

            }

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        };

    }

}
