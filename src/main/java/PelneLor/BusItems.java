package PelneLor;

/**
 * One row of the bus timetable.
 */
public class BusItems
{
	public String id, day, salida, destination, depurate_time, arrival_time, visible;
}
