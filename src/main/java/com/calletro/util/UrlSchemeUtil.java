package com.calletro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calletro.activities.Player;

import java.lang.reflect.Method;

/**
 * UrlSchemeUtil is an helpfull util class for parsing and using the custom url's
 */
public class UrlSchemeUtil {
	/**
	 * Fields stay null when the URI does not supply a matching value.
	 */
	public static class UrlScheme {
		/**
		 * The type of the url action
		 */
		public static enum Action {
			Play, Present, View;
		}

		/**
		 * The type of the media item
		 */
		public static enum ItemType {
			Vod, Channel, Category;
		}

		public Action action;

		public ItemType itemType;

		public String itemId;

		public void setAction(String value) {

			// The match ignores case, so "PLAY" gives Play. An unknown host leaves action null.
			if (Action.Play.toString().equalsIgnoreCase(value)) {
				action = Action.Play;
			} else if (Action.View.toString().equalsIgnoreCase(value)) {
				action = Action.View;
			} else if (Action.Present.toString().equalsIgnoreCase(value)) {
				action = Action.Present;
			}
		}

		public void setItemType(String value) {
			// Case-sensitive substring checks, tested in this order, so a key containing both
			// "vod" and "channel" becomes Vod. "categor" matches both "category" and "categories".
			if (value.contains("vod")) {
				itemType = ItemType.Vod;
			} else if (value.contains("categor")) {
				itemType = ItemType.Category;
			} else if (value.contains("channel")) {
				itemType = ItemType.Channel;
			}
		}
	}

	/**
	 * Parses the creating intent URI for differet actions and item types
	 * 
	 * @param data - The data uri of the creating intent
	 * @return A scheme information object
	 */
	public static UrlScheme parseData(Uri data) {

		UrlScheme urlScheme = new UrlScheme();

		try {
			urlScheme.setAction(data.getHost());

			String query = data.getQuery();
			// Only the first '=' pair is meaningful. "vod=12" gives Vod with id "12", but
			// "vod=12&x=1" gives id "12&x".
			String[] idValues = query.split("=");

			urlScheme.setItemType(idValues[0]);
			urlScheme.itemId = idValues[1];
			// The playing item id is the second part of the query
		} catch (Exception e) {
			// Any failure, including a null URI or query, returns the partly filled object. This
			// method never returns null.
			Log.d("UrlSchemeUtil", "Failded to parse data: " + data);
		}

		return urlScheme;
	}

	/**
	 * Play item for a passed intent
	 * 
	 * @param context
	 * @param intent
	 * @return
	 */
	public static boolean playItem(Context context, Intent intent) {

		return playItem(context, intent, Player.class);
	}

	public static boolean playItem(Context context, Intent intent, Class playerClass) {
		boolean handled = false;
		UrlScheme urlScheme = parseData(intent.getData());

		if (urlScheme != null) {
			if ((urlScheme.itemId != null) && (urlScheme.itemId.length() > 0)) {
				if (UrlScheme.ItemType.Vod.equals(urlScheme.itemType)) {
					// Cleared before launching, so a later call with the same intent fails to
					// parse and returns false. The data is cleared even if the launch below then
					// fails.
					intent.setData(null);
					try {
						// playerClass must declare a public static startPlayerActivity(Context,
						// String). The null receiver only works for a static method.
						Method method = playerClass.getMethod("startPlayerActivity", new Class[] { Context.class, String.class });

						method.invoke(null, context, urlScheme.itemId);

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					handled = true;
				} else if (UrlScheme.ItemType.Channel.equals(urlScheme.itemType)) {
					intent.setData(null);
					try {
						// The channel launch needs the overload (Context, String, boolean,
						// boolean), which is called with false and true.
						Method method = playerClass.getMethod("startPlayerActivity", new Class[] { Context.class, String.class, boolean.class, boolean.class });

						method.invoke(null, context, urlScheme.itemId, false, true);

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					handled = true;
				}
			}
		}
		// True only when a Vod or Channel item was launched. A Category item or a missing id
		// returns false.
		return handled;
	}
}
