package EvbeTro;

import android.content.Context;

/**
 * Screens construct this but load their images with Picasso.
 */
public class ImageDownloaderTask
{
	Context context;

	public ImageDownloaderTask(Context context)
	{
		this.context = context;
	}
}
