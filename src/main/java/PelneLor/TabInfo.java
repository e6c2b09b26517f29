package PelneLor;

/**
 * A tab's page: its title and the fragment class shown under it.
 */
public class TabInfo
{
}
