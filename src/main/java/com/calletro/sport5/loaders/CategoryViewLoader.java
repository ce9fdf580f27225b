/*
 * Fetches one category for a VideosCategoryActivity and hands it back. load starts an
 * APCategoryLoader with the activity's categoryId plus the account and broadcaster ids from
 * AppData. The inner listener stores the result in category before calling the activity's
 * onLoadTaskCompleted.
 */
package com.calletro.sport5.loaders;

import com.calletro.loader.json.APCategoryLoader;
import com.calletro.model.APCategory;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.sport5.activities.VideosCategoryActivity;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.APModelLoaderTaskListener;

import java.util.List;

public class CategoryViewLoader
{
    VideosCategoryActivity mActivity;
    public APCategory category;
    String categoryId;
    
    public CategoryViewLoader(VideosCategoryActivity activity)
    {
        mActivity = activity;
        // The id is copied once here, so changing the activity's categoryId later does not affect
        // load.
        categoryId = activity.categoryId;
    }
    
    public void load()
    {
        APCategoryLoader categoryLoader = new APCategoryLoader(new CategoryLoaderListenr(), 
                                                               categoryId, 
                                                               AppData.getProperty("accountId"), 
                                                               AppData.getProperty("broadcasterId"));
        categoryLoader.loadBean();
    }
    
    /**
     * Only meaningful after onLoadTaskCompleted has fired; until then category is null.
     */
    public List<APVodItem> getCategoryVodItems()
    {
        return category.getVod_items();
    }

    private class CategoryLoaderListenr extends APModelLoaderTaskListener
    {
        public CategoryLoaderListenr()
        {
            super(mActivity);
        }
        
        @Override
        public void onTaskComplete(APModel result)
        {
            category = (APCategory)result;
            mActivity.onLoadTaskCompleted();
        }
    }

}
