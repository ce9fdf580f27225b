/*
 * Rotates banner images in an ImageSwitcher. loadBanners turns the root category's children into
 * image holders, each marked as a category banner or a link banner, and hands them to an
 * ImageLoader. onTaskComplete caches the drawables and shows the view. A Timer then posts a
 * refresh runnable to the UI thread at a fixed interval, while showNextBanner steps through the
 * holders. The holder list, drawable cache, loaded flag and instance counter are static, so every
 * banner shares one load and clear resets them all.
 */
package com.calletro.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.calletro.loader.image.ImageLoader;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.model.APCategory;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BannerClickListener;
import unnamed.BannerRefreshRunnable;

public class APLocalBanner extends ImageSwitcher implements ViewSwitcher.ViewFactory, AsyncTaskListener<ImageHolder[]>
{
    private ViewGroup.LayoutParams  wrapParams; 
    /**
     * Must be an Activity: RefreshTask casts it to post work to the UI thread.
     */
    Context                         context; 
    /**
     * intervalMs is the timer period in milliseconds; currentIndex counts switches and picks the
     * next holder modulo the list size.
     */
    private int                     intervalMs, currentIndex;

    private boolean                 landscape, unusedFlag; 

    private Timer                   refreshTimer;

    public static final String      TYPE_KEY      = "type"; 
    public static final String      TYPE_CATEGORY = "category"; 
    public static final String      TYPE_LINK     = "link"; 
    public static final String      LINK_URL_KEY  = "link"; 

    /**
     * Shared by all instances; null until loadBanners runs and again after clear.
     */
    private static ArrayList<ImageHolder>  bannerHolders;

    public OnClickCallback          clickCallback; 

    private static boolean          banksLoaded   = false; 

    /**
     * Drawables keyed by image id and filled by onTaskComplete; holders sharing an id share one
     * entry, and the last one stored wins.
     */
    private static HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

    /**
     * Supplies each new instance's starting currentIndex.
     */
    private static int              instanceCount = 0;

    /**
     * No method here changes it, so a finished load always ends by showing the banners.
     */
    private boolean                 showOnLoad    = true;


    // CONSTRUCTORS
    public APLocalBanner(Context ctx, int interval, boolean isLandscape)
    {
        super(ctx);

        // The first instance starts at 0, the second at 1, and so on until clear resets the
        // counter, so banners made in a row start on different images.
        currentIndex = instanceCount++;

        context = ctx;
        intervalMs = interval;
        landscape = isLandscape;

        OSUtil.isXLargeScreen(ctx);

        wrapParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // Hidden until showBanners runs.
        this.setVisibility(GONE);
        this.setLayoutParams(wrapParams);
        // ImageSwitcher calls makeView for its two child views when the factory is set.
        this.setFactory(this);

        this.setOnClickListener(new BannerClickListener(this));
    }


    // INSTANCE METHODS
    private void populateBanners(APCategory rootCat)
    {
        bannerHolders = new ArrayList<ImageHolder>();

        if (rootCat == null)
            return;

        List<APCategory> children = rootCat.getChildren();

        if (children == null)
            return;

        String bannerKey = (landscape) ? 
            "landscape_banner_iphone" : "portrait_banner_iphone";

        for (APCategory c : children)
        {
            ImageHolder holder = new ImageHolder(c.getName(), c.getId(), c.getImage_json(bannerKey));

            if (StringUtil.isEmpty(c.getLink_url()))
              holder.setExtension(TYPE_KEY, TYPE_CATEGORY);
            else
            {
               holder.setExtension(TYPE_KEY, TYPE_LINK);
               holder.setExtension(LINK_URL_KEY, c.getLink_url());
            }
            bannerHolders.add(holder);
        }
    }


    public ImageHolder getCurrentImageHolder()
    {
        // showNextBanner increments after displaying, so the image on screen is the one at
        // currentIndex - 1: with 3 banners and currentIndex 5 this returns holder 4 % 3 = 1. At 0
        // nothing has been switched yet, so holder 0 is used; an empty list divides by zero here.
        int pos = (currentIndex == 0) ? 0 : (currentIndex - 1); 

        return bannerHolders.get(pos % bannerHolders.size()); 
    }

    public void handleException(Exception ex) 
    { 
    }

    public void hideBanners()
    {
        this.setVisibility(View.GONE);

        stopRefreshTimer();
    }

