package PelneLor;

/**
 * A signed span of time, split into whole days, hours and minutes truncated toward zero.
 */
public class TimeSpan
{
	private final long millis;

	private TimeSpan(long millis)
	{
		this.millis = millis;
	}

	public static TimeSpan fromMiliseconds(long millis)
	{
		return new TimeSpan(millis);
	}

	public int getDays()
	{
		return (int) (millis / 86400000L);
	}

	public int getHours()
	{
		return (int) (millis / 3600000L % 24);
	}

	public int getMinutes()
	{
		return (int) (millis / 60000L % 60);
	}
}
