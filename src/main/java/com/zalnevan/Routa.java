/*
 * Lists routes fetched from a web service and opens a map for the chosen one. onCreateView builds
 * the view once and keeps it in rootView, so when the fragment returns from the back stack the
 * same list is shown and the fetch does not run again; onDestroyView detaches that view from its
 * old container so it can be reused. RouteListTask clears al and fills it in the background with
 * one entry per route in the response. It then installs Adapter over al, plus a click listener
 * that passes the chosen route's fields to Rautes_Maps in a Bundle.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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

public class Routa extends Fragment {

    public ImageDownloaderTask download;

    boolean flag = true;
    ImageButton iv;
    int check=0;
    String title;
    ListView lv;
    TextView textView_notbar;
    ArrayList<JSONObject> jsonObjects = new ArrayList<JSONObject>();
    /**
     * Shared by RouteListTask, Adapter and the click listener; it changes only before the adapter
     * is set, so no data-change notification is needed.
     */
    ArrayList<data> al = new ArrayList<>();
    JSONParser_Array jParsor = new JSONParser_Array();
    JSONArray jArray;
    /**
     * Kept between onCreateView calls; null means the view has not been built yet.
     */
    View rootView = null;
    int image;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.routes_layout, container, false);
            iv = (ImageButton) rootView.findViewById(R.id.image1);

            textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

            // getArguments() must not be null here; the header title and image are set only when a
            // "title" argument exists.
            if (getArguments().getString("title") != null) {
                textView_notbar.setText(getArguments().getString("title"));
                title = getArguments().getString("title");
                ImageView im = (ImageView) rootView.findViewById(R.id.sub_header_image);
                im.setImageResource(getArguments().getInt("title_image"));
                image = getArguments().getInt("title_image");
            }

            rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                }
            });

            lv = (ListView) rootView.findViewById(R.id.listView1);
            download = new ImageDownloaderTask(getActivity());
            // Runs once per built view, because it sits inside the rootView null check.
            new RouteListTask().execute(null, null, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A view still attached to its old container cannot be added to another, so it is removed
        // before onCreateView hands the cached rootView back.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }
    /**
     * tv1, tv2 and img are scratch fields, set anew on each getView call; the per-row views live
     * in the Viewhelper tag.
     */
    class Adapter extends BaseAdapter {
        TextView tv1,tv2;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its Viewhelper tag, so findViewById runs only for
            // newly inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocio_list_design, null);
                tv1 = (TextView) convertView.findViewById(R.id.text_list);
                img = (ImageView) convertView.findViewById(R.id.imageView1);
                convertView.setTag(new Viewhelper(tv1, img));

            } else {
                Viewhelper viewholder = (Viewhelper) convertView.getTag();
                tv1 = viewholder.name;
                img = viewholder.img;
            }
            tv1.setText(al.get(position).name);
            tv1.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            // fit() makes Picasso wait until the ImageView has a size, and nophoto is shown while
            // the image loads.
            Picasso.with(parent.getContext()).load(al.get(position).image).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);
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


    class RouteListTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Cleared on the main thread before the fetch, so repeated runs do not duplicate rows.
            al.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A blocking network call, allowed here because doInBackground runs off the main
            // thread.
            jArray = jParsor.getJSONFromUrl("https://routes-app.example/webservices/getRutas.php");

            for (int i = 0; i < jArray.length(); i++) {
                // An element missing any of the ten keys is skipped by the empty catch; the others
                // keep the response order.
                try {
                    JSONObject jObj = jArray.getJSONObject(i);
                    String rid = jObj.getString("rid");
                    String nombre = jObj.getString("nombre");//////////Title
                    String duracion = jObj.getString("duracion");////////duration
                    String tipo = jObj.getString("tipo");
                    String dificultad = jObj.getString("dificultad");
                    String altura = jObj.getString("altura");
                    String distancia = jObj.getString("distancia");
                    String pdf = jObj.getString("pdf");
                    String json = jObj.getString("json");
                    String image = jObj.getString("image");
                    al.add(new data(rid, nombre, duracion, distancia, image, pdf, json, tipo, dificultad, altura));
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread once the fetch is done, so the progress bar hides only after
            // al is filled.
            rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
            Adapter adapter = new Adapter();
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // These are the keys Rautes_Maps reads: json for the route geometry, pdf for
                    // its pdf_viewer, the text fields for its details and title_image for the
                    // header.
                    Bundle args = new Bundle();
                    args.putString("id", al.get(position).id);
                    args.putString("name", al.get(position).name);
                    args.putString("distance", al.get(position).distance);
                    args.putString("duracion", al.get(position).duracion);
                    args.putString("pdf", al.get(position).pdf);
                    args.putString("json", al.get(position).json);
                    args.putString("tipo", al.get(position).tipo);
                    args.putString("dificultad", al.get(position).dificultad);
                    args.putString("altura", al.get(position).altura);
                    args.putInt("title_image", R.mipmap.ruta_black);

                    Fragment f = new Rautes_Maps();
                    f.setArguments(args);
                    // replace with addToBackStack keeps this fragment, and its cached rootView,
                    // for the return via Back.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, f).addToBackStack(null).commit();
                    flag = false;
                    System.out.println(position);
                }
            });
            super.onPostExecute(s);
        }
    }

    /**
     * All values are kept as the strings the server sent.
     */
    class data {
        String name, id, distance, duracion, image, pdf, json, tipo, dificultad, altura;
        data(String id, String name, String duration, String distance, String image, String pdf, String json, String tipo, String dificultad, String altura) {
            this.id = id;
            this.name = name;
            this.duracion = duration;
            this.image = image;
            this.distance = distance;
            this.pdf = pdf;
            this.json = json;
            this.tipo = tipo;
            this.dificultad = dificultad;
            this.altura = altura;
        }
    }

}
