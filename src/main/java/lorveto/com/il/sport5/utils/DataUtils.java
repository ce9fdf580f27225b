/*
 * Loads the app's config and menu JSON from stored files or bundled assets, refreshes them from
 * the server, downloads the main and section feeds and turns them into adapter rows, and keeps a
 * polled writers-chat message set in sync. All network work goes through one Volley RequestQueue
 * and one Gson parser. Response callbacks write into shared lists and maps that the getters hand
 * out directly, so callers see later rebuilds in place. Startup runs initApp, whose config
 * callback starts the first main-feed download; later reloads go through getDataFromServerForMain
 * and getDataFromServerForSection. Chat polling is a one-minute Timer that reschedules itself
 * after each check, and chat parsing builds its rows on a worker thread before swapping them in on
 * the main looper.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.androidauto.models.RadioData;
import lorveto.com.il.sport5.androidauto.models.RadioItem;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.interfaces.FeedLoadedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.config.AdsAdmin;
import lorveto.com.il.sport5.models.config.ConfigParams;
import lorveto.com.il.sport5.models.config.General;
import lorveto.com.il.sport5.models.config.ResFile;
import lorveto.com.il.sport5.models.config.UrlRegex;
import lorveto.com.il.sport5.models.feed_item.AbstractItem;
import lorveto.com.il.sport5.models.feed_item.BigArticleItem;
import lorveto.com.il.sport5.models.feed_item.CarouselFeedItem;
import lorveto.com.il.sport5.models.feed_item.FeedItemType;
import lorveto.com.il.sport5.models.feed_item.PlayerItem;
import lorveto.com.il.sport5.models.feed_item.SectionItem;
import lorveto.com.il.sport5.models.feed_item.SmallArticleItem;
import lorveto.com.il.sport5.models.feed_item.TBLClassicUnitFeedItem;
import lorveto.com.il.sport5.models.feed_item.TBLClassicUnitItem;
import lorveto.com.il.sport5.models.feed_item.TickerCarousel;
import lorveto.com.il.sport5.models.feed_item.UrlBannerItem;
import lorveto.com.il.sport5.models.feed_item.WebViewItem;
import lorveto.com.il.sport5.models.feed_item.WritersChatMainFeedItem;
import lorveto.com.il.sport5.models.feed_item.XmlBannerItem;
import lorveto.com.il.sport5.models.menu_items.MenuDefaultItem;
import lorveto.com.il.sport5.models.menu_items.MenuFooterItem;
import lorveto.com.il.sport5.models.menu_items.SubMenuBackItem;
import lorveto.com.il.sport5.models.menu_items.SubMenuPushItem;
import lorveto.com.il.sport5.models.menu_items.SubMenuRadioItem;
import lorveto.com.il.sport5.models.mobiz.Product;
import lorveto.com.il.sport5.models.object_results.Item;
import lorveto.com.il.sport5.models.object_results.ItemObjectResults;
import lorveto.com.il.sport5.models.object_results.menu.Menu;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemDescription;
import lorveto.com.il.sport5.models.object_results.menu.MenuItemType;
import lorveto.com.il.sport5.models.object_results.writerschat.ChatMessage;
import lorveto.com.il.sport5.models.object_results.writerschat.ChatSettings;
import lorveto.com.il.sport5.models.object_results.writerschat.NewFlashUpdateTime;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItem;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItemFeed;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItemFeedPlaceHolder;
import lorveto.com.il.sport5.models.writerschat.WritersChatSectionItem;
import lorveto.com.il.sport5.network.NewsFlashRequest;
import eu.davidea.flexibleadapter.items.IFlexible;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import sdk.com.cambium.widgetandroid.app.MobizConfig;

/**
 * A single shared instance. Members reach state either through mInstance or directly, and both
 * refer to the same object once getInstance has created it, so getInstance must run before any
 * other member is used.
 */
public class DataUtils {

    private static final String TAG = "DataUtils";

    private static DataUtils mInstance;

    /**
     * Joins a product key and its value into one stored string, so "gold" and "sku1" become
     * "gold->sku1"; getLocalProducts splits on it again.
     */
    public static final String PRODUCTS_SEPARATOR = "->";
    /**
     * Completion codes that parseChatMessages passes only to WritersChatInitListener.onCompletion,
     * and that parseFirstChatItems compares; they are not HTTP responses.
     */
    private static final int NEWS_FLASH_READY = 200;
    private static final int NEWS_FLASH_PARSE_ERROR = 400;
    private static final int NEWS_FLASH_EMPTY_ARRAY = 500;

    private GeneralUtils mGeneralUtils;
    private AdsUtils mAdsUtils;

    private String mWebViewCurrentUrlDisplayed;
    /**
     * Feed URL taken from the config by setGlobalObj. It stays null until a config has parsed, so
     * feed downloads need the config first.
     */
    private String mMainFeedDataUrl;
    /**
     * Text after the last "FolderID=" in a section row's url, set while a non-main feed is built.
     */
    private String mSectionFolderId;
    private String mUrlToGallery;

    /**
     * Shared Volley queue for every request in this class. Every request queued here turns caching
     * off, so each reload reaches the server.
     */
    private RequestQueue mRequestQueue;
    private Gson mGsonParser;
    /**
     * Last parsed feed response, overwritten by every main or section parse.
     */
    private ItemObjectResults mGsonResults;
    /**
     * Assigned only by parseMenuResults, after validation; prepareNativeItemDescriptions reads its
     * android array.
     */
    private Menu mAppMenu;

    /**
     * Set from the feed's writers-chat item. It gates the poll timer and decides whether
     * parseResultsToItems inserts the chat card.
     */
    private boolean mIsNewsFlashEnabled;

    /**
     * lastUpdated values of the last main and section responses, compared with != to label a
     * reload as new or same data.
     */
    private double mLastUpdatedMain;
    private double mLastUpdatedSection;

    /**
     * Section id of the last section response that was built; together with mLastUpdatedSection it
     * tells a reopened section from a new one.
     */
    private String mSectionId;

    /**
     * Regex per config name, keyed by the name upper-cased and then trimmed, so " news " is stored
     * under "NEWS".
     */
    private HashMap<String, String> mRegex;
    private HashMap<String, String> mProductsMap;
    /**
     * Every known chat message keyed by its aid. parseChatMessages adds, edits and drops entries
     * so the map mirrors the latest server array.
     */
    private HashMap<Long, ChatMessage> mChatMap;

    /**
     * Stack of feed-mode tags appended by setFeedMode; getCurrentFeedMode reads it from the end.
     */
    private ArrayList<String> mFeedMode;
    /**
     * Main and section rows. parseResultsToItems clears and refills these same list objects, so a
     * reference obtained from a getter stays current.
     */
    private ArrayList<IFlexible> mMainFeedItems;
    private ArrayList<IFlexible> mSectionFeedItems;
    private ArrayList<IFlexible> mFeedItemsWithRemovedBanners;
    /**
     * Rows derived from mChatMap: the short list for the feed card and the full dated list for the
     * chat screen. Both are replaced as whole lists on the main looper.
     */
    private ArrayList<IFlexible> mChatMessagesForFeed;
    private ArrayList<IFlexible> mChatMessagesForFragment;
    /**
     * Active menu descriptions split by prepareNativeItemDescriptions: the first five go to the
     * bottom bar and the rest to the main menu.
     */
    private ArrayList<MenuItemDescription> mBottomNavigationItemDescriptions;
    private ArrayList<MenuItemDescription> mMainMenuItemDescriptions;

    /**
     * One-shot poll timer; null when no poll is pending after cancelNewsFlashTimer.
     */
    private Timer mNewFlashTimer;

    /**
     * Server update time already acted on. A poll fetches messages only when the server reports a
     * larger value.
     */
    private long mNewsFlashLastUpdateTime;
    /**
     * Millisecond timestamp taken at each rebuild and used as the id of the trailing feed section
     * row.
     */
    private long mTaboolaViewId = 0;

    /**
     * Only one listener of each kind is kept. Setting a new one replaces the old one, and the
     * remove methods set the field to null.
     */
    private OnProductsUpdatedListener mOnProductsUpdatedListener;
    private WritersChatFeedListener mWriterChatFeedListener;
    private WritersChatFragmentListener mWriterChatListener;

    /**
     * Catch-up rows and the ids the user has viewed there. A listener is kept once however often
     * it registers.
     */
    private final ArrayList<IFlexible> mCatchUpArticles = new ArrayList<>();
    private final Set<String> mViewedArticlesIds = new HashSet<>();
    private final Set<CatchUpListListener> mCatchUpListListeners = new HashSet<>();

    public interface OnProductsUpdatedListener {
        void onProductsUpdated();
    }

    /**
     * Receives the short chat list for the feed card; each list passed is a fresh copy.
     */
    public interface WritersChatFeedListener {
        void onInitComplete(ArrayList<IFlexible> items);

        void onNewMessagesAdded(ArrayList<IFlexible> items);

        void onRefreshData(ArrayList<IFlexible> items);
    }

    /**
     * Receives the full dated chat list. onNewMessagesAdded also gets the number of aids that were
     * new in that parse.
     */
    public interface WritersChatFragmentListener {
        void onInitComplete(ArrayList<IFlexible> items);

        void onNewMessagesAdded(ArrayList<IFlexible> items, int messagesAdded);

        void onRefreshData(ArrayList<IFlexible> items);
    }

    /**
     * Internal completion hook of parseChatMessages, called with one of the NEWS_FLASH_ codes.
     */
    private interface WritersChatInitListener {
        void onCompletion(int status);
    }

    /**
     * Startup callbacks from initApp: config applied, first main feed built, menu ready.
     */
    public interface ApplicationConfigListener {
        void onInfoJsonDataConfigured();

        void onMainFeedInitResultsReady();

        void onMenuJsonDataConfigured();
    }

    private interface MenuReadyCallback {
        void menuReady();
    }

    private interface GetFeedCallback {
        void canGetFeed();
    }

    /**
     * Told once for each removeCatchUpArticle call that actually removed a row.
     */
    public interface CatchUpListListener {
        void onItemRemoved();
    }

    /**
     * Creates the singleton on the first call, under a class lock. Later calls ignore their
     * context, because the context is only used to build the request queue.
     */
    public static DataUtils getInstance(Context context) {
        synchronized (DataUtils.class) {
            if (mInstance == null) {
                mInstance = new DataUtils();
                mInstance.mGeneralUtils = GeneralUtils.getInstance();
                mInstance.mAdsUtils = AdsUtils.getInstance();
                mInstance.mRequestQueue = Volley.newRequestQueue(context);
                mInstance.mGsonParser = new Gson();
                mInstance.mMainFeedItems = new ArrayList<>();
                mInstance.mSectionFeedItems = new ArrayList<>();
                mInstance.mFeedMode = new ArrayList<>();
                mInstance.mChatMessagesForFragment = new ArrayList<>();
                mInstance.mChatMessagesForFeed = new ArrayList<>();
                mInstance.mChatMap = new HashMap<>();
                mInstance.mBottomNavigationItemDescriptions = new ArrayList<>();
                mInstance.mMainMenuItemDescriptions = new ArrayList<>();
            }
        }
        return mInstance;
    }

