package PelneLor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress view tinted with the first of its colour scheme.
 */
public class CircleProgressBar extends ProgressBar
{
	public CircleProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setIndeterminate(true);
	}

	public void setColorSchemeResources(int... colorResIds)
	{
		if (colorResIds.length > 0)
		{
			getIndeterminateDrawable().setColorFilter(getResources().getColor(colorResIds[0]), PorterDuff.Mode.SRC_IN);
		}
	}
}
