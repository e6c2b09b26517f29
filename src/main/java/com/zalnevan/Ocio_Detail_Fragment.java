/*
 * Detail screen for one place or event, built from fragment arguments: name, image URL,
 * coordinates, contact fields, description, video link and a check code. The check code picks the
 * layout; a value of 4 selects the fiesta layout without a map. Each contact button is greyed out
 * and disabled when its field is empty or holds the text "null", and otherwise starts a dial,
 * mail, browser or video intent. Share sends name, description and image link as plain text.
 * Tapping the second image opens Ocio_map with the same position. For the other layouts, a MapView
 * shows a marker and animates the camera to the place, and the fragment's lifecycle callbacks are
 * forwarded to it.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.valraren.Main_activity;
import com.valraren.R;

import java.io.ByteArrayOutputStream;

public class Ocio_Detail_Fragment extends Fragment {

    /**
     * Taken from mMapView in onCreateView, and only when the layout has a map.
     */
    private GoogleMap googleMap;
    Button bt_phone, bt_mail, bt_web, bt_share, bt_video;
    TextView textView_notbar;
    TextView tv_name;
    /**
     * These strings come from the arguments. festa defaults to an empty string.
     */
    String phone, name, image, mail, web, desc, video, festa = "", link_image;
    ImageView img, imgButton;
    double latitude, longitude;
    MapView mMapView;
    private Marker marker;
    int title_image;
    /**
     * The camera target. It is set only when the arguments include a name.
     */
    LatLng fromPosition;
    String link;
    /**
     * Picks the layout and whether a map is shown; it stays 0 when the arguments lack a name.
     */
    int check;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments are required. All fields are filled only when "name" is present, and phone,
        // mail, web and video are dereferenced further down, so callers must supply them.
        Bundle arg = getArguments();
        if (arg.getString("name") != null) {
            name = arg.getString("name");
            image = arg.getString("bitmap");
            latitude = arg.getDouble("lati");
            longitude = arg.getDouble("long");
            mail = arg.getString("mail");
            link = arg.getString("link");
            // Of the strings read here, only web falls back to an empty string when its key is
            // absent; the others would be null.
            web = arg.getString("web", "");
            phone = arg.getString("phone");
            desc = arg.getString("desc");
            video = arg.getString("video");
            link_image = arg.getString("link_image");
            check = arg.getInt("check");

            System.out.println(phone);
            System.out.println(link);
            System.out.println(mail);
            System.out.println(video);
            System.out.println(link_image);

            fromPosition = new LatLng(latitude, longitude);
        }

        // Check 4 uses the fiesta layout, which has no map
        if (check == 4) {
            rootView = inflater.inflate(R.layout.ocio_fiesta, container, false);
        } else {
            rootView = inflater.inflate(R.layout.ocio_detail, container, false);
        }

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

        // The header title is optional. title_image is kept so it can be passed on to the map
        // screen.
        if (getArguments().getString("title") != null) {
            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

            ImageView titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            titleImage.setImageResource(getArguments().getInt("title_image"));
            title_image = getArguments().getInt("title_image");
        }

        // The menu button opens the side menu from the left, through the host Main_activity.
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Main_activity) getActivity()).getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });


        bt_phone = (Button) rootView.findViewById(R.id.button1);
        bt_mail = (Button) rootView.findViewById(R.id.button2);
        bt_web = (Button) rootView.findViewById(R.id.button3);
        bt_share = (Button) rootView.findViewById(R.id.button4);
        bt_video = (Button) rootView.findViewById(R.id.button5);

        TextView tv = (TextView) rootView.findViewById(R.id.textView2);
        tv.setTypeface(Global_Class.getFont(getActivity()));
        tv.setText(desc);
        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
        // description clickable.
        Linkify.addLinks(tv, Linkify.ALL);

        // An empty field or the literal text "null" counts as missing: the button gets its
        // inactive icon and is disabled, so its click listener cannot run.
        if (phone.equals("") || phone.equals("null")) {
            bt_phone.setBackgroundResource(R.mipmap.phoneinactive);
            bt_phone.setEnabled(false);
        } else {
            bt_phone.setBackgroundResource(R.mipmap.smart_phone);
            bt_phone.setEnabled(true);
        }
        if (mail.equals("") || mail.equals("null")) {
            bt_mail.setBackgroundResource(R.mipmap.mailinactive);
            bt_mail.setEnabled(false);
        } else {
            bt_mail.setBackgroundResource(R.mipmap.mailactive);
            bt_mail.setEnabled(true);
        }
        if (web.equals("") || web.equals("null")) {
            bt_web.setBackgroundResource(R.mipmap.webinactive);
            bt_web.setEnabled(false);
        } else {
            bt_web.setBackgroundResource(R.mipmap.webactive);
            bt_web.setEnabled(true);
        }

        if (video.equals("") || video.equals("null")) {
            bt_video.setBackgroundResource(R.mipmap.videoinactive);
            bt_video.setEnabled(false);
        } else {
            bt_video.setBackgroundResource(R.mipmap.videoactive);
            bt_video.setEnabled(true);
        }

        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        bt_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (phone != "" || phone != null) {
                    Intent phoneIntent = new Intent();
                    phoneIntent.setAction(Intent.ACTION_DIAL);
                    System.out.println("I M IN ONCLICK OF ADAPTER");
                    phoneIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(phoneIntent);

                }

            }
        });

        // The address is used by sendEmail, which reads the mail field directly.
        bt_mail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mail != "" || mail != null) {
                    sendEmail();
                }

            }
        });

        bt_web.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if ((web != null || web != "")) {
                    try {
                        System.out.println(web);
                        // The address is passed to the browser as given. Any failure to start the
                        // activity, including no app to handle it, shows a toast.
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("" + web));
                        startActivity(browse);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(),
                                "There is no App installed to open this address.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });

        // The shared text is the name, description and image link on separate lines, and a chooser
        // lets the user pick the app.
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, name + "\n"
                        + desc + "\n" + link_image);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this Link!");
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });

        bt_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (video != "" || video.equals("null")) {
                    try {
                        // Only ActivityNotFoundException is caught here and turned into a toast.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("" + video)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(),
                                "There is no App installed to play this video.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            }
        });

        imgButton = (ImageView) rootView.findViewById(R.id.imageView2);
        // Opens Ocio_map with the coordinates, the name and the current header, and adds it to the
        // back stack so Back returns here.
        imgButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putDouble("lati", latitude);
                args.putDouble("long", longitude);
                args.putString("name", name);
                args.putInt("title_image", title_image);
                args.putString("title", textView_notbar.getText().toString());

                Fragment f = new Ocio_map();

                f.setArguments(args);
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.main_fragment, f)
                        .addToBackStack(null).commit();

            }
        });

        img = (ImageView) rootView.findViewById(R.id.image_details);
        // fit() scales the image to the view's measured size, keeping its aspect ratio with
        // centerInside; the placeholder shows until loading ends.
        Picasso.with(getActivity()).load(image).fit().centerInside()
                .placeholder(R.mipmap.nophoto).into(img);

        tv_name = (TextView) rootView.findViewById(R.id.textView1);
        tv_name.setText(name);
        tv_name.setTypeface(Global_Class.getFontBold(getActivity()));

        // mMapView stays null for the fiesta layout, which is why the lifecycle overrides below
        // check it first.
        if (check != 4) {
            mMapView = (MapView) rootView.findViewById(R.id.mapView);
            // A MapView needs its host's lifecycle forwarded to it. It is resumed at once because
            // the view is created while the fragment is becoming visible.
            mMapView.onCreate(savedInstanceState);
            mMapView.onResume();
            try {
                // Initialising the Maps library makes BitmapDescriptorFactory usable for the
                // marker icon. A failure is logged, and setup continues.
                MapsInitializer.initialize(getActivity()
                        .getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            googleMap = mMapView.getMap();
            Marker m = googleMap.addMarker(new MarkerOptions().position(
                    new LatLng(latitude, longitude)).icon(
                    BitmapDescriptorFactory
                            .fromResource(R.mipmap.marker_icon)));
            m.showInfoWindow();
            // The camera targets the place at bearing 60 degrees, tilt 20 degrees and zoom 16, and
            // animates there over 4000 ms.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(fromPosition).bearing(60).tilt(20).zoom(16).build();
            googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition), 4000,
                    null);
        }
        return rootView;
    }

    /**
     * Builds a plain-text send intent with the place's address as recipient, the subject "Contact
     * Request" and an empty body. If no app can handle it, a toast appears.
     */
    protected void sendEmail() {
        Log.i("Send email", "");
        String[] to = {"" + mail};
        // The CC list holds a single empty string.
        String[] cc = {""};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // setType clears the data set on this line, so the chooser lists apps that accept a
        // plain-text send, not only mailto handlers.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Contact Request");

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(),
                    "There is no email App installed.", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the result is
     * true only when the lookup succeeds.
     */
    public static boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into a memory stream, inserts the bitmap into
     * the device's image store titled "Title", and returns the URI string that the insert gives
     * back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onResume() {
        // Each of these four overrides passes its callback on to the MapView only when one was
        // created.
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null)
            mMapView.onLowMemory();
    }


}
