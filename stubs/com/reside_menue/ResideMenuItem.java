// Stand-in for the side-menu library com.reside_menue: one entry of the menu, an icon followed
// by a title in white. Written from the app's calls only; not the library's code.
package com.reside_menue;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * density);
        setPadding(0, pad, pad, pad);
        setClickable(true);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        int size = (int) (30 * density);
        addView(iconView, new LayoutParams(size, size));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (12 * density);
        addView(titleView, lp);
    }
}
