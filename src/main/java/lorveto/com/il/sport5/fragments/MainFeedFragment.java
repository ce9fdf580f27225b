/*
 * Shows the main feed in a RecyclerView backed by a FlexibleAdapter and keeps it in step with feed
 * data. onCreate loads the items from DataUtils and registers the fragment as a listener on the
 * hosting MainActivity. onCreateView inflates the binding once and builds the adapter from those
 * items. Later data arrives through onDataChange, which swaps in a fresh adapter while keeping the
 * scroll position; removal callbacks set on banner and player items end in that same path.
 * Screen-view analytics are sent on resume and when the menu or Mobiz screen closes, and the
 * shared feed player is muted on pause.
 */
package lorveto.com.il.sport5.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentMainFeedBinding;
import lorveto.com.il.sport5.interfaces.FeedItemRemovedListener;
import lorveto.com.il.sport5.interfaces.MenuClosedListener;
import lorveto.com.il.sport5.interfaces.MobizClosedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.feed_item.PlayerItem;
import lorveto.com.il.sport5.models.feed_item.UrlBannerItem;
import lorveto.com.il.sport5.models.feed_item.WebViewItem;
import lorveto.com.il.sport5.models.object_results.menu.MobizUserDetails;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.MainFeedPlayerManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.views.CustomRecyclerView;
import lorveto.com.il.sport5.views.PreCachingLayoutManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public class MainFeedFragment extends Fragment
    implements FeedItemRemovedListener, MenuClosedListener, MobizClosedListener {
    public static final String TAG = "MainFeedFragment";
    /**
     * Set only through newInstance. When the fragment is built another way it stays null, and each
     * use of it in this class is guarded by a null check.
     */
    private MainActivity mActivity;
    /**
     * Current feed items, replaced wholesale by onDataChange. Adapters receive a copy of this
     * list, so later changes to the list object do not reach an existing adapter.
     */
    private ArrayList<IFlexible> mResults;
    private FlexibleAdapter<IFlexible> mAdapter;
    private FragmentMainFeedBinding mBinding;
    private MainFeedPlayerManager mPlayerManager;
    /**
     * True after destoryWebViews ran, and false again once onDataChange installs a new adapter.
     */
    private boolean mDidDestroyWebViews;

    public static MainFeedFragment newInstance(MainActivity activity) {
        MainFeedFragment f = new MainFeedFragment();
        f.setActivity(activity);
        return f;
    }

    private void setActivity(MainActivity mainActivity) {
        mActivity = mainActivity;
    }

    /**
     * Banners get the listener only when isXDisplayed() is true, while players always get it. This
     * runs in onCreate, in initFeed and after each onDataChange, so an item may have its listener
     * set more than once.
     */
    private void addFeedItemRemovedCallback() {
        for (IFlexible feedItem : mResults) {
            if (feedItem instanceof UrlBannerItem) {
                if (((UrlBannerItem) feedItem).isXDisplayed()) {
                    ((UrlBannerItem) feedItem).setAdClosedListener(this);
                }
            } else if (feedItem instanceof PlayerItem) {
                ((PlayerItem) feedItem).setPlayerClosedListener(this);
            }
        }
    }


    public void destoryWebViews() {
        mDidDestroyWebViews = true;
        // mResults must already be loaded, so this depends on onCreate having run.
        for (IFlexible feedItem : mResults) {
            try {
                if (feedItem instanceof WebViewItem) {
                    ((WebViewItem) feedItem).destroyWebView();
                }
            }catch (ClassCastException e){
                S5Logger.e(e, FlowTag.DESTROY_WEB_VIEWS);
            }
        }
    }

    public FlexibleAdapter getAdapter() {
        return mAdapter;
    }

    private void initFeed() {
        S5Logger.i("initializing feed", FlowTag.MAIN_FEED, FlowTag.URL_BANNER_ADS);
        // Keeps up to 80 off-screen rows cached so scrolling back does not re-bind them.
        mBinding.recyclerViewMain.setItemViewCacheSize(80);
        mBinding.recyclerViewMain.setHasFixedSize(true);

        // The second argument is twice the screen height, e.g. 4000 for a 2000-pixel screen.
        PreCachingLayoutManager layoutManager =
            new PreCachingLayoutManager(getActivity(),GeneralUtils.getInstance().getScreenHeight() * 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.recyclerViewMain.setLayoutManager(layoutManager);

        // The adapter gets its own copy of the items, so it and mResults can diverge.
        mAdapter = new FlexibleAdapter<>(new ArrayList<>(mResults));
        mBinding.recyclerViewMain.setAdapter(mAdapter);
        addFeedItemRemovedCallback();


        try {
            if(mBinding!= null) {
                // Sticky headers are enabled after setAdapter. An IllegalStateException from this
                // setup is logged instead of failing view creation.
                mAdapter.setNotifyChangeOfUnfilteredItems(true)
                        .setDisplayHeadersAtStartUp(true)
                        .setStickyHeaders(true);
            }
        }catch(IllegalStateException ex){
            S5Logger.e(ex, FlowTag.MAIN_FEED,FlowTag.URL_BANNER_ADS,FlowTag.STICKY_HEADER_CRASH);
        }
    }

    public CustomRecyclerView getRecyclerView() {
        return mBinding.recyclerViewMain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        S5Logger.i("onCreate called");
        // Loaded before onCreateView so that initFeed has items to show.
        mResults = DataUtils.getInstance(getContext()).getMainFeedItems();
        addFeedItemRemovedCallback();

        if (mActivity != null) {
            mActivity.setMenuClosedListener(this);
        }

        if (mActivity != null) {
            mActivity.setMobizClosedListener(this);
        }

        mPlayerManager = MainFeedPlayerManager.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        S5Logger.i("onCreateView called");
        // The binding is kept across view re-creation, so a later onCreateView returns the same
        // view tree and adapter instead of rebuilding them.
        if(mBinding == null) {
            S5Logger.i("binding view and initializing feed");
            mBinding = FragmentMainFeedBinding.inflate(inflater, container,false);
            initFeed();
        }

        return mBinding.getRoot();
    }

    public void onDataChange(ArrayList<IFlexible> results) {
        S5Logger.i(" updating feed data", FlowTag.MAIN_FEED, FlowTag.URL_BANNER_ADS);
        mResults = results;

        try {
            // Before a view exists, only mResults changes; initFeed later builds the adapter from
            // it.
            if(mBinding != null && mBinding.recyclerViewMain.getLayoutManager() != null) {

                // The layout manager state is saved before swapping adapters and restored
                // afterwards, keeping the scroll position across the swap.
                Parcelable bundle = mBinding.recyclerViewMain.getLayoutManager().onSaveInstanceState();
                S5Logger.i(" Creating a new adapter");
                FlexibleAdapter<IFlexible> adapter = new FlexibleAdapter<>(new ArrayList<>(mResults));
                mAdapter = adapter;
                mBinding.recyclerViewMain.setAdapter(adapter);
                mDidDestroyWebViews =false;
                adapter.setNotifyChangeOfUnfilteredItems(true)
                        .setDisplayHeadersAtStartUp(true)
                        .setStickyHeaders(true);

                mBinding.recyclerViewMain.getLayoutManager().onRestoreInstanceState(bundle);
                // New items need their removal listeners, so registration runs again after every
                // swap.
                addFeedItemRemovedCallback();
            }
        }catch(Exception ex){
            S5Logger.e(ex, FlowTag.MAIN_FEED,FlowTag.URL_BANNER_ADS,FlowTag.STICKY_HEADER_CRASH);
        }

    }

    @Override
    public void onItemRemoved(ArrayList<IFlexible> results) {
        S5Logger.i("feed item removed, scrolling to top");
        // A removal is handled as a full data change: the given list replaces the feed and a new
        // adapter is built.
        onDataChange(results);
    }



    @Override
    public void onMenuClosed(boolean flag) {
        // Only a true flag triggers the analytics event.
        if(flag) {
            S5Logger.i("menu was closed", FlowTag.MAIN_FEED, FlowTag.FIREBASE_ANALYTIC);
            logScreenEvent();
        }
    }

    @Override
    public void onMobizClosed(MobizUserDetails userDetails, boolean isMobizClosed) {
        // Only a close through the logo, signalled by isMobizClosed, counts as a return to the
        // feed.
        if(isMobizClosed) {
            S5Logger.i("mobiz was closed by logo click", FlowTag.MAIN_FEED, FlowTag.FIREBASE_ANALYTIC);
            logScreenEvent();
        }
    }


    private void logScreenEvent() {
        S5Logger.i("sending main feed analytics custom screen view event",FlowTag.MAIN_FEED,FlowTag.FIREBASE_ANALYTIC);
        if(mActivity != null){
            // The same home custom-params value is passed for all three custom parameters.
            AnalyticsUtils.sendScreenViewEvent(mActivity, AnalyticsScreenViewValues.SCREEN_VIEW_HOME_SCREEN_NAME_VALUE.toString(),AnalyticsScreenViewValues.SCREEN_VIEW_HOME_SCREEN_CLASS_VALUE.toString(),new AnalyticsCustomParamsValues(AnalyticsScreenViewValues.SCREEN_VIEW_HOME_CUSTOM_PARAMS_VALUE.toString(),AnalyticsScreenViewValues.SCREEN_VIEW_HOME_CUSTOM_PARAMS_VALUE.toString(),AnalyticsScreenViewValues.SCREEN_VIEW_HOME_CUSTOM_PARAMS_VALUE.toString()));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        S5Logger.i("onPause, mute feed player");
        //mute the feed player
        mPlayerManager.mute();
    }

    @Override
    public void onResume() {
        super.onResume();
        S5Logger.i("onResume, sending analytics screen view event",FlowTag.MAIN_FEED,FlowTag.FIREBASE_ANALYTIC);
        // Sent on every resume, so each return to this fragment logs a new home screen view.
        logScreenEvent();

    }


}
