/*
 * Fills itself with one colour and reveals that colour as a circle that grows from (x, y) until it
 * covers the whole view.
 */
package com.valraren;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * A view that fills with a colour, growing as a circle from a point.
 */
public class CircularRevealView extends View
{
	public CircularRevealView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void reveal(int x, int y, int color, int startRadius, long duration, Animator.AnimatorListener listener)
	{
		setBackgroundColor(color);
		setVisibility(VISIBLE);
		// The end radius reaches the farthest corner: in a 100x200 view with x 30 and y 50, it is
		// hypot(70, 150), about 165.5.
		Animator animator = ViewAnimationUtils.createCircularReveal(this, x, y, startRadius,
				(float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y)));
		animator.setDuration(duration);
		if (listener != null)
		{
			animator.addListener(listener);
		}
		animator.start();
	}
}
