package PelneLor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter
{
	public ViewPagerAdapter(FragmentManager fm, CharSequence[] titles, int count)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(int position)
	{
		return null;
	}

	@Override
	public int getCount()
	{
		return 0;
	}
}
