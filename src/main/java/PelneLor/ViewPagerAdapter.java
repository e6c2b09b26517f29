/*
 * Supplies the multimedia pager's pages. Position 0 gets a new Multemedia_Fragments, every other
 * position gets a new Video_View, and each title is read from the array given.
 */
package PelneLor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnevan.Multemedia_Fragments;
import com.zalnevan.Video_View;

/**
 * The multimedia pages: the photos first, then the videos, each under its title.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter
{
	CharSequence titles[];
	int count;

	public ViewPagerAdapter(FragmentManager fm, CharSequence[] titles, int count)
	{
		super(fm);
		this.titles = titles;
		// count alone decides how many pages exist, so titles needs at least count entries, since
		// getPageTitle indexes it directly.
		this.count = count;
	}

	@Override
	public Fragment getItem(int position)
	{
		if (position == 0)
		{
			return new Multemedia_Fragments();
		}
		return new Video_View();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return titles[position];
	}

	@Override
	public int getCount()
	{
		return count;
	}
}
