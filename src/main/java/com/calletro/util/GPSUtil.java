/*
 * Provides location helpers: a GeoPoint subclass carrying an id, title, description and string
 * extensions; static converters between degrees and the integer E6 form GeoPoint uses; and an
 * instance that picks a location provider and manages proximity alerts. The constructor resolves
 * the provider, and getLastKnownLocation works only if one was found. addProximityAlert and the
 * no-argument removeProximityAlert both use the broadcast PendingIntent from getPendingIntent, and
 * registerProximityReceiver listens for that same PROXIMITY_ALERT action.
 */
package com.calletro.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.GeoPoint;

import java.util.HashMap;

public class GPSUtil{
	
	public static class APGeoPoint extends GeoPoint {

		private String description;
		/**
		 * The map exists from construction, so getExtension returns null for unknown keys rather
		 * than failing.
		 */
		private HashMap<String, String> extensions = new HashMap<String, String>(0);
		private String 	id;
		private String 	title;
		
		public APGeoPoint(int latitudeE6, int longitudeE6) {
			super(latitudeE6, longitudeE6);
		}
		
		public APGeoPoint(String id, int latitudeE6, int longitudeE6) {
			// Coordinates are in E6 form; for example, 52.5 degrees is passed as 52500000.
			this(latitudeE6, longitudeE6);
			
			this.id = id;
		}
		
		public String getDescription() {
			return description;
		}
		
		public String getExtension(String key) {
			return this.extensions.get(key);
		}
		
		public String getId() {
			return id;
		}
		
		public String getTitle() {
			return title;
		}
		
		public void setDescription(String description) {
			this.description = description;
		}

		public void setExtension(String key, String value) {
			this.extensions.put(key, value);
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
	}

	public static final String PROXIMITY_ALERT = "com.calletro.PROXIMITY_ALERT";
	
	private Context 				context = null;
	private LocationManager	locationManager = null;
	private Class 					receiverClass = null;
	/**
	 * The constructor replaces this with the best enabled provider, which can be null.
	 */
	private String 					provider = LocationManager.GPS_PROVIDER;
	
	public GPSUtil(Context context) {
		this(context, null);
	}
	
	public GPSUtil(Context context, final Criteria criteria) {
		this.context = context;
		locationManager = getLocationManager(context);

		// Without a given criteria, fall back to fine accuracy
		Criteria defulatCriteria = new Criteria();
		// A supplied criteria is used as is; only the null case gets the fine-accuracy default.
		if(criteria == null) {
			defulatCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		}
		else {
			defulatCriteria = criteria;
		}
		
		// The true flag limits the choice to enabled providers. With none enabled, provider
		// becomes null and isProviderFound returns false.
		provider = locationManager.getBestProvider(defulatCriteria, true);
		
		
	}
	
	/**
	 * This method returns the specified unit, in E6-Format (1000000x enlarged)
	 */
	public static int convertUnitsToGeoPointData(final double unit) {
		// The cast truncates toward zero: 12.3456789 gives 12345678.9, which becomes 12345678.
		return (int) (unit * 1E6);
	}
	
	public static GeoPoint getGeoPointFromLocation(final Location loc) {
		// Applies the same E6 scaling and truncation as convertUnitsToGeoPointData to both
		// coordinates.
		return new GeoPoint(
				(int)(loc.getLatitude()*1E6),
				(int)(loc.getLongitude()*1E6)
				);
	}
	
	public static LocationManager getLocationManager(Context context) {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public static boolean isProviderEnabled(Context context, String provider) {
		LocationManager manager = getLocationManager(context);

		boolean isProviderEnabled = false;
		// getProviders(true) lists only enabled providers, so a provider that exists but is
		// switched off gives false.
		for(String prov : manager.getProviders(true)) {
			if(provider.equals(prov)) {
				isProviderEnabled = true;
				break;
			}
		}
		return isProviderEnabled;
	}
	
	/**
	 * Adds a proximity alert around the given point and returns the pending intent used for it.
	 */
	public PendingIntent addProximityAlert(final GeoPoint point, int radius) {
		
		PendingIntent intent = getPendingIntent();
		
		// The E6 values are divided back to degrees; for example, 52500000 becomes 52.5.
		locationManager.addProximityAlert(point.getLatitudeE6() / 1E6,
																			point.getLongitudeE6() / 1E6,
																			radius,// meters
																			-1,// no expiration
																			intent // Intent to be used for the alert.
																			);
		
		return intent;
	}

	public android.location.Location getLastKnownLocation() {
		Location loc = null;
		
		// Without a provider the lookup is skipped and null is returned.
		if(isProviderFound())
			loc = locationManager.getLastKnownLocation(provider);
		
		return loc;
	}
	
	public PendingIntent getPendingIntent() {
		
		// Request code 0 and flags 0 with the same action produce an equal PendingIntent on each
		// call. This lets the no-argument removeProximityAlert match the alert added earlier.
		return PendingIntent.getBroadcast(context,
										0,
										new Intent(PROXIMITY_ALERT),
										0);
	}
	
	public String getProvider() {
		return provider;
	}

	public boolean isProviderFound() {
		return (provider!=null);
	}
	
	public IntentFilter registerProximityReceiver(BroadcastReceiver receiver) {
		// Register a proximity alert (with location manager)
		IntentFilter proximityFilter = new IntentFilter(PROXIMITY_ALERT);
		// The receiver is registered on the context given to the constructor, so unregistering
		// must use that same context.
		context.registerReceiver(receiver, proximityFilter);

		return proximityFilter;
	}
	
	public void removeProximityAlert() {
		// Matches only an alert added with an equal intent, as addProximityAlert creates.
		locationManager.removeProximityAlert(getPendingIntent());
	}
	
	public void removeProximityAlert(PendingIntent intent) {
		locationManager.removeProximityAlert(intent);
	}

}
