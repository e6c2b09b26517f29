package PelneLor;

/**
 * Pages of a tab bar.
 */
public class TabPagerAdapter
{
}
