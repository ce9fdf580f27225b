/*
 * Reuses APCategoryLoader's URL building for item lists by overriding getUrlTemplate, and loads
 * the result as an APCategory.
 */
package com.calletro.loader.json;

import com.calletro.model.APCategory;
import com.calletro.util.asynctask.AsyncTaskListener;

import unnamed.AsyncLoader;

/**
 * Loads item list info from the server
 * 
 */
public class APItemListLoader extends APCategoryLoader {
	public APCategory item_list;
	public static final String ITEM_LIST_URI = "v{{api_version}}/accounts/{{account_id}}/broadcasters/{{broadcaster_id}}/item_lists/{{category_id}}.json";
	
	public APItemListLoader()
	{
		super();
	}

	public APItemListLoader(AsyncTaskListener listener, String idOrName,
			String accountId, String broadcasterId) {
		// Always id mode; the item-list path is used because the base constructor calls the
		// overridden getUrlTemplate.
		super(listener, idOrName, accountId, broadcasterId);
	}
	
	
	@Override
	protected final String getUrlTemplate()
	{
		return ITEM_LIST_URI;
	}
	
	
	/**
	 * Replaces the parent's version, so no "Category Viewed" event is logged for item lists.
	 */
	@Override
	protected final void onBeanLoaded(AsyncLoader loader) 
	{
		item_list = (APCategory) loader.getBean();
	}
	
	@Override
	public APCategory getBean()
	{
		return item_list;
	}

}
