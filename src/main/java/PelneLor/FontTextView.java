/*
 * A TextView that, when inflated, takes whatever typeface Global_Class.getFont returns for its
 * context.
 */
package PelneLor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import EvbeTro.Global_Class;

/**
 * A TextView in the Regular font.
 */
public class FontTextView extends TextView
{
	public FontTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(Global_Class.getFont(context));
	}
}
