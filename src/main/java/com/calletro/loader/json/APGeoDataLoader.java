/*
 * Requests geo-IP data as JSON from a fixed public service and copies five location fields into a
 * new APGeoData after loading.
 */
package com.calletro.loader.json;

import com.calletro.model.APGeoData;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

import unnamed.AsyncLoader;

public class APGeoDataLoader extends AsyncLoader 
{
	protected String country_name;
	protected String country_code;
	
	protected String city;
	protected String region_name;
	protected String zipcode;
	
	public APGeoData geoData;
	
	public APGeoDataLoader(AsyncTaskListener listener)
	{
		super(listener);
		// An absolute URL, so neither the host base URL nor addQueryParams is used.
		queryUrl = "http://freegeoip.net/json/";
	}
	
	
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		geoData = new APGeoData();
		
		// The fields are read from the loader passed in, which must be an APGeoDataLoader or the
		// cast throws ClassCastException.
		geoData.setCountryName(((APGeoDataLoader)loader).country_name);
		geoData.setCountryCode(((APGeoDataLoader)loader).country_code);
		
		geoData.setCity(((APGeoDataLoader)loader).city);
		geoData.setRegion(((APGeoDataLoader)loader).region_name);
		geoData.setZipCode(((APGeoDataLoader)loader).zipcode);
	}
	
	@Override
	public APModel getBean() 
	{
		return geoData;
	}

}
