package PelneLor;

import org.json.JSONArray;

public class JSONParser_Array
{
	/**
	 * GETs the address and parses the body as a JSON array; null when either fails.
	 */
	public JSONArray getJSONFromUrl(String url)
	{
		try
		{
			return new JSONArray(JSONParser.read(url, "GET", null));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
