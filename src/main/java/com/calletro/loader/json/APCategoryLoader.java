/*
 * Loads a category by id, or by name when asked, building its URL in the constructor and logging a
 * "Category Viewed" analytics event once the bean arrives. Subclasses change the path by
 * overriding getUrlTemplate, which the constructor reads.
 */
package com.calletro.loader.json;

import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;
import com.calletro.model.APCategory;
import com.calletro.model.APModel;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.AsyncLoader;

/**
 * Loads a category from the server.
 */
public class APCategoryLoader extends AsyncLoader 
{
	public APCategory category;
	public static final String CATEGORY_URI = "v{{api_version}}/accounts/{{account_id}}/broadcasters/{{broadcaster_id}}/categories/{{category_id}}.json";
	
	public APCategoryLoader()
	{
		
	}

	public APCategoryLoader(AsyncTaskListener listener, String idOrName,
			String accountId, String broadcasterId) 
	{
		this(listener, idOrName, accountId, broadcasterId, false);
	}

	public APCategoryLoader(AsyncTaskListener listener, String idOrName,
			String accountId, String broadcasterId, boolean isNameInsteadOfId) 
	{
		super(listener);
		// getUrlTemplate is called from the constructor, so an override runs before the subclass's
		// own fields are set and should return a constant.
		queryUrl = CustomApplication.getHostBaseUrl() + getUrlTemplate();
		queryUrl = queryUrl.replace("{{api_version}}", "12");
		queryUrl = queryUrl.replace("{{account_id}}", accountId);
		queryUrl = queryUrl.replace("{{broadcaster_id}}", broadcasterId);
		// In name mode the path id is "0" and the name goes as a query parameter: name "Sports"
		// gives .../categories/0.json with category[name]=Sports. In id mode no parameters are
		// added.
		queryUrl = queryUrl.replace("{{category_id}}", isNameInsteadOfId ? "0" : idOrName);
		
		HashMap<String,String>params = null;
		if(isNameInsteadOfId)
		{
			params = new HashMap<String,String>(1);
			params.put("category[name]", idOrName);
		}
		
		Log.d(TAG, "Url "+queryUrl);
		queryUrl = super.addQueryParams(queryUrl, params);
		
		
	}

	@Override
	protected void onBeanLoaded(AsyncLoader loader) 
	{
		category = (APCategory) loader.getBean();

    	// Runs right after the cast and reads the category's name and id, so a null bean would
    	// fail here.
    	APCategoryLoader.logCategoryViewed(category);
	}
	
	/**
	 * Hook that APItemListLoader overrides to swap in its item-list path.
	 */
	protected String getUrlTemplate()
	{
		return CATEGORY_URI;
	}
	
	@Override
	public APModel getBean() 
	{
		return category;
	}
	
	private static void logCategoryViewed(APCategory category)
    {
    	Map<String,String> properties = new HashMap<String,String>();
    	properties.put("Category Name", category.getName());
    	properties.put("Category Id", category.getId());
    	AnalyticsAgentUtil.logEvent("Category Viewed",properties);
    }
	
	

}
