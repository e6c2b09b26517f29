package PelneLor;

import android.os.AsyncTask;

/**
 * GETs params[0] and returns the body, or null when the request fails.
 */
public class getURLData extends AsyncTask<String, Void, String>
{
	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			return JSONParser.read(params[0], "GET", null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
