/*
 * setViewPager builds one TextView tab per adapter page inside tabStrip and registers a listener
 * on the pager. The strip's dispatchDraw paints the bar under the child at index selected, and
 * that listener moves selected as pages change. setDistributeEvenly must come before setViewPager
 * to affect the tabs. The colorizer and the page listener must be set before the first draw and
 * the first pager event, because both are called directly. The strip also expects a child at
 * selected, so a pager with at least one page should be attached before the first draw.
 */
package PelneLor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager, with a bar under the selected one. A tab's
 * click shows its page; the pager's page events go on to the listener given.
 */
public class SlidingTabLayout extends HorizontalScrollView
{
	public interface TabColorizer
	{
		int getIndicatorColor(int position);
	}

	private final LinearLayout tabStrip;
	private boolean distributeEvenly;
	private TabColorizer tabColorizer;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int selected;

	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// Converts 3 dp to pixels, truncated; at density 2.0 the bar is 6 px high.
		final int barHeight = (int) (3 * getResources().getDisplayMetrics().density);
		tabStrip = new LinearLayout(context)
		{
			@Override
			protected void dispatchDraw(Canvas canvas)
			{
				// Children are drawn first, so the bar is painted over the bottom of the selected
				// tab.
				super.dispatchDraw(canvas);
				View tab = getChildAt(selected);
				Paint paint = new Paint();
				paint.setColor(tabColorizer.getIndicatorColor(selected));
				// Spans the selected tab from its left edge to its right edge, across the bottom
				// barHeight pixels of the strip.
				canvas.drawRect(tab.getLeft(), getHeight() - barHeight, tab.getRight(), getHeight(), paint);
			}
		};
		addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setDistributeEvenly(boolean distributeEvenly)
	{
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer)
	{
		this.tabColorizer = tabColorizer;
	}

	public void setViewPager(final ViewPager viewPager)
	{
		// Drops tabs left from an earlier call, so the row is rebuilt for the current adapter.
		tabStrip.removeAllViews();
		selected = viewPager.getCurrentItem();
		// Applies 12 dp of padding on every side of each tab.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++)
		{
			TextView tab = new TextView(getContext());
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			// A final copy, so each click listener keeps its own tab's index.
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					viewPager.setCurrentItem(position);
				}
			});
			// When tabs are distributed evenly, zero width with weight 1 shares the strip's width
			// equally among them; otherwise each tab is as wide as its text and padding.
			tabStrip.addView(tab, distributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position)
			{
				// Moves the bar's index, then invalidates the strip so dispatchDraw repaints the
				// bar under the new tab.
				selected = position;
				tabStrip.invalidate();
				pageChangeListener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				pageChangeListener.onPageScrollStateChanged(state);
			}
		});
	}

	/**
	 * The pager's page events are passed on to this listener from the time it is set.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.pageChangeListener = listener;
	}
}
