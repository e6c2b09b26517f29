/*
 * Sends an HTTP request and returns the response body as UTF-8 text. makeHttpRequest wraps read
 * and turns any exception into a printed trace and null, while JSONParser_Array and getURLData
 * call read directly with GET and no pairs. read builds one form string from the pairs, then
 * appends it to the address for GET or writes it as the request body for POST.
 */
package PelneLor;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser
{
	/**
	 * "GET" puts the pairs in the query, "POST" sends them form-encoded. Returns the response
	 * text, or null when the request fails.
	 */
	public String makeHttpRequest(String url, String method, List<NameValuePair> params)
	{
		try
		{
			return read(url, method, params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	static String read(String url, String method, List<NameValuePair> params) throws Exception
	{
		String form = "";
		if (params != null)
		{
			for (NameValuePair pair : params)
			{
				// Names and values are URL-encoded and a null value becomes empty: the pairs (a,
				// "x y") and (b, null) give a=x+y&b=.
				form += (form.isEmpty() ? "" : "&") + URLEncoder.encode(pair.getName(), "UTF-8") + "="
						+ URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8");
			}
		}
		// Any method other than exactly "POST" is sent as a GET.
		boolean post = method.equals("POST");
		if (!post && !form.isEmpty())
		{
			// Joins with & when the address already carries a query, otherwise starts one with ?.
			url += (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (post)
		{
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
		{
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
