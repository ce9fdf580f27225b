/*
 * Holds the broadcaster bean produced by a load: onBeanLoaded casts the loaded bean and getBean
 * returns it, null until then.
 */
package com.calletro.loader.json;

import com.calletro.model.APBroadcaster;
import com.calletro.model.APModel;

import unnamed.AsyncLoader;

/**
 * Loads the broadcaster's data from the server.
 */
public class APBroadcasterLoader extends AsyncLoader 
{	
	public APBroadcaster broadcaster;

	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		broadcaster = (APBroadcaster) loader.getBean();
	}
	
	@Override
	public APModel getBean() 
	{
		return broadcaster;
	}

}
