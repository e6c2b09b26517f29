/*
 * Fetches the image at the address over HTTP and decodes the stream into a Bitmap; any exception
 * on the way is printed and turned into null.
 */
package EvbeTro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader
{
	/**
	 * Downloads and decodes the image; null when it can't be had.
	 */
	public static Bitmap getBitmapFromURL(String src)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			InputStream input = connection.getInputStream();
			try
			{
				return BitmapFactory.decodeStream(input);
			}
			finally
			{
				// Runs even when decoding throws, and the outer catch still returns null.
				input.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
