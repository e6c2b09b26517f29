package EvbeTro;

/**
 * One place of the town map, as getMaps.php lists it.
 */
public class MapItems
{
	public String title, address, description, lat, lon, category;

	public MapItems(String title, String address, String description, String lat, String lon, String category)
	{
		this.title = title;
		this.address = address;
		this.description = description;
		this.lat = lat;
		this.lon = lon;
		this.category = category;
	}
}
