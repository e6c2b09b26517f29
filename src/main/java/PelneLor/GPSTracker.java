package PelneLor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

public class GPSTracker
{
	private final Context mContext;
	boolean canGetLocation = false;
	Location location;

	/**
	 * Reads the providers' state once: location can be had when GPS or the network provider is
	 * enabled, and the last known location of the enabled one (GPS first) is kept.
	 */
	public GPSTracker(Context context)
	{
		this.mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		if (isGPSEnabled)
		{
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location == null && isNetworkEnabled)
		{
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
	}

	public boolean canGetLocation()
	{
		return canGetLocation;
	}

	/** 0 when no location is known. */
	public double getLatitude()
	{
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude()
	{
		return location != null ? location.getLongitude() : 0;
	}

	/** Asks the user to turn location on; Settings opens the system's location settings. */
	public void showSettingsAlert()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
