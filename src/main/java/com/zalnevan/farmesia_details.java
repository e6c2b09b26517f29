/*
 * Fills a business screen from fragment arguments and wires three contact buttons. Each contact
 * value is read once into a field. An empty value gets the inactive icon and a disabled button.
 * Any other value gets the active icon and a listener that launches a dialer, browser or mail
 * chooser. The listeners read those fields when clicked, so they share state with onCreateView.
 */
package com.zalnevan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valraren.R;

/**
 * The business of an offer, from the business_* arguments that Offer_details puts: name,
 * description, image, and phone, mail and web buttons active only when the value is set.
 */
public class farmesia_details extends Header_Fragment {

    /**
     * Kept as fields rather than locals so the click listeners made in onCreateView can read them;
     * buss_web is also rewritten by its listener.
     */
    String buss_phone, buss_mail, buss_web;

    @Override
    protected int layout() {
        return R.layout.farmesia_details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // All three arguments must be present, because each is compared with "" by calling equals
        // on it.
        buss_phone = getArguments().getString("business_phone");
        buss_mail = getArguments().getString("business_mail");
        buss_web = getArguments().getString("business_web");
        ((TextView) root.findViewById(R.id.buss_name)).setText(getArguments().getString("business_name"));
        ((TextView) root.findViewById(R.id.bess_desc)).setText(getArguments().getString("business_desc"));
        String image = getArguments().getString("business_image");
        // Picasso rejects an empty path but shows the placeholder for a null one, so an empty
        // image string is passed as null.
        Picasso.with(getActivity()).load("".equals(image) ? null : image).placeholder(R.mipmap.nophoto)
                .into((ImageView) root.findViewById(R.id.business_image));

        Button phone = (Button) root.findViewById(R.id.phone);
        if (buss_phone.equals("")) {
            phone.setBackgroundResource(R.mipmap.phoneinactive);
            phone.setEnabled(false);
        } else {
            phone.setBackgroundResource(R.mipmap.smart_phone);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; nothing is
                    // called until the user confirms.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + buss_phone)));
                }
            });
        }
        Button web = (Button) root.findViewById(R.id.web);
        if (buss_web.equals("")) {
            web.setBackgroundResource(R.mipmap.webinactive);
            web.setEnabled(false);
        } else {
            web.setBackgroundResource(R.mipmap.webactive);
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!buss_web.startsWith("http://") && !buss_web.startsWith("https://"))
                        buss_web = "http://" + buss_web;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(buss_web)));
                }
            });
        }
        Button mail = (Button) root.findViewById(R.id.mail);
        if (buss_mail.equals("")) {
            mail.setBackgroundResource(R.mipmap.mailinactive);
            mail.setEnabled(false);
        } else {
            mail.setBackgroundResource(R.mipmap.mailactive);
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    // EXTRA_EMAIL takes an array of recipients; the chooser lets the user pick
                    // which installed app sends the message.
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{buss_mail});
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                }
            });
        }
        return root;
    }
}
