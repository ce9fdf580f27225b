package com.calletro.billing.utils;

import android.content.Context;
import android.widget.Toast;

import com.calletro.activities.Player;
import com.calletro.billing.APStorefront;
import com.calletro.model.APChannel;
import com.calletro.model.APVodItem;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;

import proguard.annotation.Keep;

import unnamed.AppLogger;

/** Static helper class that handles events occurring in the Storefront SDK.
 */
@Keep
public class StorefrontEvent
{
	/**
	 * Class-wide logger that the three-argument overload passes to the four-argument one.
	 */
	private static AppLogger logger = new AppLogger(StorefrontEvent.class.getSimpleName());
	
	/**
	 * Handles Click Event
	 *
	 * @param contextActivity the base Activity
	 * @param vodItem		  VOD Item.
	 */
	public static void handleOnClickEvent(Context contextActivity, APVodItem vodItem)
	{
		// A null item starts nothing, yet the caller still reports the event as handled.
		if (null != vodItem)
		{
			// The last flag is true only when the item is an APChannel.
			Player.startPlayerActivity(contextActivity, vodItem.getId(), false, (vodItem instanceof APChannel));
		}
	}
	
	/**
	 * Handles the Event occurred
	 *
	 * @param contextActivity the base Activity
	 * @param eventType		  Event type
	 * @param eventParams	  Event parameters
	 * @return indicates that event was handled
	 */
	public static boolean onBrokerEventOccurred(final Context contextActivity, final Integer eventType, final Object eventParams)
	{
		return StorefrontEvent.onBrokerEventOccurred(logger, contextActivity, eventType, eventParams);
	}
	
	/**
	 * Handles the Event occurred
	 *
	 * @param logger          logger for enter and exit messages, may be null
	 * @param contextActivity the base Activity
	 * @param eventType		  Event type
	 * @param eventParams	  Event parameters
	 * @return indicates that event was handled
	 */
	public static boolean onBrokerEventOccurred(AppLogger logger, final Context contextActivity, final Integer eventType, final Object eventParams)
	{
		// The logger may be null; both enter and exit logging are then skipped.
		if (null != logger)
		{
			logger.log("Enter > ", "onBrokerEventOccurred: eventType = " + eventType + ", eventParams = " + eventParams);
		}
		// Starts true and only the final else clears it, so every listed event type counts as
		// handled.
		boolean handled = true;
		
		// eventType is unboxed here, so a null type throws NullPointerException. For the item
		// events, eventParams must be an APVodItem or null, or the casts below throw
		// ClassCastException.
		if (eventType.intValue() == 268435457)
		{
			APVodItem vodItem = (APVodItem) eventParams;
			APStorefront.launchStorefront(contextActivity, AppData.getInstace().getAccount(), vodItem);
		}
		else if (eventType.intValue() == 268435460)
		{
			// These three event types all get the same click handling.
			handleOnClickEvent(contextActivity, (APVodItem) eventParams);
		}
		else if (eventType.intValue() == 268435461)
		{
			handleOnClickEvent(contextActivity, (APVodItem) eventParams);
		}
		else if (eventType.intValue() == 268435463)
		{
			handleOnClickEvent(contextActivity, (APVodItem) eventParams);
		}
		else if (eventType.intValue() == 268435464)
		{
			//--- We have got fatal Storefront error, it's impossible to launch Storefront
			Toast.makeText(contextActivity, OSUtil.getStringResourceIdentifier("storefront_fatal_error"), Toast.LENGTH_LONG).show();
		}
		else
		{
			handled = false;
		}
		
		if (null != logger)
		{
			logger.log("Exit > ", "onBrokerEventOccurred, Event handled: " + handled);
		}
		
		return handled;
	}
	
}