    public void loadBanners(APCategory rootCategory)
    {
        // Only the first call across all instances loads; later calls just show the banners
        // already cached.
        if (!banksLoaded)
        {
            bannerHolders = new ArrayList<ImageHolder>();

            if (rootCategory != null)
            {
                List<APCategory> rootChildren = rootCategory.getChildren();

                if (rootChildren != null)
                {
                    for (APCategory b : rootChildren)
                    {
                        // The landscape flag decides which image variant each holder gets.
                        String bannerSizeKey = landscape ? "landscape_banner_iphone" : "portrait_banner_iphone";
                        ImageHolder holder = new ImageHolder(b.getName(), b.getId(), b.getImage_json(bannerSizeKey));

                        // An empty link URL makes a category banner; otherwise the type is link
                        // and the URL is stored under LINK_URL_KEY.
                        if (StringUtil.isEmpty(b.getLink_url()))
                            holder.setExtension(TYPE_KEY, "category");
                        else
                        {
                            holder.setExtension(TYPE_KEY, TYPE_LINK);
                            holder.setExtension(LINK_URL_KEY, b.getLink_url());
                        }

                        bannerHolders.add(holder);
                    }
                }
            }

            // With no children no loader runs, so banksLoaded stays false, the banner stays hidden
            // and the next call tries again.
            if (bannerHolders.size() > 0)
            {
                ImageHolder[] holders = new ImageHolder[bannerHolders.size()];

                // The loader reports back to this instance through onTaskComplete.
                bannerHolders.toArray(holders);

                (new ImageLoader(this, holders)).loadImages();
            }
        }
        else if (showOnLoad)
            showBanners();
    }

    @Override
    public View makeView()
    {
        ImageView view = new ImageView(context);

        LayoutParams layoutParams =
          new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        view.setLayoutParams(layoutParams);
        // FIT_XY stretches each banner to fill the view, without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        return view;
    }


    @Override
    public void onTaskComplete(ImageHolder[] holders)
    {
        for (ImageHolder h : holders)
          drawableCache.put(h.getImageId(), h.getDrawable());

        // Set only after the cache is filled, so later loadBanners calls find the drawables ready.
        banksLoaded = true;

        if (showOnLoad)
          showBanners();
    }

    @Override
    public void onTaskStart() {}

    public void runRefreshTimer()
    {
    	// A java.util.Timer cannot be scheduled again after cancel, so any earlier timer is
    	// stopped and a fresh one is made each time.
    	stopRefreshTimer();
    	
        refreshTimer = new Timer();
        // The first run comes at once and then every intervalMs milliseconds, on the timer's own
        // background thread.
        refreshTimer.scheduleAtFixedRate(new RefreshTask(), 0, intervalMs);
    }

    public void setClickCallback(OnClickCallback callback) { clickCallback = callback; }

    /**
     * Forgets the banners shared by all instances, so the next loadBanners loads them again (the
     * account loader calls this when it starts over).
     */
    public static void clear()
    {
        bannerHolders = null;
        banksLoaded = false;
        drawableCache.clear();
        instanceCount = 0;
    }


    public void showBanners()
    {
        this.setVisibility(View.VISIBLE);

        runRefreshTimer();
    }

    public void showNextBanner()
    {
        // Shows holder currentIndex % size, e.g. 7 % 3 = 1, then moves on; an id missing from the
        // cache gives a null drawable.
        ImageHolder holder = bannerHolders.get(currentIndex % bannerHolders.size());

        setImageDrawable(drawableCache.get(holder.getImageId()));

        currentIndex++;
    }

    public void stopRefreshTimer()
    {
        // The cancelled Timer stays in the field until runRefreshTimer replaces it.
        if (refreshTimer != null)
          refreshTimer.cancel();
    }


    // NESTED CLASSES
    public interface OnClickCallback
    {
        public void onClick(ImageHolder holder);
    }


   public final class RefreshTask extends TimerTask
   {
       private APLocalBanner banner;

       private RefreshTask() { super();  banner = APLocalBanner.this; }

       public static APLocalBanner getBanner(RefreshTask task) { return task.banner; }

        /**
         * Views may only be changed on the UI thread, so the work is posted to the Activity rather
         * than run on the timer thread.
         */
        public final void run()
        {
            ((Activity)banner.context).runOnUiThread(new BannerRefreshRunnable(this));
        }
    }
}
