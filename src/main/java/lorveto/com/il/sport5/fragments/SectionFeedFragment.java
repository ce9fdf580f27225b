/*
 * Shows one section's feed in a vertical RecyclerView backed by a FlexibleAdapter with sticky
 * headers, and sends an analytics screen view event whenever the shown section changes. Each new
 * item list passed to onDataChange replaces mResults and gets a fresh adapter. The first
 * SectionItem in the list is compared with the last one seen to decide whether to restore the
 * scroll position and whether to log a new screen. The fragment registers itself as the removal
 * listener on closable banners and players and as the menu-closed listener on the activity. A
 * removal or menu close therefore feeds back into the same rebuild or analytics path.
 */
package lorveto.com.il.sport5.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentSectionFeedBinding;
import lorveto.com.il.sport5.interfaces.FeedItemRemovedListener;
import lorveto.com.il.sport5.interfaces.MenuClosedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.feed_item.PlayerItem;
import lorveto.com.il.sport5.models.feed_item.SectionItem;
import lorveto.com.il.sport5.models.feed_item.UrlBannerItem;
import lorveto.com.il.sport5.models.feed_item.WebViewItem;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.views.PreCachingLayoutManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;

public class SectionFeedFragment extends Fragment implements FeedItemRemovedListener, MenuClosedListener {
    public static final String TAG = "SectionFeedFragment";
    /**
     * View binding created in onCreateView; onDataChange checks it for null before touching views.
     */
    private FragmentSectionFeedBinding mBinding;
    /**
     * Current feed items, the source for every adapter built here. It is replaced by reference on
     * each onDataChange.
     */
    private ArrayList<IFlexible> mResults;
    /**
     * Replaced on every onDataChange, so callers of getAdapter should not hold the instance across
     * data changes.
     */
    private FlexibleAdapter<IFlexible> mAdapter;
    /**
     * Set to true by destoryWebViews and cleared when a new adapter is built in onDataChange.
     */
    private boolean mDidDestroyWebViews;
    private MainActivity mActivity;
    private boolean mRestoreState = true;
    /**
     * Section item seen at the head of the last list that changed the section; compared by name to
     * detect a section switch.
     */
    private SectionItem mSectionItem;
    private String mSectionName;
    private String mFolderID;
    /**
     * Set in onPause and cleared in onResume. It stops onDataChange from logging a screen view
     * while the fragment is not in the foreground.
     */
    private boolean mIsPaused;


