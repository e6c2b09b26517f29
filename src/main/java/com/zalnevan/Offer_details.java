/*
 * Shows one offer and the business behind it, built from strings passed in the fragment's
 * arguments. onCreateView copies each argument into a field, fills the text and image views, and
 * enables the phone, web, mail and route buttons only when the matching value is not an empty
 * string. The click listeners read those same fields later, so the arguments must be set before
 * the fragment is shown. Tapping the business panel passes the business fields on to a
 * farmesia_details fragment, and the share, dial, browser and mail buttons hand off to other apps
 * through intents.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.FontTextView;
import PelneLor.FontTextView_Bold;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

/**
 * The fields below outlive onCreateView so that the anonymous click listeners created there can
 * still read the views and values after it returns.
 */
public class Offer_details extends Fragment {

    TextView tv_NoteBar, tv_incidencias, tv_Avisos, tv_Plenos, tv_actividades, tv_Twitter, tv_facebook, tv_web,
            tv_radio, tv_train, tv_bus, tv_map, tv_noti, tv_ocio,tv_offer,tv_language,tv_multi,tv_reserve,tv_history,tv_calender,tv_directorio,tv_tiempo, textView_notbar;
    private ResideMenu resideMenu;
    String drawer_text = "Noticias~Agenda~Actividades~Directorio~Bus~Radio~Mapas~Weather~Ocio~Multimedia~Historia~Incidencias~Avisos~Traductor";
    FontTextView bess_desc,desc;
    FontTextView_Bold business_name_view,offer_title;
    PopupWindow popup;
    Button bt_offer_price,offer_hours,phone,mail,web,sharing,route,menu;
    AlertDialog.Builder builder;
    ImageView image_details,business_image;
    Point p;
    /**
     * These hold the raw argument strings. For phone, web, mail, lat and lng, an empty string
     * means the business has no such value, and later steps test for it with equals("").
     */
    String offer_desc,offer_name,offer_price,offer_photo,buss_name,buss_web,buss_desc,buss_phone,buss_mail,buss_photo,buss_lat,buss_lng,id;
    /**
     * Set only when both coordinates are non-empty; otherwise it stays null.
     */
    LatLng fromPosition;
    /**
     * Either the exact word "Finalizado", which marks an ended offer, or text that is shown on the
     * hours button unchanged.
     */
    String left_days;
    Typeface face;
    CheckBox _english, _spainish, _french, _italian, _german;
    ListView lv1;
    int check=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.offer_details, container, false);

        // The menu button casts the host activity to Main_activity to reach its shared ResideMenu
        // and slides it open from the left.
        root.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Main_activity mainActivity = (Main_activity) getActivity();
                resideMenu = mainActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        tv_NoteBar =(TextView) root.findViewById(R.id.textView_notbar);
        tv_NoteBar.setTypeface( Global_Class.getFontLight(getActivity()));
        // The header text and icon are replaced only when a title was passed. The icon comes from
        // the "title_image" int argument.
        if(getArguments().getString("title")!=null) {
            tv_NoteBar.setText(getArguments().getString("title"));
            ImageView image =(ImageView) root.findViewById(R.id.sub_header_image);
            image.setImageResource(getArguments().getInt("title_image"));
        }
        offer_photo=getArguments().getString("offer_image");
        offer_name=getArguments().getString("offer_name");
        offer_desc=getArguments().getString("offer_desc");
        offer_price=getArguments().getString("offer_price");
        buss_name=getArguments().getString("business_name");
        buss_web=getArguments().getString("business_web");
        buss_desc=getArguments().getString("business_desc");
        buss_phone=getArguments().getString("business_phone");
        buss_mail=getArguments().getString("business_mail");
        buss_photo=getArguments().getString("busiess_image");
        buss_lat=getArguments().getString("business_lat");
        buss_lng=getArguments().getString("business_lng");

        left_days=getArguments().getString("left_days");
        id=getArguments().getString("id");

        System.out.println(buss_lat+" "+buss_lng);
        // Businesses without a location have empty coordinates
        if(!buss_lat.equals("")&&!buss_lng.equals("")) {
            // Double.parseDouble throws NumberFormatException for text that is not a number, so
            // each non-empty coordinate must be numeric. For example, "37.17" and "-3.72" become a
            // LatLng of (37.17, -3.72).
            fromPosition = new LatLng(Double.parseDouble(buss_lat), Double.parseDouble(buss_lng));
        }

        offer_hours=(Button)root.findViewById(R.id.offer_hours);
        offer_hours.setTypeface(Global_Class.getFontLight(getActivity()));
        // This is an exact, case-sensitive match. Only "Finalizado" swaps in the ended background;
        // any other value, such as a count of days left, is shown as given on the default
        // background.
        if(left_days.equals("Finalizado")){

            offer_hours.setBackgroundResource(R.drawable.finaliz);
            offer_hours.setText("Finalizado");
        }else {

            offer_hours.setText(left_days);
        }
        image_details=(ImageView)root.findViewById(R.id.image_details);
        business_image=(ImageView)root.findViewById(R.id.business_image);
        bt_offer_price=(Button)root.findViewById(R.id.offer_price);
        bt_offer_price.setTypeface(Global_Class.getFontLight(getActivity()));
        phone=(Button)root.findViewById(R.id.phone);
        mail=(Button)root.findViewById(R.id.mail);
        web=(Button)root.findViewById(R.id.web);
        sharing=(Button)root.findViewById(R.id.sharing);
        route=(Button)root.findViewById(R.id.route);

        offer_title=(FontTextView_Bold)root.findViewById(R.id.offer_title);
        business_name_view=(FontTextView_Bold)root.findViewById(R.id.buss_name);
        bess_desc=(FontTextView)root.findViewById(R.id.bess_desc);
        desc=(FontTextView)root.findViewById(R.id.desc);

        RelativeLayout business_rl=(RelativeLayout) root.findViewById(R.id.business_rl);

        business_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg = new Bundle();
                arg.putString("business_image",buss_photo);
                arg.putString("business_name",buss_name);
                arg.putString("business_desc",buss_desc);
                arg.putString("business_phone",buss_phone);
                arg.putString("business_mail",buss_mail);
                arg.putString("business_web",buss_web);
                arg.putString("business_lat",buss_lat);
                arg.putString("business_lng",buss_lng);
                arg.putString("business_id",id);
                arg.putString("title","Guía de Empresas");
                arg.putInt("title_image", R.mipmap.empersias_black);

                Fragment nextFragment = new farmesia_details();
                nextFragment.setArguments(arg);
                // replace swaps out the main_fragment container. addToBackStack(null) lets Back
                // return to this offer.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, nextFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        loadImage(offer_photo, image_details);
        loadImage(buss_photo,business_image);
        // The label is built by concatenation, so a price of "12.50" shows as "Precio: 12.50 €".
        bt_offer_price.setText("Precio: "+offer_price+" €");
        setText(offer_name, offer_title);
        setText(buss_name,business_name_view);
        setText(buss_desc,bess_desc);
        setText(offer_desc,desc);
        // An empty number gets the inactive icon and a disabled button with no listener. Any other
        // value gets a listener that opens the dialer.
        if(buss_phone.equals("")){

            phone.setBackgroundResource(R.mipmap.phoneinactive);
            phone.setEnabled(false);
        }else {

            phone.setBackgroundResource(R.mipmap.smart_phone);
            phone.setEnabled(true);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    makeCall(buss_phone);
                }
            });
        }
        // The web button follows the same empty-means-disabled rule as phone.
        if(buss_web.equals("")){

            web.setBackgroundResource(R.mipmap.webinactive);
            web.setEnabled(false);
        }else {

            web.setBackgroundResource(R.mipmap.webactive);
            web.setEnabled(true);
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!buss_web.startsWith("http://") && !buss_web.startsWith("https://"))
                        buss_web = "http://" + buss_web;
                    // ACTION_VIEW with an http or https Uri is normally handled by a browser app.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buss_web));
                    startActivity(browserIntent);
                }
            });

        }
        // The mail button is enabled only when an address was passed. It builds its intent from
        // buss_mail in sendEmail.
        if (buss_mail.equals("")){

            mail.setBackgroundResource(R.mipmap.mailinactive);
            mail.setEnabled(false);
        }else {

            mail.setBackgroundResource(R.mipmap.mailactive);
            mail.setEnabled(true);
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sendEmail();
                }
            });
        }
        // Sharing is always enabled. It sends plain text with the offer name, price and photo
        // address on separate lines, through the system chooser.
        sharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, offer_name + "\n" + offer_price+"\n"+offer_photo);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this Link!");
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });


        // This uses the same both-coordinates-non-empty test that decides whether fromPosition is
        // set.
        if(!buss_lat.equals("")&&!buss_lng.equals("")){
            route.setBackgroundResource(R.mipmap.routeactive);
            route.setEnabled(true);
            route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else {

            route.setBackgroundResource(R.mipmap.routeinactive);
            route.setEnabled(false);
        }


        return root;
    }

    /**
     * This forwards the text to the view as is, with no empty or null check.
     */
    public void setText(String text,TextView view){


            view.setText(text);

    }

    /**
     * Picasso shows the nophoto placeholder until the image arrives; an empty address shows only
     * the placeholder.
     */
    public void loadImage(String url, ImageView image) {
        // "".equals(url) is written with the literal first so a null url does not throw here.
        Picasso.with(getActivity()).load("".equals(url) ? null : url).placeholder(R.mipmap.nophoto).into(image, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in from the "tel:" Uri. The user
     * still has to press call, so no call permission is used.
     */
    private void makeCall(String number) {
        System.out.println(number);
        if (number != "" || number != null) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    protected void sendEmail() {
        Log.i("Send email", "");

        // The recipient goes in through EXTRA_EMAIL as an array with one element. CC is an array
        // with a single empty string.
        String[] TO = {""+buss_mail};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Request from Alhendin");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        // If no activity can take the intent, ActivityNotFoundException is caught and nothing is
        // shown to the user.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
        }
    }
}