    /**
     * Only the first writers-chat item is consulted, and its showNewsflasher flag decides. A feed
     * with no such item counts as disabled.
     */
    private boolean isNewsFlashEnabled(List<Item> items) {
        for (Item i : items) {
            if (i.getItemType().equals(FeedItemType.WRITERS_CHAT.getItemType())) {
                return i.isShowNewsflasher();
            }
        }
        return false;
    }

    public void addCatchUpListListener(CatchUpListListener catchUpListListener) {
        mInstance.mCatchUpListListeners.add(catchUpListListener);
    }

    public void addIdToViewedArticlesList(String id) {
        mInstance.mViewedArticlesIds.add(id);
    }

    /**
     * Stops any pending poll and clears the field, so setNewsFlashTimer sees that nothing is
     * scheduled; with no timer it does nothing.
     */
    public void cancelNewsFlashTimer() {
        if (mInstance.mNewFlashTimer != null) {
            S5Logger.i(" DataUtils.cancelNewsFlashTimer() Canceling", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
            mInstance.mNewFlashTimer.cancel();
            mInstance.mNewFlashTimer = null;
        }

    }

    /**
     * selectedSectionType is matched against a main-menu index written as a string: "2" picks the
     * third entry, and a value with no such index gives an empty list. Only active sub-categories
     * are kept. Unless the parent is a radio entry, a back row carrying the parent's title and
     * icon is placed first.
     */
    public ArrayList<MenuItemDescription> createMenuItemDescriptionsForId(String selectedSectionType) {
        for (int i = 0; i < mInstance.mMainMenuItemDescriptions.size(); i++) {
            if (String.valueOf(i).equals(selectedSectionType)) {
                MenuItemDescription parentItem = mInstance.mMainMenuItemDescriptions.get(i);
                ArrayList<MenuItemDescription> subCategories = new ArrayList<>(
                        Arrays.asList(mInstance.mMainMenuItemDescriptions.get(i).getSubCategories()));
                ArrayList<MenuItemDescription> filteredSubCategories = new ArrayList<>();
                for (MenuItemDescription item : subCategories) {
                    if (item.isActive()) {
                        filteredSubCategories.add(item);
                    }
                }
                // Radio parents get no back row, so their list holds only the active
                // sub-categories.
                if (!parentItem.getType().equals(MenuItemType.RADIO.getMenuItemType())) {
                    MenuItemDescription closeBtn = new MenuItemDescription();
                    closeBtn.setType(MenuItemType.CLOSE_SUB_MENU.getMenuItemType());
                    closeBtn.setTitle(parentItem.getTitle());
                    closeBtn.setIcon(parentItem.getIcon());
                    closeBtn.setUrl("");
                    filteredSubCategories.add(0, closeBtn);
                }
                return filteredSubCategories;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Maps each description to a row by its type string. Any type not matched here becomes a
     * default URL row, and only that kind also receives appInfoTitle.
     */
    public ArrayList<IFlexible> createMenuItems(Context context,
                                                ArrayList<MenuItemDescription> mainMenuItemDescriptions,
                                                boolean isSubItem,
                                                String appInfoTitle) {
        S5Logger.i("creating menu item from item descriptions", FlowTag.NATIVE_MENU);
        ArrayList<IFlexible> items = new ArrayList<>();
        for (MenuItemDescription description : mainMenuItemDescriptions) {
            if (description.getType().equals(MenuItemType.NOTIFICATIONS.getMenuItemType())) {
                SubMenuPushItem pushItem = new SubMenuPushItem(context, description,
                        MenuItemType.NOTIFICATIONS, isSubItem);
                items.add(pushItem);
            } else if (description.getType().equals(MenuItemType.RADIO_SUB_ITEM.getMenuItemType())) {
                SubMenuRadioItem radioItem = new SubMenuRadioItem(context, description.getId(),
                        MenuItemType.RADIO_SUB_ITEM);
                items.add(radioItem);
            } else if (description.getType().equals(MenuItemType.CLOSE_SUB_MENU.getMenuItemType())) {
                SubMenuBackItem closeSubMenuItem = new SubMenuBackItem(context,
                        description, MenuItemType.CLOSE_SUB_MENU);
                items.add(closeSubMenuItem);
            } else if (description.getType().equals(MenuItemType.FOOTER.getMenuItemType())) {
                MenuFooterItem menuFooterItem = new MenuFooterItem(description.getId(),
                        MenuItemType.CLOSE_SUB_MENU);
                items.add(menuFooterItem);
            } else {
                MenuDefaultItem defaultItem = new MenuDefaultItem(context,
                        description, MenuItemType.URL, isSubItem, appInfoTitle);
                items.add(defaultItem);
            }
        }
        return items;
    }

    public Menu getAppMenu() {
        return mInstance.mAppMenu;
    }

    public ArrayList<MenuItemDescription> getBottomNavigationItems() {
        return mInstance.mBottomNavigationItemDescriptions;
    }

    public ArrayList<IFlexible> getCatchUpArticles() {
        return mInstance.mCatchUpArticles;
    }

    /**
     * Returns a copy of the current rows, or ten placeholders numbered 0 to 9 while no chat data
     * has arrived.
     */
    public ArrayList<IFlexible> getChatListForFragment() {
        if (mInstance.mChatMessagesForFragment.size() > 0) {
            return new ArrayList<>(mChatMessagesForFragment);
        } else {
            ArrayList<IFlexible> placeholderList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                WritersChatMessageItemFeedPlaceHolder placeHolder = new WritersChatMessageItemFeedPlaceHolder(i);
                placeholderList.add(placeHolder);
            }
            return placeholderList;
        }
    }

    /**
     * Works like getChatListForFragment, but gives three placeholders for the feed card.
     */
    public ArrayList<IFlexible> getChatMessagesForFeed() {
        if (mInstance.mChatMessagesForFeed.size() > 0) {
            return new ArrayList<>(mChatMessagesForFeed);
        } else {
            ArrayList<IFlexible> placeholderList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                WritersChatMessageItemFeedPlaceHolder placeHolder = new WritersChatMessageItemFeedPlaceHolder(i);
                placeholderList.add(placeHolder);
            }
            return placeholderList;
        }
    }

    /**
     * Returns the live list, not a copy, for the mode on top of the stack; any mode other than
     * these two gives null.
     */
    public ArrayList<IFlexible> getCurrentFeedItemsByFeedMode() {
        if (getCurrentFeedMode().equals(MainFeedFragment.TAG)) {
            return mMainFeedItems;
        } else if (getCurrentFeedMode().equals("SectionFeedFragment")) {
            return mSectionFeedItems;
        }
        return null;
    }

    /**
     * Walks the stack from the newest entry and stops at the first tag that is not the web view
     * tag, so [main, section, webview] gives "SectionFeedFragment". If every entry is the web view
     * tag, the oldest one is returned, and an empty stack gives null.
     */
    public String getCurrentFeedMode() {
        String feedMode = null;
        for (int i = mFeedMode.size() - 1; i >= 0; i--) {
            feedMode = mFeedMode.get(i);
            if (!feedMode.equals(MyWebViewFragment.TAG)) {
                break;
            }
        }
        return feedMode;
    }

    /**
     * Answers through the callback. It passes the live item whose time window contains now, or the
     * default live item when the body parses to null, nothing matches, parsing fails or the
     * request fails.
     */
    public void getCurrentRadioItem(Context context, final CurrentRadioItemCallback currentRadioItemCallback) {

        // Fallback item returned whenever no current live item is found.
        RadioItem defaultLiveItem = new RadioItem();
        defaultLiveItem.setType("live");
        defaultLiveItem.setName("שידור ישיר");

        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                context.getString(R.string.androidAutoUrl), null, response -> {
            try {
                RadioData radioData = mGsonParser.fromJson(String.valueOf(response), RadioData.class);
                if (radioData == null) {
                    S5Logger.i("radio data is null, returning default live radio item", FlowTag.NATIVE_MENU);
                    currentRadioItemCallback.onCurrentItemRetrieved(defaultLiveItem);
                } else {
                    long timeNow = System.currentTimeMillis();
                    boolean isItemFound = false;
                    for (RadioItem item : radioData.getLive()) {
                        // Both bounds are strict, so an item starting exactly at now is not
                        // chosen; the first match wins.
                        if (item.getStartTimestamp() < timeNow && item.getEndTimestamp() > timeNow) {
                            isItemFound = true;
                            S5Logger.i("returning live radio item", FlowTag.NATIVE_MENU);
                            item.setType("live");
                            // The stream url comes from the top-level liveurl field, not from the
                            // item.
                            item.setUrl(radioData.getLiveurl());
                            currentRadioItemCallback.onCurrentItemRetrieved(item);
                            break;
                        }
                    }
                    if (!isItemFound) {
                        S5Logger.i("could not find live radio item", FlowTag.NATIVE_MENU);
                        currentRadioItemCallback.onCurrentItemRetrieved(defaultLiveItem);
                    }
                }
            } catch (JsonSyntaxException e) {
                S5Logger.e(e, FlowTag.NATIVE_MENU);
                currentRadioItemCallback.onCurrentItemRetrieved(defaultLiveItem);
            }
        }, error -> {
            S5Logger.e(error, FlowTag.NATIVE_MENU);
            currentRadioItemCallback.onCurrentItemRetrieved(defaultLiveItem);
        });
        jsonObjectRequest.setShouldCache(false);
        mRequestQueue.add(jsonObjectRequest);
    }

    public String getCurrentUrlDisplayed() {
        return mWebViewCurrentUrlDisplayed;
    }

    /**
     * Reloads the main feed from the config's URL. On error it only logs, so the listener is not
     * called.
     */
    public void getDataFromServerForMain(Context context, FeedLoadedListener feedLoadedListener) {

        Request stringRequest = new StringRequest(Request.Method.GET, mMainFeedDataUrl,
                response -> parsDataResultsForMainFeed(context, response, feedLoadedListener),
                error -> S5Logger.e(error));
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
    }

    /**
     * Reloads one section from a URL the caller supplies. appInfoTitle is passed through to choose
     * the ad unit and to build menu-style rows; on error it only logs.
     */
    public void getDataFromServerForSection(Context context,
                                            FeedLoadedListener feedLoadedListener,
                                            String url,
                                            String appInfoTitle) {

        Request stringRequest = new StringRequest(Request.Method.GET, url,
                response -> parsDataResultsForSectionFeed(context, response, feedLoadedListener, appInfoTitle),
                error -> S5Logger.e(error)
        );
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
    }

    /**
     * Returns whatever list the caller last stored with setCurrentFeedItems; no method here builds
     * it.
     */
    public ArrayList<IFlexible> getFeedItemsWithRemovedBanners() {
        return mFeedItemsWithRemovedBanners;
    }

    /**
     * Reads the bundled copy (reader flag 1) and applies it if it parses. It lets the caller
     * continue even when parsing fails, then asks the server for a newer copy in the background.
     */
    public void getLocalResDataFromAssets(Context context,
                                          ResFile resFile,
                                          GetFeedCallback getFeedCallback) {
        String jsonStr = mGeneralUtils.readDataFromFile(context,
                resFile.getName(),
                1);
        parseConfigResults(jsonStr);
        // canGetFeed runs synchronously here, before the server refresh is even queued.
        getFeedCallback.canGetFeed();
        S5Logger.d("updating from server", FlowTag.INFO_JSON_CONFIG);
        updateResDataFromServer(context, resFile);
    }

    /**
     * Prefers the stored copy (reader flag 2). An empty or unparseable copy falls back to the
     * bundled one, which itself calls canGetFeed and starts the refresh, so each path calls
     * canGetFeed once.
     */
    public void getLocalResDataFromStorage(Context context,
                                           ResFile res,
                                           GetFeedCallback getFeedCallback) {
        String jsonStr = mGeneralUtils.readDataFromFile(context,
                res.getName(),
                2);
        if (jsonStr == null || jsonStr.isEmpty() || !parseConfigResults(jsonStr)) {
            getLocalResDataFromAssets(context, res, getFeedCallback);
            S5Logger.d("something went wrong", FlowTag.INFO_JSON_CONFIG);
        } else {
            getFeedCallback.canGetFeed();
            S5Logger.d("updating from server", FlowTag.INFO_JSON_CONFIG);
            updateResDataFromServer(context, res);
        }
    }

    public String getMainFeedDataUrl() {
        return mMainFeedDataUrl;
    }

    public ArrayList<IFlexible> getMainFeedItems() {
        return mMainFeedItems;
    }

    public ArrayList<MenuItemDescription> getMainMenuItemDescriptions() {
        return mInstance.mMainMenuItemDescriptions;
    }

    /**
     * Null when no message with this aid is in the current map.
     */
    public ChatMessage getMessageByAID(long aid) {
        return mInstance.mChatMap.get(aid);
    }

    /**
     * Returns only the product values, in HashMap order; before any product data arrives it
     * returns an empty list.
     */
    public ArrayList<String> getProductList() {
        S5Logger.i(" getProductList", FlowTag.BILLING_FLOW);
        if (mProductsMap == null) {
            S5Logger.i(" getProductList returning empty list", FlowTag.BILLING_FLOW);
            return new ArrayList<>();
        }
        ArrayList<String> productsList = new ArrayList<>(mProductsMap.values());
        S5Logger.i(" getProductList,  returning list", FlowTag.BILLING_FLOW);
        return productsList;
    }

    /**
     * Live map, or null before the first successful download; getLocalProducts reads the stored
     * copy instead.
     */
    public Map<String, String> getProducts() {
        return mProductsMap;
    }

    /**
     * Builds the URL from the MobizConfig domain plus "getMapProduct". A parse failure or null
     * body keeps the previous map. A good body replaces the map, is stored, and is reported to the
     * single products listener.
     */
    public void getProductsFromServer(Context context) {
        String domain = MobizConfig.getInstance().getConfigInfo().getMobizDomain();
        String url = domain + "getMapProduct";

        Request jsonArrayRequest = new StringRequest(Request.Method.GET, url, json -> {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Product>>() {}.getType();
            S5Logger.i("configuring product map", FlowTag.BILLING_FLOW);
            List<Product> list;
            try {
                list = gson.fromJson(json, type);
            } catch (JsonSyntaxException e) {
                S5Logger.e(e, FlowTag.BILLING_FLOW);
                return;
            }
            if (list == null) {
                return;
            }
            // A fresh map is built, so keys missing from the new body disappear.
            mProductsMap = new HashMap<>();
            for (Product aList : list) {
                mProductsMap.put(aList.getKey(), aList.getValue());
            }
            saveProducts(context, mProductsMap);

            if (mInstance.mOnProductsUpdatedListener != null) {
                S5Logger.i(" ProductMap  updating listeners", FlowTag.BILLING_FLOW);
                mInstance.mOnProductsUpdatedListener.onProductsUpdated();
            }

        }, error -> S5Logger.e(error, FlowTag.BILLING_FLOW));
        jsonArrayRequest.setShouldCache(false);
        mRequestQueue.add(jsonArrayRequest);
    }

    HashMap<String, String> getRegex() {
        return mRegex;
    }

    public ArrayList<IFlexible> getSectionFeedItems() {
        return mSectionFeedItems;
    }

    public String getSectionFolderId() {
        return mInstance.mSectionFolderId;
    }

    /**
     * First SectionItem in the section list, or null when there is none.
     */
    public SectionItem getSectionItemFromSectionFeed() {
        SectionItem sectionItem = null;
        for (IFlexible item : mSectionFeedItems) {
            if (item instanceof SectionItem) {
                sectionItem = (SectionItem) item;
                break;
            }
        }
        return sectionItem;
    }

    public String getUrlToGallery() {
        return mUrlToGallery;
    }

    /**
     * Config and menu load independently. Each reads its file synchronously and calls its callback
     * before returning, so onInfoJsonDataConfigured fires during this call while the feed request
     * is still pending. When the config parses, its menu version is set before the menu path
     * checks whether to download a new menu.
     */
    public void initApp(Context context, boolean isHeaderViewExpandable, ApplicationConfigListener applicationConfigListener) {
        HashMap<String, ResFile> resFiles = mGeneralUtils.getResFiles(context);

        ResFile menuResource = resFiles.get(context.getString(R.string.local_menu_file_name));
        ResFile configResource = resFiles.get(context.getString(R.string.local_config_file_name));
        if (configResource != null) {
            updateConfig(context, configResource, () -> {
                // Pushes the main tag so getCurrentFeedMode has an entry from startup on.
                setFeedMode(MainFeedFragment.TAG);
                initMainFeedData(context, isHeaderViewExpandable, applicationConfigListener);
                if (applicationConfigListener != null) {
                    applicationConfigListener.onInfoJsonDataConfigured();
                }
            });
        }
        if (menuResource != null) {
            S5Logger.i("updating menu", FlowTag.NATIVE_MENU);
            updateMenu(context, menuResource, () -> {
                S5Logger.i("menu data is ready", FlowTag.NATIVE_MENU);
                prepareNativeItemDescriptions(context);
                if (applicationConfigListener != null) {
                    S5Logger.i("notifying menu is ready", FlowTag.NATIVE_MENU);
                    applicationConfigListener.onMenuJsonDataConfigured();
                }
            });
        }
    }

    public boolean isNewsFlashEnabled() {
        return mInstance.mIsNewsFlashEnabled;
    }

    /**
     * True only when the date parses and now is after it. A null or malformed date counts as not
     * expired, so such web view rows stay in the feed.
     */
    public boolean isDateExpired(String expireDate) {
        Date expire = formatExpiredDate(expireDate);
        Date current = new Date(System.currentTimeMillis());
        return (expire != null && current.after(expire));
    }

    /**
     * Removes the catch-up row with this item id and, if one was removed, tells the listeners.
     */
    public void removeCatchUpArticle(String id) {
        // Walks backwards so remove(i) does not shift a row that has not been visited yet. Every
        // row with this id is removed, and id must not be null.
        boolean removed = false;
        for (int i = mInstance.mCatchUpArticles.size() - 1; i >= 0; i--) {
            IFlexible item = mInstance.mCatchUpArticles.get(i);
            if (item instanceof AbstractItem && id.equals(((AbstractItem) item).getItemId())) {
                mInstance.mCatchUpArticles.remove(i);
                removed = true;
            }
        }
        if (removed) {
            for (CatchUpListListener listener : mInstance.mCatchUpListListeners) {
                listener.onItemRemoved();
            }
        }
    }

    public void removeWritersChatFeedListener() {
        mInstance.mWriterChatFeedListener = null;
    }

    public void removeWritersChatListener() {
        mInstance.mWriterChatListener = null;
    }

    /**
     * Stores the caller's list reference as given, without a copy.
     */
    public void setCurrentFeedItems(ArrayList<IFlexible> itemsWithRemovedBanners) {
        mFeedItemsWithRemovedBanners = itemsWithRemovedBanners;
    }

    public void setCurrentUrlDisplayed(String url) {
        mWebViewCurrentUrlDisplayed = url;
    }

    /**
     * Appends to the mode stack; getCurrentFeedMode skips web view entries when reading it.
     */
    public void setFeedMode(String mainFeedFragmentTAG) {
        mFeedMode.add(mainFeedFragmentTAG);
    }

    /**
     * Does nothing while newsflash is disabled. Otherwise it cancels any pending timer and
     * schedules one run after 60,000 ms. That run calls getNewsFlashUpdateTime, which ends by
     * calling this method again, so polling repeats about once a minute until the timer is
     * cancelled or the flag turns off.
     */
    public void setNewsFlashTimer(Context context) {
        if (mInstance.mIsNewsFlashEnabled) {
            if (mInstance.mNewFlashTimer != null) {
                mInstance.mNewFlashTimer.cancel();
            }
            try {
                S5Logger.i(" DataUtils.setNewsFlashTimer() schedule called", FlowTag.NEWSFLASH);
                mInstance.mNewFlashTimer = new Timer();
                mInstance.mNewFlashTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, not the main thread.
                        getNewsFlashUpdateTime(context);
                    }
                }, 1000 * 60);
            } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
                S5Logger.e(e, FlowTag.NEWSFLASH);
            }
        }
    }

    public void setOnProductsUpdatedListener(OnProductsUpdatedListener onProductsUpdatedListener) {
        mInstance.mOnProductsUpdatedListener = onProductsUpdatedListener;
    }

    public void setUrlToGallery(String urlToGallery) {
        mUrlToGallery = urlToGallery;
    }

    public void setWritersChatFeedListener(WritersChatFeedListener writersChatFeedListener) {
        mInstance.mWriterChatFeedListener = writersChatFeedListener;
    }

    public void setWritersChatListener(WritersChatFragmentListener writersChatListener) {
        mInstance.mWriterChatListener = writersChatListener;
    }

    /**
     * Appends msg to the list and returns the date to carry into the next call. Messages whose
     * create time does not format are skipped and leave prevDate unchanged. The first message sets
     * prevDate to its own date, so it gets no header. A later change of display date inserts a
     * date header first, so dates A, A, B give m1, m2, header B, m3.
     */
    private String addPost(Context context, ChatMessage msg, String prevDate, ArrayList<IFlexible> chatMessagesForFragment) {

        if (DateUtils.formatDateUTC(msg.getCreateTime()) != null) {
            if (prevDate == null) {
                prevDate = msg.getDisplayDate();
            }
            if (!prevDate.equals(msg.getDisplayDate())) {
                prevDate = msg.getDisplayDate();
                WritersChatSectionItem writersChatSectionItem = new WritersChatSectionItem(prevDate, "date");
                chatMessagesForFragment.add(writersChatSectionItem);
            }

            WritersChatMessageItem writersChatMessageItem;
            // The previous message is passed only when the last row is a message; right after a
            // date header it is null.
            ChatMessage prevItem = null;
            if (chatMessagesForFragment.size() > 0) {
                if (chatMessagesForFragment.get(chatMessagesForFragment.size() - 1) instanceof WritersChatMessageItem) {
                    if ((writersChatMessageItem = (WritersChatMessageItem)
                            chatMessagesForFragment.get(chatMessagesForFragment.size() - 1)) != null) {
                        prevItem = writersChatMessageItem.getMessage();
                    }
                }
            }
            writersChatMessageItem = new WritersChatMessageItem(context, msg, prevItem);
            chatMessagesForFragment.add(writersChatMessageItem);
        }
        return prevDate;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss Z" string, then formats it in the device time zone without an
     * offset and parses that text back in the same zone. A malformed string, or null, which the
     * parse rejects with an exception, gives null.
     */
    private Date formatExpiredDate(String date) {
        try {
            SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
            sdfParse.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date expireDate = sdfParse.parse(date);
            if (expireDate != null) {
                Calendar calendar = Calendar.getInstance();
                TimeZone timeZone = calendar.getTimeZone();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(timeZone);
                String localTimeStr = sdf.format(expireDate);
                return sdf.parse(localTimeStr);
            } else {
                return null;
            }
        } catch (ParseException | NullPointerException e) {
            S5Logger.e(e);
            return null;
        }
    }

    /**
     * One poll step: fetches the server's last update time, and fetches the messages only when
     * that time is newer than mNewsFlashLastUpdateTime, which is raised first. The next poll is
     * scheduled right after queuing, not after the reply, so it is scheduled even when this
     * request fails.
     */
    private void getNewsFlashUpdateTime(Context context) {
        S5Logger.i("checking for next update", FlowTag.NEWSFLASH);
        Request stringRequest = new NewsFlashRequest(Request.Method.GET,
                context.getString(R.string.news_flash_update_time),
                response -> {
                    try {
                        NewFlashUpdateTime newFlashUpdateTime =
                                mGsonParser.fromJson(response, NewFlashUpdateTime.class);
                        if (newFlashUpdateTime.getLastUpdateTime() > mInstance.mNewsFlashLastUpdateTime) {
                            mInstance.mNewsFlashLastUpdateTime = newFlashUpdateTime.getLastUpdateTime();
                            getWritersChatPost(context);
                            S5Logger.i(" calling getWritersChatPost()" +
                                    "  mNewsFlashLastUpdateTime : " + mNewsFlashLastUpdateTime, FlowTag.NEWSFLASH);
                        } else {
                            S5Logger.i(" not calling getWritersChatPost() " +
                                    " mNewsFlashLastUpdateTime : " + mNewsFlashLastUpdateTime, FlowTag.NEWSFLASH);
                        }
                    } catch (ClassCastException e) {
                        S5Logger.e(e, FlowTag.NEWSFLASH);
                    }

                },
                error -> S5Logger.e(error, FlowTag.NEWSFLASH));
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
        setNewsFlashTimer(context);
    }

    /**
     * Fetches the full message array. With a null init listener, parseChatMessages reports to the
     * feed and chat listeners as new or refreshed data.
     */
    private void getWritersChatPost(Context context) {
        S5Logger.i(" DataUtils.getWritersChatPost()", FlowTag.NEWSFLASH);
        Request jsonArrayRequest = new JsonArrayRequest(context.getString(R.string.news_flash_json_url),
                response -> parseChatMessages(context, response.toString(), null),
                error -> {
                    S5Logger.e(error, FlowTag.NEWSFLASH);
                    // Reset so the next update check fetches the messages again
                    mInstance.mNewsFlashLastUpdateTime = 0;
                });
        jsonArrayRequest.setShouldCache(false);
        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Startup chat load: queues three independent requests, for the settings, the message array
     * and the update time, whose replies may arrive in any order. Only the message array drives
     * the listener: its parse ends in parseFirstChatItems, and its failure disables newsflash and
     * reports the main feed as loaded.
     */
    private void initChatData(Context context, FeedLoadedListener feedLoadedListener) {

        S5Logger.i(" DataUtils.initChatData()", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);

        Request jsonArrayRequest = new JsonArrayRequest(context.getString(R.string.news_flash_json_url),
                response -> parseFirstChatItems(context, response.toString(), feedLoadedListener),
                error -> {
                    S5Logger.e(error, FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                    mInstance.mIsNewsFlashEnabled = false;
                    if (feedLoadedListener != null) {
                        feedLoadedListener.onMainFeedLoaded(mMainFeedItems);
                    }
                });

        Request stringRequest = new NewsFlashRequest(Request.Method.GET,
                context.getString(R.string.news_flash_update_time),
                response -> {
                    try {
                        NewFlashUpdateTime newFlashUpdateTime =
                                mGsonParser.fromJson(response, NewFlashUpdateTime.class);
                        // Sets the baseline, so the first poll refetches messages only when the
                        // server has moved on.
                        mInstance.mNewsFlashLastUpdateTime = newFlashUpdateTime.getLastUpdateTime();
                    } catch (ClassCastException e) {
                        S5Logger.e(e, FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                    }

                },
                error -> S5Logger.e(error, FlowTag.APP_START_UP, FlowTag.NEWSFLASH));

        Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                context.getString(R.string.newflash_settings_url),
                null,
                response -> {
                    try {
                        ChatSettings chatSettings = mGsonParser.
                                fromJson(response.toString(), ChatSettings.class);
                        // A null settings body leaves the earlier settings in place.
                        if (chatSettings != null) {
                            ChatConfigurationUtils.getInstance().setChatSettings(chatSettings);
                        }
                    } catch (ClassCastException e) {
                        S5Logger.e(e, FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                    }
                },
                error -> S5Logger.e(error, FlowTag.APP_START_UP, FlowTag.NEWSFLASH));

        jsonObjectRequest.setShouldCache(false);
        jsonArrayRequest.setShouldCache(false);
        stringRequest.setShouldCache(false);

        mRequestQueue.add(jsonObjectRequest);
        mRequestQueue.add(jsonArrayRequest);
        mRequestQueue.add(stringRequest);
    }

    /**
     * Downloads the first main feed. Each error re-issues the same request at once, until one
     * succeeds.
     */
    private void initMainFeedData(Context context,
                                  boolean isHeaderViewExpandable,
                                  ApplicationConfigListener applicationConfigListener) {
        S5Logger.i(" MainFeed  DataUtils.initMainFeedData()", FlowTag.APP_START_UP);
        Request stringRequest = new StringRequest(Request.Method.GET,
                mMainFeedDataUrl,
                response -> parseMainFeedInitResults(context, response, isHeaderViewExpandable, applicationConfigListener),
                error -> {
                    S5Logger.i("Error getting main feed data from url: " + mMainFeedDataUrl);
                    S5Logger.e(error, FlowTag.APP_START_UP, FlowTag.MAIN_FEED);
                    initMainFeedData(context, isHeaderViewExpandable, applicationConfigListener);
                });
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
    }

    /**
     * Reloads the main feed. A parse failure or null body returns without calling the listener.
     * Banners are prepared and the newsflash state is updated before the rows are rebuilt, because
     * parseResultsToItems reads the flag to place the chat card. Both branches then rebuild and
     * notify; they differ only in whether mLastUpdatedMain moves.
     */
    private void parsDataResultsForMainFeed(Context context, String response, FeedLoadedListener feedLoadedListener) {
        try {
            mGsonResults = mGsonParser.fromJson(response, ItemObjectResults.class);
        } catch (IllegalStateException | JsonSyntaxException e) {
            S5Logger.e(e, FlowTag.FEED_RELOAD);
            return;
        }
        if (mGsonResults == null) {
            return;
        }
        mAdsUtils.createMainFeedDfpBanners(context, mGsonResults.getItems());

        boolean isNewsFlashEnabledNew = isNewsFlashEnabled(mGsonResults.getItems());
        // When newsflash has just been turned on, the feed items are still rebuilt below. In the
        // initChatData path the listener is called again once chat data arrives.
        if (isNewsFlashEnabledNew != mInstance.mIsNewsFlashEnabled) {
            mInstance.mIsNewsFlashEnabled = isNewsFlashEnabledNew;
            if (mInstance.mIsNewsFlashEnabled) {
                // An empty map means messages were never loaded, so a full load runs; otherwise a
                // single poll is enough.
                if (mInstance.mChatMap == null || mInstance.mChatMap.isEmpty()) {
                    initChatData(context, feedLoadedListener);
                } else {
                    getNewsFlashUpdateTime(context);
                }
                // Restarts the one-minute poll, replacing any timer that getNewsFlashUpdateTime
                // has just scheduled.
                setNewsFlashTimer(context);
            } else {
                cancelNewsFlashTimer();
            }
        } else if (mInstance.mIsNewsFlashEnabled) {
            // With the flag unchanged and on, one immediate poll runs, and it also reschedules the
            // timer.
            getNewsFlashUpdateTime(context);
        }

        if (mLastUpdatedMain != mGsonResults.getLastUpdated()) {
            S5Logger.i(" New data", FlowTag.FEED_RELOAD);
            mLastUpdatedMain = mGsonResults.getLastUpdated();
            parseResultsToItems(context, mGsonResults.getItems(), true, null);
            AdsUtils.getInstance().loadTBLViews(context,
                    mMainFeedItems,
                    context.getString(R.string.taboola_page_type_home),
                    true);
            if (feedLoadedListener != null) {
                feedLoadedListener.onMainFeedLoaded(mMainFeedItems);
            }
        } else {
            S5Logger.i(" Same data", FlowTag.FEED_RELOAD);
            parseResultsToItems(context, mGsonResults.getItems(), true, null);
            AdsUtils.getInstance().loadTBLViews(context,
                    mMainFeedItems,
                    context.getString(R.string.taboola_page_type_home),
                    true);
            if (feedLoadedListener != null) {
                feedLoadedListener.onMainFeedLoaded(mMainFeedItems);
            }
        }
    }

    /**
     * Reloads a section feed; failures return silently, as in the main reload. Rows are rebuilt
     * and the listener notified in every branch. The branches differ only in when mSectionId and
     * mLastUpdatedSection are updated.
     */
    private void parsDataResultsForSectionFeed(Context context,
                                               String response,
                                               FeedLoadedListener feedLoadedListener,
                                               String appInfoTitle) {
        try {
            mGsonResults = mGsonParser.fromJson(response, ItemObjectResults.class);
        } catch (IllegalStateException | JsonSyntaxException e) {
            S5Logger.e(e, FlowTag.FEED_RELOAD);
            return;
        }
        if (mGsonResults == null) {
            return;
        }

        // In the gaming section, a URL banner using the main feed's inboard ad unit is switched to
        // the gaming ad unit before banners are created.
        for (Item item : mGsonResults.getItems()) {
            if (item.getItemType().equals(FeedItemType.URL_BANNER.getItemType())
                    && item.getIu().equals(context.getString(R.string.main_feed_inbord_iu))
                    && appInfoTitle != null
                    && appInfoTitle.equals(context.getString(R.string.gaming_section_name))) {
                item.setIu(context.getString(R.string.gaming_ad_unit));
            }
        }

        mAdsUtils.createSectionFeedDfpBanners(context, mGsonResults.getItems(), appInfoTitle);

        // A null mSectionId means no section has been built yet, so the first section takes the
        // new-section branch.
        if (mSectionId != null && mSectionId.equals(mGsonResults.getSectionId())) {
            S5Logger.i(" Same section opened", FlowTag.FEED_RELOAD);

            if (mLastUpdatedSection != mGsonResults.getLastUpdated()) {
                S5Logger.i(" Same section,  New data", FlowTag.FEED_RELOAD);
                parseResultsToItems(context, mGsonResults.getItems(), false, appInfoTitle);
                S5Logger.i("Same section with new data, loading TBL units", FlowTag.FEED_RELOAD,
                        FlowTag.TBL_CLASSIC);
                AdsUtils.getInstance().loadTBLViews(context,
                        mSectionFeedItems,
                        context.getString(R.string.taboola_page_type_category),
                        false);
                if (feedLoadedListener != null) {
                    feedLoadedListener.onSectionFeedLoaded(mSectionFeedItems);
                }
                mSectionId = mGsonResults.getSectionId();
                mLastUpdatedSection = mGsonResults.getLastUpdated();
            } else {
                S5Logger.i(" Same section,  Same data,  updating taboola", FlowTag.FEED_RELOAD, FlowTag.TBL_CLASSIC);
                parseResultsToItems(context, mGsonResults.getItems(), false, appInfoTitle);
                AdsUtils.getInstance().loadTBLViews(context,
                        mSectionFeedItems,
                        context.getString(R.string.taboola_page_type_category),
                        false);
                if (feedLoadedListener != null) {
                    feedLoadedListener.onSectionFeedLoaded(mSectionFeedItems);
                }
            }
        } else {
            S5Logger.i(" New section,  New data", FlowTag.FEED_RELOAD, FlowTag.TBL_CLASSIC);
            parseResultsToItems(context, mGsonResults.getItems(), false, appInfoTitle);
            AdsUtils.getInstance().loadTBLViews(context,
                    mSectionFeedItems,
                    context.getString(R.string.taboola_page_type_category),
                    false);
            if (feedLoadedListener != null) {
                feedLoadedListener.onSectionFeedLoaded(mSectionFeedItems);
            }
            mSectionId = mGsonResults.getSectionId();
            mLastUpdatedSection = mGsonResults.getLastUpdated();
        }
    }

    /**
     * Merges a message array into mChatMap and rebuilds both row lists. A parse error, or an empty
     * or null array, reports a code to the init listener if there is one and returns with the map
     * unchanged, so a polled empty array changes nothing on screen. Otherwise entries absent from
     * the array are dropped, new aids are added and counted, and existing ones take changed fields
     * in place.
     */
    private void parseChatMessages(Context context,
                                   String response,
                                   WritersChatInitListener writersChatInitListener) {
        S5Logger.i(" DataUtils.parseFeedChatMessages()", FlowTag.NEWSFLASH);
        Type chatMessageType;
        chatMessageType = new TypeToken<ArrayList<ChatMessage>>() {
        }.getType();

        boolean isAddedNewMessages;
        int messagesAdded = 0;
        try {
            ArrayList<ChatMessage> chatMessageArrayList =
                    mInstance.mGsonParser.fromJson(response, chatMessageType);
            if (chatMessageArrayList == null || chatMessageArrayList.isEmpty()) {
                if (writersChatInitListener != null) {
                    writersChatInitListener.onCompletion(NEWS_FLASH_EMPTY_ARRAY);
                }
                return;
            }

            //check for removed items
            HashMap<Long, ChatMessage> tempMap = new HashMap<>(mInstance.mChatMap);
            // Iterates a copy, so removing from mChatMap does not break the loop; each entry is
            // looked up by aid in the new array.
            for (Map.Entry<Long, ChatMessage> entry : tempMap.entrySet()) {
                boolean isInArray = false;
                for (ChatMessage chatJson : chatMessageArrayList) {
                    if (chatJson.getAid() == entry.getValue().getAid()) {
                        isInArray = true;
                        break;
                    }
                }
                if (!isInArray) {
                    S5Logger.i(" DataUtils.parseFeedChatMessages() removing chatItem with, " +
                            " id : " + entry.getValue().getAid(), FlowTag.NEWSFLASH);
                    mInstance.mChatMap.remove(entry.getValue().getAid());
                }
            }

            // check for added or updated items
            for (ChatMessage chatMessage : chatMessageArrayList) {
                // For new messages setHasImage and setHasVideo run here; for existing ones they
                // run only after the image or video changes.
                if (!mInstance.mChatMap.containsKey(chatMessage.getAid())) {
                    chatMessage.setHasImage();
                    chatMessage.setHasVideo();
                    messagesAdded++;
                    mInstance.mChatMap.put(chatMessage.getAid(), chatMessage);
                } else {
                    // update items that already exist
                    ChatMessage existingMessage = mInstance.mChatMap.get(chatMessage.getAid());
                    if (existingMessage == null) {
                        continue;
                    }
                    // Fields are copied onto the object already in the map rather than replacing
                    // it, and only fields that differ are written.
                    if (!chatMessage.hasSameContent(existingMessage.getContent())) {
                        existingMessage.setContent(chatMessage.getContent());
                    }
                    if (!chatMessage.getUser().hasSameName(existingMessage.getUser().getName())) {
                        existingMessage.getUser().setName(chatMessage.getUser().getName());
                    }
                    if (!chatMessage.getUser().hasSameTitle(existingMessage.getUser().getTitle())) {
                        existingMessage.getUser().setTitle(chatMessage.getUser().getTitle());
                    }
                    if (!chatMessage.getUser().hasSameImage(existingMessage.getUser().getImage())) {
                        existingMessage.getUser().setImage(chatMessage.getUser().getImage());
                    }
                    if (!chatMessage.hasSameImage(existingMessage.getImage())) {
                        existingMessage.setImage(chatMessage.getImage());
                        existingMessage.setHasImage();
                    }
                    if (!chatMessage.hasSameVideo(existingMessage.getVideo())) {
                        existingMessage.setVideo(chatMessage.getVideo());
                        // The poster is compared only when the video itself changed.
                        if (!chatMessage.hasSamePoster(existingMessage.getPoster())) {
                            existingMessage.setPoster(chatMessage.getPoster());
                        }
                        existingMessage.setHasVideo();
                    }
                }
            }

            // True when at least one aid was not in the map before this parse.
            isAddedNewMessages = messagesAdded > 0;

        } catch (JsonSyntaxException e) {
            S5Logger.e(e, FlowTag.NEWSFLASH);
            if (writersChatInitListener != null) {
                writersChatInitListener.onCompletion(NEWS_FLASH_PARSE_ERROR);
            }
            return;
        }

        // background thread
        boolean finalIsAddedNewMessages = isAddedNewMessages;
        int finalMessagesAdded = messagesAdded;
        // Snapshot of the map values taken on the calling thread, so the worker sorts its own
        // list; the message objects themselves are shared.
        ArrayList<ChatMessage> chatMessages = new ArrayList<>(mInstance.mChatMap.values());
        new Thread(() -> {
            S5Logger.i(" entered background thread", FlowTag.NEWSFLASH);
            // Sorts with ChatMessage's own ordering.
            Collections.sort(chatMessages);

            ArrayList<IFlexible> chatUpdatedMessagesForFeed = new ArrayList<>();
            // The feed card shows at most the last four sorted messages, starting at max(size - 4,
            // 0); with 10 messages that is indexes 6 to 9.
            int remindSize = 4;
            int startIndex = Math.max(chatMessages.size() - remindSize, 0);
            ChatMessage message;
            int mult = 0;
            for (int a = startIndex; a < chatMessages.size(); a++) {
                message = chatMessages.get(a);
                if (message.getReply() != null) {
                    mult++;
                }
                WritersChatMessageItemFeed writersChatMessageItemFeed;
                // Each row gets the message before it, except the first row, whose predecessor is
                // not shown.
                if (a == startIndex) {
                    writersChatMessageItemFeed = new WritersChatMessageItemFeed(context, message, null);
                } else {
                    writersChatMessageItemFeed = new WritersChatMessageItemFeed(context, message, chatMessages.get(a - 1));
                }
                chatUpdatedMessagesForFeed.add(writersChatMessageItemFeed);
            }

            // drop the first post when more than one of the displayed messages is a reply
            if (mult > 1) {
                // Example: four rows of which two have replies leave three rows, and the new first
                // row loses its link to the dropped one. mult above 1 needs at least two rows, so
                // one row always remains.
                chatUpdatedMessagesForFeed.remove(0);
                ((WritersChatMessageItemFeed) chatUpdatedMessagesForFeed.get(0)).removePreviousMessage();
            }

            // The chat screen gets every message, with date headers added by addPost.
            ArrayList<IFlexible> chatUpdatedMessagesForFragment = new ArrayList<>();

            String prevDate = null;
            for (int i = 0; i < chatMessages.size(); i++) {
                ChatMessage msg = chatMessages.get(i);
                prevDate = addPost(context, msg, prevDate,
                        chatUpdatedMessagesForFragment);
            }

            // Update views
            new Handler(Looper.getMainLooper()).post(() -> {
                S5Logger.i(" returned from background thread", FlowTag.NEWSFLASH);
                // Lists are swapped in on the main looper, so main-thread readers see either the
                // old or the new list, never a half-built one.
                mInstance.mChatMessagesForFeed = chatUpdatedMessagesForFeed;
                mInstance.mChatMessagesForFragment = chatUpdatedMessagesForFragment;
                // During init only the init listener is told; parseFirstChatItems then tells the
                // feed and chat listeners.
                if (writersChatInitListener != null) {
                    writersChatInitListener.onCompletion(NEWS_FLASH_READY);
                } else {
                    // Each listener gets its own copy of the list.
                    if (finalIsAddedNewMessages) {
                        if (mInstance.mWriterChatFeedListener != null) {
                            mInstance.mWriterChatFeedListener.onNewMessagesAdded(new ArrayList<>(mInstance.mChatMessagesForFeed));
                        }
                        if (mInstance.mWriterChatListener != null) {
                            mInstance.mWriterChatListener.onNewMessagesAdded(new ArrayList<>(mInstance.mChatMessagesForFragment), finalMessagesAdded);
                        }
                    } else {
                        if (mInstance.mWriterChatFeedListener != null) {
                            mInstance.mWriterChatFeedListener.onRefreshData(new ArrayList<>(mInstance.mChatMessagesForFeed));
                        }
                        if (mInstance.mWriterChatListener != null) {
                            mInstance.mWriterChatListener.onRefreshData(new ArrayList<>(mInstance.mChatMessagesForFragment));
                        }
                    }
                }
            });

        }).start();
    }

    /**
     * Applies the values through setGlobalObj and returns true only when the JSON parses and has a
     * General section; false leaves the previous config in force.
     */
    private boolean parseConfigResults(String res) {
        S5Logger.i("parsing info.json response", FlowTag.INFO_JSON_CONFIG);
        S5Logger.d(res, FlowTag.INFO_JSON_CONFIG);
        ConfigParams configParams;
        try {
            configParams = mGsonParser.fromJson(res, ConfigParams.class);
        } catch (JsonSyntaxException e) {
            S5Logger.e(e, FlowTag.INFO_JSON_CONFIG);
            return false;
        }
        if (configParams == null || configParams.getGeneral() == null) {
            S5Logger.i("ConfigParams are null", FlowTag.INFO_JSON_CONFIG);
            return false;
        } else {
            setGlobalObj(configParams);
            return true;
        }
    }

    /**
     * Turns the init code into listener calls. Ready sends copies to the chat listeners. A parse
     * error or empty array disables newsflash and removes the chat card. In every case the main
     * feed is then reported as loaded.
     */
    private void parseFirstChatItems(Context context, String result, FeedLoadedListener feedLoadedListener) {
        S5Logger.i(" DataUtils.parseFirstChatItems()", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
        parseChatMessages(context, result, initCompletionCode -> {
            if (initCompletionCode == NEWS_FLASH_READY) {
                S5Logger.i(" Chat data ready", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                if (mInstance.mWriterChatFeedListener != null) {
                    mInstance.mWriterChatFeedListener.onInitComplete(new ArrayList<>(mInstance.mChatMessagesForFeed));
                }
                if (mInstance.mWriterChatListener != null) {
                    if (mInstance.mChatMessagesForFragment != null) {
                        mInstance.mWriterChatListener.onInitComplete(new ArrayList<>(mInstance.mChatMessagesForFragment));
                    }
                }
            } else if (initCompletionCode == NEWS_FLASH_PARSE_ERROR) {
                S5Logger.i(" Failed parse", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                mInstance.mIsNewsFlashEnabled = false;
                removeNewsFlashFromFeed();
            } else if (initCompletionCode == NEWS_FLASH_EMPTY_ARRAY) {
                S5Logger.i(" Empty list", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                mInstance.mIsNewsFlashEnabled = false;
                removeNewsFlashFromFeed();
            }
            if (feedLoadedListener != null) {
                feedLoadedListener.onMainFeedLoaded(mMainFeedItems);
            }
        });
    }

    /**
     * Handles the first main feed after startup; a null or unparseable body re-issues the
     * download. The newsflash flag is set before parseResultsToItems so the chat card is placed on
     * this first build. Rows are loaded into the TBL views here only when the header view is not
     * expandable.
     */
    private void parseMainFeedInitResults(Context context,
                                          String response,
                                          boolean isHeaderViewExpandable,
                                          ApplicationConfigListener applicationConfigListener) {
        S5Logger.i(" DataUtils.parsMainFeedInitResults()", FlowTag.APP_START_UP);
        try {
            mGsonResults = mGsonParser.fromJson(String.valueOf(response), ItemObjectResults.class);
            if (mGsonResults == null) {
                S5Logger.i("results is null, downloading feed again", FlowTag.APP_START_UP);
                initMainFeedData(context, isHeaderViewExpandable, applicationConfigListener);
                return;
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            S5Logger.e(e, FlowTag.APP_START_UP);
            initMainFeedData(context, isHeaderViewExpandable, applicationConfigListener);
            return;
        }
        mInstance.mIsNewsFlashEnabled = isNewsFlashEnabled(mGsonResults.getItems());
        if (mInstance.mIsNewsFlashEnabled) {
            if (mInstance.mChatMap == null || mInstance.mChatMap.isEmpty()) {
                initChatData(context, null);
            } else {
                getNewsFlashUpdateTime(context);
            }
            setNewsFlashTimer(context);
        } else {
            cancelNewsFlashTimer();
        }

        mAdsUtils.createMainFeedDfpBanners(context, mGsonResults.getItems());
        mLastUpdatedMain = mGsonResults.getLastUpdated();
        parseResultsToItems(context, mGsonResults.getItems(), true, null);
        if (!isHeaderViewExpandable) {
            AdsUtils.getInstance().loadTBLViews(context,
                    mMainFeedItems,
                    context.getString(R.string.taboola_page_type_home),
                    true);
        }
        if (applicationConfigListener != null) {
            applicationConfigListener.onMainFeedInitResultsReady();
        }
    }

    /**
     * Accepts a menu only when it parses and has a non-empty android array; context is not used.
     */
    private boolean parseMenuResults(Context context, String stringToParse) {

        S5Logger.i("parsing menu data response", FlowTag.NATIVE_MENU);
        S5Logger.d(stringToParse, FlowTag.NATIVE_MENU);

        Menu menu;
        try {
            // mAppMenu is assigned only after validation, so a rejected menu keeps the previous
            // value.
            menu = mGsonParser.fromJson(stringToParse, Menu.class);
        } catch (JsonSyntaxException e) {
            S5Logger.e(e, FlowTag.NATIVE_MENU);
            return false;
        }

        if (menu == null || menu.getAndroid() == null || menu.getAndroid().length == 0) {
            S5Logger.e(new Exception("menu not set or items is empty"), FlowTag.NATIVE_MENU);
            return false;
        }

        mAppMenu = menu;
        return true;
    }

    /**
     * Rebuilds the row list for one feed from the parsed items. Most types become a row only when
     * their id field is present, and banner and TBL rows only when the Dfp data is ready. Some
     * rows are remembered as anchors: the ticker, the tracked web view, one held-back banner, the
     * first TBL unit before any section, and the third small article. After the loop, trailing
     * rows are appended, rows without an id are dropped, and the held-back banner and the chat
     * card are inserted next to their anchors.
     */
    private void parseResultsToItems(Context context,
                                     List<Item> items,
                                     boolean isMainFeed,
                                     String appInfoTitle) {

        // Read once, so every banner in this build follows the same readiness state.
        boolean isDfpReady = mAdsUtils.getDfpBannerDataSetStatus();

        // list of all feed items with banners
        ArrayList<IFlexible> itemsWithAds = new ArrayList<>();
        // Main feed items always go into the main list. Other items go into the list of the
        // current feed mode. Under any other mode they are built into a local list that is then
        // thrown away. A null mode, which happens when setFeedMode was never called, throws here.
        String feedMode = isMainFeed ? MainFeedFragment.TAG : getCurrentFeedMode();
        if (feedMode.equals(MainFeedFragment.TAG)) {
            // The shared list is cleared in place, so anyone holding it sees it empty until the
            // rebuild finishes.
            itemsWithAds = mMainFeedItems;
            if (itemsWithAds == null) {
                itemsWithAds = new ArrayList<>();
            }
            itemsWithAds.clear();
        } else if (feedMode.equals("SectionFeedFragment")) {
            itemsWithAds = mSectionFeedItems;
            if (itemsWithAds == null) {
                itemsWithAds = new ArrayList<>();
            }
            itemsWithAds.clear();
        }
        // A new timestamp on each rebuild gives the trailing section row a new id.
        mInstance.mTaboolaViewId = System.currentTimeMillis();
        WritersChatMainFeedItem newsFlashItem = null;
        TickerCarousel tickerCarousel = null;
        UrlBannerItem bannerItemToAddLater = null;
        WebViewItem webViewItem = null;
        TBLClassicUnitItem TBLClassicUnitItem0 = null;
        SmallArticleItem thirdSmallArticleItem = null;
        int smallArticleCounter = 0;
        int sectionCounter = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            String itemType = item.getItemType();
            if (itemType.equals(FeedItemType.BIG_ARTICLE.getItemType()) &&
                    item.getArticleID() != null) {
                BigArticleItem articleItem = new BigArticleItem(context,
                        null,
                        item.getArticleID(),
                        item.getItemCategoryTitle(),
                        FeedItemType.BIG_ARTICLE,
                        item.getName(),
                        item.getAuthor(),
                        item.getTitle(),
                        item.getSubtitle(),
                        item.getPubDate(),
                        item.getWapLink(),
                        item.getFinaleUrl(),
                        item.getImageSml(),
                        item.getImage(),
                        item.getHasVideo(),
                        item.getHasComments(),
                        item.getItemCategoryColor(),
                        item.getComments(),
                        item.getCategoryID(),
                        item.getTargetingCategory(),
                        item.getShareLink(),
                        item.getRedButton(),
                        item.getMiniArticleTitleOne(),
                        item.getMiniArticleLinkOne(),
                        item.getMiniArticleTitleTwo(),
                        item.getMiniArticleLinkTwo());
                itemsWithAds.add(articleItem);
            } else if (itemType.equals(FeedItemType.SMALL_ARTICLE.getItemType()) &&
                    item.getArticleID() != null) {
                SmallArticleItem articleItem = new SmallArticleItem(context,
                        null,
                        item.getArticleID(),
                        item.getItemCategoryTitle(),
                        FeedItemType.SMALL_ARTICLE,
                        item.getName(),
                        item.getAuthor(),
                        item.getTitle(),
                        item.getSubtitle(),
                        item.getPubDate(),
                        item.getWapLink(),
                        item.getFinaleUrl(),
                        item.getImageSml(),
                        item.getImage(),
                        item.getHasVideo(),
                        item.getHasComments(),
                        item.getItemCategoryColor(),
                        item.getComments(),
                        item.getCategoryID(),
                        item.getTargetingCategory(),
                        item.getShareLink(),
                        item.getRedButton());
                itemsWithAds.add(articleItem);
                smallArticleCounter++;
                // The third small article is kept as the fallback anchor for the chat card.
                if (smallArticleCounter == 3) {
                    thirdSmallArticleItem = articleItem;
                }
            } else if (itemType.equals(FeedItemType.WEBVIEW.getItemType()) &&
                    item.getItemId() != null) {
                // Expired web views are skipped; a missing or malformed expire date does not
                // expire them.
                if (!isDateExpired(item.getExpireDate())) {
                    WebViewItem newWebViewItem = new WebViewItem(context,
                            null,
                            item.getItemId(),
                            FeedItemType.WEBVIEW,
                            item.getWvUrl(),
                            item.getWvWidth(),
                            item.getWvHeight());
                    itemsWithAds.add(newWebViewItem);
                    // only the active games slider is tracked for banner placement
                    if (item.getWvUrl().equalsIgnoreCase("https://m.sports-news.example/mobilenew/SliderActiveGames.html")) {
                        webViewItem = newWebViewItem;
                    }
                }
            } else if (itemType.equals(FeedItemType.TICKER.getItemType())) {
                if (item.getGames() != null && !item.getGames().isEmpty()) {

                    // Only a non-empty game list that passes TickerGameUtils.isGamesOk produces a
                    // ticker, and only the last ticker is kept as the anchor.
                    if (TickerGameUtils.isGamesOk(item.getGames())) {
                        tickerCarousel = new TickerCarousel(context,
                                item.getItemId(),
                                FeedItemType.TICKER,
                                item.getGames());
                        itemsWithAds.add(tickerCarousel);
                    }
                }
            } else if (itemType.equals(FeedItemType.SECTION.getItemType()) &&
                    item.getItemId() != null) {
                sectionCounter++;
                // Sections are tappable only in the main feed, and only when url or finaleUrl is
                // non-empty.
                boolean isSectionLinkable = isMainFeed &&
                        ((item.getUrl() != null && !item.getUrl().isEmpty()
                                || (item.getFinaleUrl() != null && !item.getFinaleUrl().isEmpty())));

                SectionItem sectionItem = new SectionItem(context,
                        item.getItemId(),
                        FeedItemType.SECTION,
                        item.getType(),
                        item.getName(),
                        item.getColor(),
                        item.getFinaleUrl(),
                        item.getUrl(),
                        item.getCategoryID(),
                        item.getTargetingCategory(),
                        item.getTitle(),
                        item.getSubtitle(),
                        item.getSectionAdUrl(),
                        item.getSectionAdImage(),
                        isSectionLinkable);
                itemsWithAds.add(sectionItem);
                if (!isMainFeed) {
                    String url = item.getUrl();
                    if (url != null && url.contains("FolderID=")) {
                        try {
                            // Takes everything after the last "FolderID=", so a url ending in
                            // "FolderID=123" gives "123" whatever the id's length.
                            mInstance.mSectionFolderId = url.substring(url.lastIndexOf("FolderID=")
                                    + "FolderID=".length());
                        } catch (IndexOutOfBoundsException e) {
                            mInstance.mSectionFolderId = "";
                        }
                    }
                }
            } else if (itemType.equals(FeedItemType.URL_BANNER.getItemType()) &&
                    item.getType().equals(FeedItemType.URL_BANNER.getType()) &&
                    item.getItemId() != null) {
                UrlBannerItem itemToAdd = new UrlBannerItem(context,
                        null,
                        item.getItemId(),
                        FeedItemType.URL_BANNER,
                        item.getIsXDisplayed(),
                        item.getIsFluid());
                if (isDfpReady) {
                    // In the main feed, a banner whose ad unit contains "high_internal_ads" is
                    // held back to be placed after the ticker or web view; if there are several,
                    // only the last is kept.
                    if (item.getIu().contains("high_internal_ads") && isMainFeed) {
                        bannerItemToAddLater = itemToAdd;
                    } else {
                        itemsWithAds.add(itemToAdd);
                    }
                }
            } else if (itemType.equals(FeedItemType.XML_BANNER.getItemType()) &&
                    item.getType().equals(FeedItemType.XML_BANNER.getType()) &&
                    item.getItemId() != null) {
                XmlBannerItem xmlBannerItem = new XmlBannerItem(context,
                        null,
                        item.getItemId(),
                        FeedItemType.XML_BANNER);
                if (isDfpReady) {
                    itemsWithAds.add(xmlBannerItem);
                }
            } else if (itemType.equals(FeedItemType.TABOOLA.getItemType()) &&
                    item.getItemId() != null) {
                TBLClassicUnitItem itemToAdd = new TBLClassicUnitItem(context,
                        item.getItemId(), FeedItemType.TABOOLA);
                // Only a TBL unit appearing before the first section can anchor the chat card, and
                // it is recorded whether or not its row is added.
                if (TBLClassicUnitItem0 == null && sectionCounter == 0) {
                    TBLClassicUnitItem0 = itemToAdd;
                }
                if (isDfpReady) {
                    itemsWithAds.add(itemToAdd);
                }
            } else if (itemType.equals(FeedItemType.PLAYER.getItemType()) &&
                    item.getItemId() != null) {
                PlayerItem playerItem = new PlayerItem(context,
                        null,
                        item.getItemId(),
                        FeedItemType.PLAYER,
                        item.getUrl(),
                        item.getIsXDisplayed(),
                        item.getPlayInloop(),
                        item);
                itemsWithAds.add(playerItem);
            } else if (itemType.equals(FeedItemType.CAROUSEL.getItemType()) &&
                    item.getItemId() != null) {
                CarouselFeedItem carouselItem = new CarouselFeedItem(context,
                        item.getItemId(),
                        item,
                        FeedItemType.CAROUSEL);
                itemsWithAds.add(carouselItem);
            } else if (itemType.equals(FeedItemType.WRITERS_CHAT.getItemType())) {
                // The chat card is created here but inserted only after the loop; if several
                // writers-chat items appear, the last one wins.
                newsFlashItem = new WritersChatMainFeedItem(context,
                        item.getItemId(),
                        FeedItemType.WRITERS_CHAT);
            }
        }
        // Trailing section header for the TBL feed, with its id taken from mTaboolaViewId.
        SectionItem taboolaSectionItem = new SectionItem(context, "" +
                mInstance.mTaboolaViewId,
                FeedItemType.SECTION,
                "",
                "Taboola Feed",
                "#000000",
                "",
                "",
                "",
                "",
                "Taboola Feed",
                "",
                "",
                "",
                false);

        itemsWithAds.add(taboolaSectionItem);
        // A single TBL feed row with id "0" ends the list, after the trailing header.
        TBLClassicUnitFeedItem tblClassicUnitFeedItem = new TBLClassicUnitFeedItem(context, "0",
                FeedItemType.TABOOLA_FEED);
        itemsWithAds.add(tblClassicUnitFeedItem);

        // remove items without an id
        ArrayList<IFlexible> items2 = new ArrayList<>();
        // Rows are collected first and removed afterwards, so the loop index is not disturbed.
        for (int i = 0; i < itemsWithAds.size(); i++) {
            if (itemsWithAds.get(i) instanceof AbstractItem) {
                AbstractItem item = (AbstractItem) itemsWithAds.get(i);
                if (item.getItemId() == null) {
                    items2.add(item);
                }
            }
        }
        itemsWithAds.removeAll(items2);

        // add url banner after ticker
        int index = itemsWithAds.indexOf(tickerCarousel);
        // With a ticker, the held-back banner goes right after it and the tracked web view row is
        // removed; without a ticker, the banner follows the web view. With neither anchor the
        // held-back banner is not shown. For a ticker at index 2, the banner lands at index 3.
        if (index > -1) {
            if (bannerItemToAddLater != null) {
                itemsWithAds.add(index + 1, bannerItemToAddLater);
            }
            itemsWithAds.remove(webViewItem);
        } else {
            index = itemsWithAds.indexOf(webViewItem);
            if (index > -1) {
                if (bannerItemToAddLater != null) {
                    itemsWithAds.add(index + 1, bannerItemToAddLater);
                }
            }
        }

        // add writers chat item
        if (feedMode.equals(MainFeedFragment.TAG) && mInstance.mIsNewsFlashEnabled && newsFlashItem != null) {
            // The anchor is the early TBL unit, otherwise the third small article. indexOf gives
            // -1 for an anchor not in the list, so the card then goes to index 0; with the anchor
            // at index 4, the card goes to index 5.
            AbstractItem afterItem = null;
            if (TBLClassicUnitItem0 != null) {
                afterItem = TBLClassicUnitItem0;
            } else {
                afterItem = thirdSmallArticleItem;
            }
            try {
                int afterItemIx = itemsWithAds.indexOf(afterItem);
                itemsWithAds.add(afterItemIx + 1, newsFlashItem);
                // The log counts positions from one, hence the +2.
                S5Logger.i(" Added newFlash at index : " + (afterItemIx + 2), FlowTag.NEWSFLASH);
            } catch (ClassCastException | IndexOutOfBoundsException e) {
                // Fallback position 8 when the insert throws.
                itemsWithAds.add(8, newsFlashItem);
                S5Logger.e(e, FlowTag.NEWSFLASH);
            }
        }
    }


    /**
     * Splits the active descriptions: the first five fetch their icons and fill the bottom bar,
     * and the rest fill the main menu, where a radio entry gets one sub-category pointing at the
     * live stream URL. A version row and a footer row are appended last, so seven active items
     * give five bottom entries and four main-menu rows. It reads mAppMenu, so a menu must have
     * parsed before it runs.
     */
    private void prepareNativeItemDescriptions(Context context) {

        S5Logger.i("preparing bottom nav item descriptions", FlowTag.NATIVE_MENU);

        MenuItemDescription[] itemDescriptions = mAppMenu.getAndroid();
        // Both lists are cleared first, so a second run rebuilds them instead of appending.
        mInstance.mMainMenuItemDescriptions.clear();
        mInstance.mBottomNavigationItemDescriptions.clear();
        for (int i = 0; i < itemDescriptions.length; i++) {
            MenuItemDescription description = itemDescriptions[i];
            if (description.isActive()) {
                S5Logger.i("adding menu item", FlowTag.NATIVE_MENU);
                if (mInstance.mBottomNavigationItemDescriptions.size() < 5) {
                    description.fetchIconDrawable(context);
                    mInstance.mBottomNavigationItemDescriptions.add(description);
                    if (description.getUrl().equals("http://toggle_menu_button.co.il")
                            && description.getTitle() != null) {
                        description.getTitle().isEmpty();
                    }
                } else {
                    if (description.getType().equals(MenuItemType.RADIO.getMenuItemType())) {
                        MenuItemDescription subCategory = new MenuItemDescription();
                        subCategory.setActive(true);
                        subCategory.setId("radio-sub");
                        subCategory.setType(MenuItemType.RADIO_SUB_ITEM.getMenuItemType());
                        subCategory.setUrl(context.getString(R.string.live_stream_url));
                        MenuItemDescription[] subCategories = {subCategory};
                        description.setSubCategories(subCategories);
                    }
                    mInstance.mMainMenuItemDescriptions.add(description);
                }
            }
        }
        MenuItemDescription description = new MenuItemDescription();
        description.setId("app-version");
        description.setType(MenuItemType.URL.getMenuItemType());

        // Fixed version title, shown as a plain URL-type row.
        String appVersion = "גרסה 4.3.7.3";

        description.setTitle(appVersion);
        mInstance.mMainMenuItemDescriptions.add(description);
        MenuItemDescription footer = new MenuItemDescription();
        footer.setId("footer");
        footer.setType(MenuItemType.FOOTER.getMenuItemType());
        mInstance.mMainMenuItemDescriptions.add(footer);
    }

    /**
     * Removes the first chat card from the main list. The break right after remove keeps the
     * for-each loop from continuing over the modified list.
     */
    private void removeNewsFlashFromFeed() {
        for (IFlexible item : mInstance.mMainFeedItems) {
            if (item instanceof WritersChatMainFeedItem) {
                S5Logger.i(" removing newsflash from feed", FlowTag.APP_START_UP, FlowTag.NEWSFLASH);
                mInstance.mMainFeedItems.remove(item);
                break;
            }
        }
    }

    /**
     * Rebuilds the map from the stored set. Each entry must contain the separator, so "gold->sku1"
     * gives key "gold" and value "sku1". When nothing is stored, the map is empty.
     */
    public static HashMap<String, String> getLocalProducts(Context context) {
        HashMap<String, String> productsMap = new HashMap<>();
        Set<String> localProducts = SharedPrefsUtils.getLocalProducts(context);
        if (localProducts == null) {
            return productsMap;
        }
        for (String product : localProducts) {
            String[] keyValue = product.split(PRODUCTS_SEPARATOR);
            productsMap.put(keyValue[0], keyValue[1]);
        }
        return productsMap;
    }

    /**
     * Stores every entry as key, separator and value joined in one string of a set.
     */
    public static void saveProducts(Context context, HashMap<String, String> productsMap) {
        Set<String> mSet = new HashSet<>();
        for (String key : productsMap.keySet()) {
            mSet.add(key + DataUtils.PRODUCTS_SEPARATOR + productsMap.get(key));
        }
        SharedPrefsUtils.setLocalProducts(context, mSet);
    }

    /**
     * Applies a parsed config: the feed and gallery URLs, the URL regex table handed to
     * UrlNavigationManager, the ad settings, the menu version and the timeouts.
     */
    private void setGlobalObj(ConfigParams cp) {
        S5Logger.d(cp.toString(), FlowTag.INFO_JSON_CONFIG);
        AdsAdmin adsAdmin = cp.getAdsAdmin();
        General general = cp.getGeneral();
        ArrayList<UrlRegex> regArray = new ArrayList<>(cp.getUrlRegex());
        mMainFeedDataUrl = general.getMainFeedUrl();
        mUrlToGallery = general.getUrlToGallery();

        mRegex = new HashMap<>();
        for (UrlRegex urlRegex : regArray) {
            mRegex.put(urlRegex.getName().toUpperCase().trim(), urlRegex.getRegex());
        }
        UrlNavigationManager.getInstance().setConfigParams(mRegex);

        mAdsUtils.setMainAdUrl(adsAdmin.getMainAdUrl());
        mAdsUtils.setGeneralAdUrl(adsAdmin.getGeneralAdUrl());
        mAdsUtils.setAdInPlayer(adsAdmin.getShowAds());
        mAdsUtils.setAdInPlayerType(adsAdmin.isAdArtimedia(), adsAdmin.isAdVast());
        mAdsUtils.setAdInPlayerDfpUrl(adsAdmin.getVastUrl());
        mAdsUtils.setAdInPlayerArtimediaKey(adsAdmin.getAdInPlayerArtimediaKey());
        mAdsUtils.setBottomFeedStickyBannerUrl(adsAdmin.getStickyBanner().getBottomFeed().getIu());
        mAdsUtils.setInterstitialIntervalRegexes(adsAdmin.getInterlude());
        mAdsUtils.setDefaultRegexInterval(adsAdmin.getRegexDefaultPoints());
        mAdsUtils.setAdIntervalCounterLimit(adsAdmin.getIntervalPoints());
        mAdsUtils.setAdTargets(adsAdmin.getAdTargets());
        mGeneralUtils.setUpToDateMenuVersion(general.getMenuVersion());
        // A refresh interval that is not a number falls back to 10.
        try {
            mGeneralUtils.setRefreshInterval(Long.parseLong(general.getRefreshInterval()));
        } catch (NumberFormatException e) {
            mGeneralUtils.setRefreshInterval(10L);
        }
        try {
            String playerTimeoutStr = general.getVideoPlayerTimeout();
            if (playerTimeoutStr != null && !playerTimeoutStr.isEmpty()) {
                // Appending "000" turns seconds into milliseconds, so "8" gives 8000. An empty or
                // missing value keeps the previous timeout, and a non-number gives 8000.
                int timeout = Integer.parseInt(playerTimeoutStr + "000");
                mAdsUtils.setVideoPlayerTimeout(timeout);
            }
        } catch (NumberFormatException e) {
            mAdsUtils.setVideoPlayerTimeout(8000);
        }
        try {
            // Same seconds-to-milliseconds step, but here an empty or missing value also falls
            // back to 7000.
            String adTimeOutStr = general.getAdvertisementTimeout();
            if (adTimeOutStr != null && !adTimeOutStr.isEmpty()) {
                long timeout = Long.parseLong(adTimeOutStr + "000");
                mAdsUtils.setAdvertisementTimeout(timeout);
            } else {
                mAdsUtils.setAdvertisementTimeout(7000L);
            }
        } catch (NumberFormatException e) {
            mAdsUtils.setAdvertisementTimeout(7000L);
        }
    }

    /**
     * Uses the stored copy when its file exists, otherwise the bundled asset; either path calls
     * finalCall once and starts a server refresh.
     */
    private void updateConfig(Context context, ResFile res, GetFeedCallback finalCall) {
        if (res.getFile().exists()) {
            S5Logger.d("file exist", FlowTag.INFO_JSON_CONFIG);
            getLocalResDataFromStorage(context, res, finalCall);
        } else {
            S5Logger.d("file does not exist", FlowTag.INFO_JSON_CONFIG);
            getLocalResDataFromAssets(context, res, finalCall);
        }
    }

    /**
     * Same choice for the menu; either path calls menuReadyCallback once and starts a server
     * refresh.
     */
    private void updateMenu(Context context, ResFile resFile, MenuReadyCallback menuReadyCallback) {
        if (resFile.getFile().exists()) {
            S5Logger.i("file exist, attempting to read menu from storage", FlowTag.NATIVE_MENU);
            getMenuFromStorage(context, resFile, menuReadyCallback);
        } else {
            S5Logger.i("file does not exist, getting menu from assets", FlowTag.NATIVE_MENU);
            getMenuFromAssets(context, resFile, menuReadyCallback);
        }
    }

    /**
     * Tries the stored menu first. An empty or unparseable one falls back to the bundled menu,
     * which reports ready and starts the refresh itself.
     */
    private void getMenuFromStorage(Context context, ResFile resFile, MenuReadyCallback menuReadyCallback) {
        String jsonStr = mGeneralUtils.readDataFromFile(context,
                resFile.getName(),
                2);
        if (jsonStr == null || jsonStr.isEmpty() || !parseMenuResults(context, jsonStr)) {
            S5Logger.i("failed to parse menu from storage or file is empty, getting menu from assets",
                    FlowTag.NATIVE_MENU);
            getMenuFromAssets(context, resFile, menuReadyCallback);
        } else {
            menuReadyCallback.menuReady();
            S5Logger.i("downloading new menu", FlowTag.NATIVE_MENU);
            updateResDataFromServer(context, resFile);
        }
    }

    private void getMenuFromAssets(Context context, ResFile resFile, MenuReadyCallback menuReadyCallback) {
        String jsonStr = mGeneralUtils.readDataFromFile(context,
                resFile.getName(),
                1);
        // The menu is reported ready even when the bundled menu fails to parse, leaving mAppMenu
        // as it was.
        parseMenuResults(context, jsonStr);
        menuReadyCallback.menuReady();
        S5Logger.i("downloading new menu", FlowTag.NATIVE_MENU);
        updateResDataFromServer(context, resFile);
    }

    /**
     * Downloads a newer copy of one resource file. The menu is skipped when the config's menu
     * version equals the stored one. A downloaded menu or config is applied and written to disk
     * only when it parses, so a bad download leaves both the live values and the file as they
     * were. The header file is written without checks, any other name is ignored, and errors are
     * only logged.
     */
    private void updateResDataFromServer(Context context, ResFile res) {

        if (res.getName().equals(context.getString(R.string.local_menu_file_name)) &&
                mGeneralUtils.getUpToDateMenuVersion() == SharedPrefsUtils.getLocalMenuVersion(context)) {
            S5Logger.i("menu version has not changed, returning without downloading new menu",
                    FlowTag.NATIVE_MENU);
            return;
        }

        Request stringRequest = new StringRequest(Request.Method.GET,
                res.getDownloadUrl(),
                response -> {
                    String str = mGeneralUtils.parseStringToUtf8(response);
                    if (res.getName().equals(context.getString(R.string.local_menu_file_name))) {
                        S5Logger.i("menu response received", FlowTag.NATIVE_MENU);
                        if (parseMenuResults(context, str)) {
                            S5Logger.i("menu json is parsable, writing data to file",
                                    FlowTag.NATIVE_MENU);
                            mGeneralUtils.writeDataToFile(res, str);
                            // The stored version comes from the new menu itself, so the next check
                            // compares against it.
                            SharedPrefsUtils.setLocalMenuVersion(context, mAppMenu.getMenuVersion());
                        }
                    } else if (res.getName().equals(context.getString(R.string.local_config_file_name))) {
                        S5Logger.d(str, FlowTag.LOCAL_MENU_FILE);
                        // A good config is applied at once as well as saved.
                        if (!str.isEmpty() && parseConfigResults(str)) {
                            mGeneralUtils.writeDataToFile(res, str);
                        }
                    } else if (res.getName().equals(context.getString(R.string.local_header_file_name))) {
                        mGeneralUtils.writeDataToFile(res, str);
                    }
                }, error -> {
            S5Logger.e(error);
        });
        stringRequest.setShouldCache(false);
        mRequestQueue.add(stringRequest);
    }

    /**
     * Receives the result of getCurrentRadioItem.
     */
    public interface CurrentRadioItemCallback {
        void onCurrentItemRetrieved(RadioItem item);
    }
}