    /**
     * The activity is kept in a field rather than in fragment arguments. When mActivity is null,
     * the menu listener is never registered and logScreenEvent only logs an error.
     */
    public static SectionFeedFragment newInstance(MainActivity activity) {

        SectionFeedFragment retVal = new SectionFeedFragment();

        retVal.setActivity(activity);
        return retVal;
    }
    private void setActivity(MainActivity activity){
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S5Logger.i("onCreate called");
        // Starts empty, so the listener registration on the next line finds no items yet;
        // registration is repeated after each data change.
        mResults = new ArrayList<>();
        addFeedItemRemovedCallback();
        if (mActivity != null) {
            mActivity.setMenuClosedListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        S5Logger.i("SectionFeedFragment onCreateView", FlowTag.SECTION_FEED);
        mBinding = FragmentSectionFeedBinding.inflate(inflater, container, false);
        // Must run after inflation, because initFeed configures the RecyclerView held by mBinding.
        initFeed();
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        S5Logger.i("onResume, sending analytics screen view event", FlowTag.SECTION_FEED, FlowTag.FIREBASE_ANALYTIC);
        mIsPaused = false;
        // Data may arrive while the view is hidden behind the loader, so the loader is swapped for
        // the list here if items already exist.
        if (mResults != null && !mResults.isEmpty() && mBinding.recyclerViewSection.getVisibility() == View.GONE) {
            mBinding.recyclerViewSection.setVisibility(View.VISIBLE);
            mBinding.sectionLoader.setVisibility(View.GONE);
        }
        // Logs on every resume, even if the section is unchanged, so returning to the screen
        // counts as a new view. It does nothing useful until section name and folder ID have been
        // set.
        logScreenEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Makes this fragment the callback for items that can remove themselves. A UrlBannerItem is
     * hooked only when it shows its close X, and every PlayerItem is hooked. When one closes it
     * calls onItemRemoved with the updated list.
     */
    private void addFeedItemRemovedCallback() {
        if (mResults == null) {
            S5Logger.e(new Exception("mResults is null"), FlowTag.SECTION_FEED, FlowTag.URL_BANNER_ADS);
            return;
        }

        for (IFlexible result : mResults) {

            if (result instanceof UrlBannerItem) {
                UrlBannerItem banner = (UrlBannerItem) result;
                if (banner.isXDisplayed()) {
                    banner.setAdClosedListener(this);
                }
            }
            else if (result instanceof PlayerItem) {
                PlayerItem player = (PlayerItem) result;
                player.setPlayerClosedListener(this);
            }

        }
    }

    private void initFeed() {

        S5Logger.i("initializing feed", FlowTag.SECTION_FEED, FlowTag.URL_BANNER_ADS);
        // A large view cache plus a layout manager that pre-lays out two screen heights keeps
        // off-screen feed rows alive while scrolling.
        mBinding.recyclerViewSection.setItemViewCacheSize(80);
        mBinding.recyclerViewSection.setHasFixedSize(true);
        // The adapter gets its own copy of the list, so later changes to mResults do not change
        // the adapter's items directly.
        mAdapter = new FlexibleAdapter<>(new ArrayList<>(mResults == null ? new ArrayList<>() : mResults));

        LinearLayoutManager layoutManager = new PreCachingLayoutManager(getActivity(),
                2 * GeneralUtils.getInstance().getScreenHeight());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mBinding.recyclerViewSection.setLayoutManager(layoutManager);
        mBinding.recyclerViewSection.setAdapter(mAdapter);
        addFeedItemRemovedCallback();

        // Sticky-header setup can throw IllegalStateException; it is caught and logged so view
        // creation still returns the inflated root.
        try {
            if (mBinding != null) {
                mAdapter.setNotifyChangeOfUnfilteredItems(true)
                        .setDisplayHeadersAtStartUp(true)
                        .setStickyHeaders(true);
            }
        }
        catch (IllegalStateException e) {
            S5Logger.e(e, FlowTag.SECTION_FEED, FlowTag.URL_BANNER_ADS, FlowTag.STICKY_HEADER_CRASH);

        }

    }

    /**
     * Replaces the feed with categoryList and rebuilds the adapter. An empty list is rejected and
     * the current feed stays on screen. The scroll position is kept only when the first
     * SectionItem has the same name as before. For example, going from "A" to "A" restores the
     * offset, while "A" to "B" starts at the top and sends a new screen view.
     */
    public void onDataChange(ArrayList<IFlexible> categoryList) {

        if (categoryList.isEmpty()) {
            S5Logger.e(new Exception("mResults is empty"), FlowTag.SECTION_FEED, FlowTag.URL_BANNER_ADS);
            return;
        }

        mResults = categoryList;
        SectionItem currentSection  = null;
        if (isFirstItemSection()) {
            currentSection = (SectionItem) mResults.get(0);
        }

        // Must be computed before setSectionNameAndFolderId overwrites mSectionItem; otherwise the
        // comparison would always match.
        boolean isSameSection = isSameSection(currentSection);

        if (!isSameSection) {
            setSectionNameAndFolderId();
            // Skipped while paused; onResume sends the event instead once the fragment returns.
            if (!mIsPaused) {
                S5Logger.i("sending analytics screen view event", FlowTag.SECTION_FEED, FlowTag.FIREBASE_ANALYTIC);
                logScreenEvent();
            }
        }
        try {
            if (mBinding != null && mBinding.recyclerViewSection.getLayoutManager() != null) {
                // Saved before setAdapter, because swapping the adapter resets the layout
                // manager's scroll position.
                Parcelable recyclerViewState = mBinding.recyclerViewSection.getLayoutManager().onSaveInstanceState();

                mAdapter = new FlexibleAdapter<>(new ArrayList<>(mResults));
                mBinding.recyclerViewSection.setAdapter(mAdapter);

                mDidDestroyWebViews = false;

                mAdapter.setNotifyChangeOfUnfilteredItems(true)
                        .setDisplayHeadersAtStartUp(true)
                        .setStickyHeaders(true);


                // A different section, or the very first load, deliberately keeps the reset
                // position, so the new feed opens at its top.
                if (isSameSection) {

                    S5Logger.i("restoring state", FlowTag.SECTION_FEED);
                    mBinding.recyclerViewSection.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                }


                // New list items have no listeners yet, so removal callbacks are registered again
                // for them.
                addFeedItemRemovedCallback();
                if (mBinding.recyclerViewSection.getVisibility() == View.GONE) {
                    mBinding.recyclerViewSection.setVisibility(View.VISIBLE);
                    mBinding.sectionLoader.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

            S5Logger.e(e, FlowTag.SECTION_FEED, FlowTag.URL_BANNER_ADS);
        }
    }

    private boolean isFirstItemSection() {
        return mResults != null && !mResults.isEmpty() && mResults.get(0) instanceof SectionItem;
    }

    private boolean isSameSection(SectionItem newSectionItem) {
        // False whenever either item is null, so the first list and lists with no leading
        // SectionItem always count as a section change.
        return newSectionItem != null && mSectionItem != null &&  mSectionItem.getName().equals(newSectionItem.getName());
    }

    /**
     * Calls destroyWebView on every WebViewItem in the current list and marks mDidDestroyWebViews.
     * An empty list returns early with an error log and leaves the flag unchanged.
     */
    public void destoryWebViews() {

        if (mResults.isEmpty()) {
            S5Logger.e(new Exception("mResults is empty"), FlowTag.SECTION_FEED, FlowTag.DESTROY_WEB_VIEWS);
            return;
        }

        S5Logger.i("destroying main feed web views", FlowTag.SECTION_FEED, FlowTag.DESTROY_WEB_VIEWS);
        mDidDestroyWebViews = true;
        for (IFlexible feedItem : mResults) {

            try {
                if (feedItem instanceof WebViewItem) {
                    WebViewItem webViewFeedItem = (WebViewItem) feedItem;
                    webViewFeedItem.destroyWebView();

                }
            } catch (ClassCastException e) {
                S5Logger.e(e, FlowTag.SECTION_FEED, FlowTag.DESTROY_WEB_VIEWS);
            }
        }
    }


    @Override
    public void onItemRemoved(ArrayList<IFlexible> categoryList) {
        S5Logger.i(" feed item removed, scrolling to top", FlowTag.SECTION_FEED, FlowTag.SECTION_FEED);
        onDataChange(categoryList);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    public void onMenuClosed(boolean toEmitData) {

        if (toEmitData) {
            S5Logger.i("menu was closed", FlowTag.SECTION_FEED, FlowTag.FIREBASE_ANALYTIC);
            logScreenEvent();
        }
    }
    /**
     * Needs the activity, the section name and the folder ID all non-null. The screen name is the
     * name prefix plus the section name, and the screen class is the class prefix plus the folder
     * ID. For example, name "X" with folder "7" yields prefix+"X" and prefix+"7". Otherwise an
     * error with the three values is logged and nothing is sent.
     */
    private void logScreenEvent() {
        if (mActivity != null && mSectionName != null && mFolderID != null) {
            String screenName = AnalyticsScreenViewValues.SCREEN_VIEW_SECTION_NAME_PREFIX_VALUE + mSectionName;
            String screenClass = AnalyticsScreenViewValues.SCREEN_VIEW_SECTION_CLASS_PREFIX_VALUE + mFolderID;
            AnalyticsUtils.sendScreenViewEvent(mActivity, screenName, screenClass, new AnalyticsCustomParamsValues(
                    mSectionName, AnalyticsScreenViewValues.SCREEN_VIEW_SECTION_SUB_CATEGORY_VALUE.toString(),
                    AnalyticsScreenViewValues.SCREEN_VIEW_SECTION_PAGE_TYPE_VALUE.toString() ));
            S5Logger.i("sent analytics screen view event with screen name: " + screenName + " screen class: " + screenClass, FlowTag.SECTION_FEED, FlowTag.FIREBASE_ANALYTIC);
        }
        else {
            S5Logger.e(new Exception("Error sending analytics screen_view event, " +
                    "mActivity: " + mActivity + " mSectionName: " + mSectionName +
                    " mFolderID: " + mFolderID), FlowTag.SECTION_FEED, FlowTag.FIREBASE_ANALYTIC);
        }
    }
    public FlexibleAdapter getAdapter() {

        return mAdapter;
    }

    /**
     * Takes the section name and the FolderID query parameter from the first item's URL. A URL
     * without FolderID leaves mFolderID null, and later screen-view calls then log an error
     * instead of sending.
     */
    private void setSectionNameAndFolderId() {
        if(isFirstItemSection()) {
            mSectionItem = (SectionItem) mResults.get(0);
            Uri feedUri = Uri.parse(mSectionItem.getUrl());
            mFolderID = feedUri.getQueryParameter("FolderID");
            mSectionName = mSectionItem.getName();
        }
        else {
            S5Logger.e(new Exception("Section item is null, not setting section name and folderId"),
                    FlowTag.SECTION_FEED, FlowTag.FIREBASE_ANALYTIC);
        }

    }

    public String getSectionName() {
        return mSectionName;
    }
}
