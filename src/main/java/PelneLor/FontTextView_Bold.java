/*
 * A TextView that, when inflated, loads TitilliumWeb-Bold.ttf from the app's assets; each new view
 * builds its own Typeface from the file.
 */
package PelneLor;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the Bold font.
 */
public class FontTextView_Bold extends TextView
{
	public FontTextView_Bold(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "TitilliumWeb-Bold.ttf"));
	}
}
