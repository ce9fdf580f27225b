package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.net.Uri;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.interfaces.MainActivityActionListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.menu.MenuAction;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Manages all url management using regex and url types (defined at models -> url -> Type)
 * and is provided as a singleton.
 * The regex is taken from the configuration.
 * It acts as a main class for deciding an action on a clicked url
 */
public class UrlNavigationManager {

    public static String liveStreamUrl;
    private static UrlNavigationManager mInstance;
    private MainActivityActionListener mActionListener;
    private HashMap<String, String> mRegex;
    private int mIndexOfSubsToOpen = 0;
    private Type mPushType;
    /**
     * These are bare names, compared against lower-cased query names in
     * removeRedundantParamsForShareUrl.
     */
    private final String[] redundantParamsForShareUrl = {"showheader", "openexternal", "deeplink", "chromeless"};
    /**
     * These are exact lower-case name=value pairs, removed only after a "?" or "&".
     */
    private final String[] redundantParams = {"showheader=false", "showheader=true", "openexternal=false", "openexternal=true"
            , "deeplink=true", "deeplink=false", "chromeless=true"};

    /**
     * This history holds urls that were navigated to.
     */
    private final ArrayList<String> mUrlHistory = new ArrayList<>();

    /**
     * The main method that manages what to do with clicked url
     *
     * @param context         A context to get the app data
     * @param type            UrlType which holds Type and url
     * @param shouldNotToggle whether the url is added to history; passed inverted when toggling the menu
     * @return the handled url type
     */
    public UrlType handleUrl(Context context, UrlType type, boolean shouldNotToggle) {
        return handleUrl(context, type, false, shouldNotToggle);
    }

    /**
     * Same as handleUrl(context, type, true), the default for a click on a feed item.
     *
     * @param context A context to get the app data
     * @param type    UrlType which holds Type and url
     * @return the handled url type
     */
    public UrlType handleUrl(Context context, UrlType type) {
        return handleUrl(context, type, true);
    }

    /**
     * The main method that manages what to do with clicked url
     *
     * @param context         A context to get the app data
     * @param type            UrlType which holds Type and url
     * @param liveAvailable   whether a matching video stream is opened as live
     * @param shouldNotToggle whether the url is added to history; passed inverted when toggling the menu
     * @return the handled url type
     */
    public UrlType
    handleUrl(Context context, UrlType type, boolean liveAvailable, boolean shouldNotToggle) {

        S5Logger.i(" urlType :" + type.getType(), FlowTag.APP_NAVIGATION);

        // get the url regx
        if (mRegex == null) {
            // The regex map is loaded once and can be replaced through setConfigParams. While it
            // is null, every config-based check leaves the type unchanged.
            mRegex = DataUtils.getInstance(context).getRegex();
        }

        // Any url containing "mobiz" skips all later checks unless it is a back-history or
        // menu-toggle action. It goes to history only when shouldNotToggle is true, and it is
        // added without the consecutive-duplicate test used elsewhere.
        if (!type.getType().equals(Type.BACK_HISTORY_URL)
                && !type.getType().equals(Type.TOGGLE_NATIVE_MENU)
                && type.getUrl().contains("mobiz")) {
            if (shouldNotToggle) {
                mUrlHistory.add(type.getUrl());
                S5Logger.d(mUrlHistory.toString(), FlowTag.APP_NAVIGATION, FlowTag.URL_HISTORY);
            }
            // setActionListener must have been called before any handleUrl, because the listener
            // is used without a null check.
            mActionListener.openInMobizFragment(type.getUrl());
            return type;
        }

        // check if the link is a push snack bar
        if (type.getType().equals(Type.OPEN_PUSH_SNACK_BAR)) {
            mActionListener.openPushSnackBar();
        } else if (type.getType().equals(Type.TICKER)) {
            executeRegexAction(type, shouldNotToggle);
        } else if (type.getUrl().contains(context.getString(R.string.radio_5_url))) {
            type.setType(Type.OPEN_RADIO);
            executeRegexAction(type, shouldNotToggle);
        }
        // check if the link is a writers chat link
        else if (type.getType().equals(Type.WRITERS_CHAT) ||
                type.getType().equals(Type.WRITERS_IMAGE_ITEM) ||
                type.getType().equals(Type.WRITERS_VIDEO_ITEM)) {
            S5Logger.i("handle writers chat", FlowTag.APP_NAVIGATION, FlowTag.NEWSFLASH);
            executeRegexAction(type, shouldNotToggle);
        }
        // executes checks on push url
        else if (type.getType().equals(Type.PUSH_URL)) {
            // The checks run in order and each one overwrites the type when it matches, so later
            // checks win. For example, a push url that matches both the branded pattern and the
            // video pattern ends up as a video stream, and a writers-chat url beats everything
            // before it. checkBrandedPage has to stay first because it always sets branded or
            // unbranded whenever a host and config exist.
            checkBrandedPage(type);
            checkOpenExternal(type);
            checkVideoStreamUrl(type, liveAvailable);
            checkFeedXml(type);
            // This records the type before checkForWriterChat runs, so a push that then becomes
            // WRITERS_CHAT is reported by getPushType under its earlier type.
            mPushType = type.getType();
            checkForWriterChat(type);
            executeRegexAction(type, shouldNotToggle);
        } else if (type.getType().equals(Type.TOGGLE_NATIVE_MENU)
                || type.getType().equals(Type.OPEN_NATIVE_SUB_ITEM_MENU)
                || type.getType().equals(Type.POP_BACK_SUB_MENU)) {

            if (type.getType().equals(Type.OPEN_NATIVE_SUB_ITEM_MENU)) {
                try {
                    S5Logger.i("saving index of item with sub menu", FlowTag.APP_NAVIGATION, FlowTag.NATIVE_MENU);
                    // params must hold a decimal index. A non-numeric or null value is logged and
                    // the sub menu still opens without saving an index.
                    int index = Integer.parseInt(type.getParams());
                    mActionListener.addSelectedMenuItemIndex(index);
                } catch (NumberFormatException e) {
                    S5Logger.e(e, FlowTag.APP_NAVIGATION, FlowTag.NATIVE_MENU);
                }
            }

            // run the menu action directly
            executeRegexAction(type, shouldNotToggle);
        } else if (type.getType().equals(Type.NATIVE_MENU_ITEM_CLICKED)) {
            try {
                S5Logger.i("saving index of item with sub menu", FlowTag.APP_NAVIGATION, FlowTag.NATIVE_MENU);
                int index = Integer.parseInt(type.getParams());
                mActionListener.addSelectedMenuItemIndex(index);
            } catch (NumberFormatException e) {
                S5Logger.e(e, FlowTag.APP_NAVIGATION, FlowTag.NATIVE_MENU);
            }

            checkBrandedPage(type);
            checkFeedXml(type);
            checkSendMailUrl(type);
            checkVideoStreamUrl(type, liveAvailable);
            checkForWriterChat(type);
            checkOpenExternal(type);
            checkMainPage(type);

            executeRegexAction(type, shouldNotToggle);

            // external and unbranded pages are opened in the browser, so the menu is left as is
            if (type.getType().equals(Type.OPEN_EXTERNAL) || type.getType().equals(Type.UNBRANDED_PAGE)) {
                return type;
            }
            mActionListener.toggleFragmentWithMainMenu(MenuAction.CLOSE, false, false);

        } else if (type.getType().equals(Type.BOTTOM_NAVIGATION_CLICK)) {
            checkBrandedPage(type);
            checkFeedXml(type);
            checkVideoStreamUrl(type, liveAvailable);
            checkMainPage(type);
            checkMenuUrlToggle(type);
            checkForWriterChat(type);
            checkOpenExternal(type);

            executeRegexAction(type, shouldNotToggle);
            // checkMenuUrlToggle may have turned this click into TOGGLE_NATIVE_MENU, which has
            // already toggled the menu in executeRegexAction. Closing it here would undo that
            // toggle.
            if (!type.getType().equals(Type.TOGGLE_NATIVE_MENU)) {
                mActionListener.toggleFragmentWithMainMenu(MenuAction.CLOSE, false, false);
            }

        } else if (type.getType().equals(Type.HEADER_URL)) {
            checkBrandedPage(type);
            checkHeaderUrlRadio(type);
            checkHeaderUrlBack(type);
            checkHeaderUrlShare(type);
            checkOpenExternal(type);
            checkMainPage(type);
            executeRegexAction(type, shouldNotToggle);
        }
        // executes a check against history specific urls
        // this urls are a specific case where they result from back action
        // and thus should be handled differently
        else if (type.getType().equals(Type.BACK_HISTORY_URL)) {
            checkBrandedPage(type);
            checkHeaderUrlRadio(type);
            checkFeedXml(type);
            checkMainPage(type);
            checkIfPdfUrl(type);
            checkForWriterChat(type);
            checkIfFacebookShare(type);
            checkMenuUrlToggle(type);

            // When going back, a menu toggle or radio header url only re-toggles the menu and is
            // never executed. It is therefore neither added to history nor played.
            if ((type.getType().equals(Type.TOGGLE_NATIVE_MENU) || type.getType().equals(Type.HEADER_URL_RADIO))) {
                mActionListener.toggleFragmentWithMainMenu(null, true, false);
            } else {
                executeRegexAction(type, shouldNotToggle);
                mActionListener.toggleFragmentWithMainMenu(MenuAction.CLOSE, true, false);
            }
        } else {
            checkBrandedPage(type);
            checkOpenExternal(type);
            checkVideoStreamUrl(type, liveAvailable);
            checkFeedXml(type);
            checkSendMailUrl(type);
            checkMainPage(type);
            checkIfPdfUrl(type);
            checkForWriterChat(type);
            checkIfFacebookShare(type);
            executeRegexAction(type, shouldNotToggle);

        }
        return type;
    }

    private void checkFeedXml(UrlType type) {
        String url = type.getUrl();

        if (mRegex != null) {
            String feedXml = mRegex.get("FEED_URL");
            if (feedXml != null) {
                if (url.contains(feedXml)) {
                    type.setType(Type.FEED_XML);
                }
                // This test runs after the FEED_URL pattern test, so a url matching both ends up
                // as FEED_URL.
                if (url.contains("sport5.co.il/mobile")) {
                    type.setType(Type.FEED_URL);
                }
            }
        }
    }

    private void checkForWriterChat(UrlType type) {
        String url = type.getUrl();
        if (url.contains("https://www.sport5.co.il/reports/index.html") || url.contains("NewsRoom")) {
            type.setType(Type.WRITERS_CHAT);
        }
    }

    private void checkHeaderUrlBack(UrlType type) {
        String url = type.getUrl();

        if (mRegex != null) {
            String backRegex = mRegex.get("BACK_ACTION");
            if (backRegex != null) {
                if (url.contains(backRegex)) {
                    type.setType(Type.HEADER_URL_BACK);
                }
            }
        }
    }

    private void checkHeaderUrlRadio(UrlType type) {
        String url = type.getUrl();
        if (mRegex != null) {
            String radioActionRegex = mRegex.get("RADIO_ACTION");
            if (radioActionRegex != null) {
                if (url.contains(radioActionRegex)) {
                    type.setType(Type.HEADER_URL_RADIO);
                }
            }
        }
    }

    private void checkHeaderUrlShare(UrlType type) {
        String url = type.getUrl();
        if (mRegex != null) {
            String shareActionRegex = mRegex.get("SHARE_ACTION");
            if (shareActionRegex != null) {
                if (url.contains(shareActionRegex)) {
                    type.setType(Type.HEADER_URL_SHARE);
                }
            }
        }
    }

    private void checkIfFacebookShare(UrlType type) {
        // link that contains this is a share link from facebook.
        if (type.getUrl().contains("m.facebook.com/sharer.php")) {
            type.setType(Type.FACEBOOK_SHARE);
        }
    }

    private void checkIfPdfUrl(UrlType type) {
        String url = type.getUrl();
        // check if the page is url to pdf format and open it with the google doc viewer
        if (url.endsWith(".pdf")) {
            type.setUrl("https://docs.google.com/viewer?url=" + url + "&embedded=true");
        }
    }

    private void checkOpenExternal(UrlType type) {
        String url = type.getUrl();

        if (mRegex != null) {
            String openInBrowser = mRegex.get("OPEN_IN_BROWSER_REGEX");
            if (openInBrowser != null && url.contains(openInBrowser)) {
                type.setType(Type.OPEN_EXTERNAL);
            }
        }
    }

    private void checkSendMailUrl(UrlType type) {
        if (type.getUrl().contains("mailto:")) {
            type.setType(Type.SEND_MAIL_URL);
        }
    }

    private void checkVideoStreamUrl(UrlType type, boolean liveAvailable) {
        // Radio streams and urls that are already live keep their type, so the checks below cannot
        // turn them into plain streams.
        if (type.getType().equals(Type.VIDEO_LIVE_STREAM_URL) || type.getType().equals(Type.VIDEO_STREAM_RADIO_URL))
            return;

        // This is an exact string match against the static live url. While liveStreamUrl is null,
        // equals is false and the regex path decides.
        if (type.getUrl().equals(liveStreamUrl)) {
            type.setType(Type.VIDEO_LIVE_STREAM_URL);
            return;
        }

        String url = type.getUrl();
        if (mRegex != null) {
            String regex = mRegex.get("VIDEO_STREAM_URL");
            // ".mkv" anywhere in the url counts as a stream even without the configured pattern,
            // but only when VIDEO_STREAM_URL is configured at all.
            if (regex != null && (url.contains(regex) || url.contains(".mkv"))) {
                // check if the video is streaming or live streaming
                if (url.contains("type=live") || url.contains("Type=live")) {
                    type.setType(Type.VIDEO_LIVE_STREAM_URL);
                } else if (liveAvailable) {
                    type.setType(Type.VIDEO_LIVE_STREAM_URL);
                } else {
                    // otherwise normal stream type.
                    type.setType(Type.VIDEO_STREAM_URL);
                }
            }
        }
    }

    /**
     * Creates an instance of UrlNavigationManager that it's
     * methods and actions is to be used.
     *
     * @return an instance of UrlNavigationManager
     */
    public static UrlNavigationManager getInstance() {
        // Creation is guarded by the class lock so only one instance is made.
        synchronized (UrlNavigationManager.class) {
            if (mInstance == null) {
                mInstance = new UrlNavigationManager();
            }
        }
        return mInstance;
    }

    // private constructor for singleton
    private UrlNavigationManager() {

    }

    /**
     * Executes the actual action according to url type (Type)
     */
    private void executeRegexAction(final UrlType urlType, boolean shouldNotToggle) {
        Type type = urlType.getType();

        S5Logger.i("executing regex action", FlowTag.APP_NAVIGATION);

        // before executing the action we need to save the url in the history
        if (shouldAddToHistory(urlType) && shouldNotToggle) {
            mUrlHistory.add(urlType.getUrl());
            S5Logger.d(mUrlHistory.toString(), FlowTag.APP_NAVIGATION, FlowTag.URL_HISTORY);
        }

        switch (type) {
            case OPEN_NATIVE_SUB_ITEM_MENU:
                mActionListener.openFragmentWithSubMenu(urlType);
                break;
            case TOGGLE_NATIVE_MENU:
                // The menu is toggled with the inverse of shouldNotToggle, so a call made for
                // toggling passes true here.
                mActionListener.toggleFragmentWithMainMenu(null, !shouldNotToggle, false);
                mActionListener.handleBottomBarHighlight();
                break;
            case POP_BACK_SUB_MENU:
                mActionListener.closeFragmentWithSubMenu();
                break;
            case MAIN_PAGE:
                mActionListener.showMainFeed();
                mActionListener.handleBottomBarHighlight();
                break;
            case BRANDED_PAGE:
                checkAppCustomPageParam(urlType);
                mActionListener.handleSectionFeedUrl(urlType, shouldNotToggle);
                mActionListener.handleHeaderMod(3);
                mActionListener.handleBottomBarHighlight();
                break;
            case OPEN_EXTERNAL:
            case UNBRANDED_PAGE:
                mActionListener.openInBrowser(urlType.getUrl());
                break;
            case BACK_HISTORY_URL:
                checkBrandedPage(urlType);
                if (urlType.getType().equals(Type.BRANDED_PAGE)) {
                    mActionListener.handleHeaderMod(3);
                }
                if (urlType.getType().equals(Type.UNBRANDED_PAGE)) {
                    mActionListener.handleHeaderMod(4);
                }
                mActionListener.handleBottomBarHighlight();
                break;
            case HEADER_URL_SHARE:
            case HEADER_URL_BACK:
            case HEADER_URL_RADIO:
                mActionListener.handleHeaderClicks(urlType);
                break;
            case HEADER_URL_LOGO:
                mActionListener.handleHeaderClicks(urlType);
                // History is cleared after the header click is handled, so back navigation starts
                // from the logo target.
                clearUrlHistory();
                break;
            case FEED_XML:
                mActionListener.handleHeaderMod(2);
                mActionListener.handleSectionFeedXml(urlType);
                mActionListener.handleBottomBarHighlight();
                break;
            case TICKER:
                mActionListener.handleHeaderMod(8);
                mActionListener.handleSectionFeedUrl(urlType, shouldNotToggle);
                mActionListener.handleBottomBarHighlight();
                break;
            case FEED_URL:
                checkAppCustomPageParam(urlType);
                mActionListener.handleHeaderMod(2);
                mActionListener.handleSectionFeedUrl(urlType, shouldNotToggle);
                mActionListener.handleBottomBarHighlight();
                break;
            case WRITERS_VIDEO_ITEM:
            case VIDEO_STREAM_URL:
                if (urlType.getType().equals(Type.WRITERS_VIDEO_ITEM))
                    S5Logger.i("opening player for newsflash", FlowTag.APP_NAVIGATION, FlowTag.NEWSFLASH, FlowTag.VIDEO_PLAYER);

                mActionListener.openInMediaPlayer(urlType, false);
                break;
            case VIDEO_LIVE_STREAM_URL:
                mActionListener.openInMediaPlayer(urlType, true);
                mActionListener.notifyMenuClosed(false);
                break;
            case SEND_MAIL_URL:
                mActionListener.handleSendMail(urlType);
                break;
            case WRITERS_CHAT:
                S5Logger.i("open writers chat", FlowTag.APP_NAVIGATION, FlowTag.NEWSFLASH);
                mActionListener.handleHeaderMod(9);
                mActionListener.handleRedBtn(false);
                mActionListener.handleWritersChat(urlType);
                mActionListener.handleBottomBarHighlight();
                break;
            case WRITERS_IMAGE_ITEM:
                S5Logger.i("opening image viewer", FlowTag.APP_NAVIGATION, FlowTag.NEWSFLASH, FlowTag.IMAGE_VIEWER);
                mActionListener.openImageViewer(urlType);
                break;
            case VIDEO_STREAM_RADIO_URL:
            case OPEN_RADIO:
                mActionListener.openRadio(urlType);
                break;
            case FACEBOOK_SHARE:
                mActionListener.shareWithCustomTabs(urlType);
                break;
        }
    }

    /**
     * Indicates if should add the url to the history
     *
     * @param urlType the url type to be checked
     */
    private boolean shouldAddToHistory(UrlType urlType) {
        Type type = urlType.getType();
        String url = getLastUrlFromHistory();
        // These types are never recorded, so going back never returns to browser, mail, share,
        // back or logo actions.
        return !type.equals(Type.BACK_HISTORY_URL)
                && !type.equals(Type.HEADER_URL_BACK)
                && !type.equals(Type.SEND_MAIL_URL)
                && !type.equals(Type.OPEN_EXTERNAL)
                && !type.equals(Type.UNBRANDED_PAGE)
                && !type.equals(Type.HEADER_URL_LOGO)
                && !type.equals(Type.HEADER_URL_SHARE)
                && !type.equals(Type.FACEBOOK_SHARE)
                && !(url != null && url.equals(urlType.getUrl()));
    }

    /**
     * Sets the action listener that is responsible for and should handle the url types
     * that this manager sets on the urls.
     */
    public void setActionListener(MainActivityActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }

    /**
     * Gets a particular regex from the configuration file.
     */
    public String getRegex(String info) {
        if (mRegex == null) return null;
        return mRegex.get(info);
    }

    /**
     * Sets the regex configuration.
     *
     * @param configParams the regex map
     */
    public void setConfigParams(HashMap<String, String> configParams) {
        mRegex = configParams;
    }

    /**
     * Checks and fixes urls according to query params that are required
     */
    public void checkAppCustomPageParam(UrlType urlType) {
        String url = urlType.getUrl();
        if (mRegex != null) {
            String regexPageParam = mRegex.get("APP_CUSTOM_PAGE_PARAM");
            // The presence test ignores case, but the param is appended as configured. For
            // example, with "app=1", "a.com/p" becomes "a.com/p?app=1" and "a.com/p?b=2" becomes
            // "a.com/p?b=2&app=1".
            if (regexPageParam != null && !url.toLowerCase().contains(regexPageParam.toLowerCase())) {

                if (url.contains("?")) {
                    url = url + "&" + regexPageParam;
                } else {
                    url = url + "?" + regexPageParam;
                }

            }
            // This writes the url back whenever config exists, even if nothing was appended.
            urlType.setUrl(url);
        }
    }

    /**
     * Checks whether or not the page is a branded or unbranded by checking the url against
     * the configured patterns.
     *
     * @param type the url type
     */
    public void checkBrandedPage(UrlType type) {
        // if the url is radio stream url then we don't override it's type.
        if (type.getType().equals(Type.VIDEO_STREAM_RADIO_URL)) return;

        try {
            String url = type.getUrl();
            // Opaque urls such as "mailto:" have no host and keep their type. A null pointer
            // raised here, for example from a null url, is logged below and leaves the type
            // unchanged.
            String host = android.net.Uri.parse(url).getHost();
            if (host != null && mRegex != null) {
                String brandedPattern = mRegex.get("BRANDED_PAGE");
                String bucketPattern = mRegex.get("BUCKET_PAGE");
                // Any url with a parsed host and a loaded config is forced to BRANDED_PAGE or
                // UNBRANDED_PAGE, whatever its incoming type. That is why every branch calls this
                // before the more specific checks. The branded pattern is tested against the host
                // only, while the bucket pattern is tested against the whole url.
                if ((brandedPattern != null && host.contains(brandedPattern)) ||
                        (bucketPattern != null && url.contains(bucketPattern))) {
                    type.setType(Type.BRANDED_PAGE);
                } else {
                    type.setType(Type.UNBRANDED_PAGE);
                }
            }
        } catch (NullPointerException e) {
            S5Logger.e(e, FlowTag.APP_NAVIGATION);
        }
    }

    public boolean checkHasComments(UrlType type) {
        String url = type.getUrl();
        if (url == null) return false;
        // A null url returns false. Otherwise the match is a case-insensitive substring test.
        String lowercaseUrl = type.getUrl().toLowerCase();
        return lowercaseUrl.contains("articles") ||
                lowercaseUrl.contains("dayevents") ||
                lowercaseUrl.contains("playbyplay") ||
                lowercaseUrl.contains("playbasket");
    }

    /**
     * Checks whether or not the page is a main page that is specified in the configuration.
     * the main page is defined without query params so the url is the only part to be checked.
     *
     * @param type the url type
     */
    public void checkMainPage(UrlType type) {
        S5Logger.i("UrlNavigationManager.checkMainPage()", FlowTag.APP_NAVIGATION);

        // A url containing "header" anywhere, together with the marker host, is treated as a logo
        // click. Logo clicks clear history in executeRegexAction.
        if (type.getUrl().contains("main_feed_button.co.il")) {
            boolean isHeaderClick = type.getUrl().contains("header");
            type.setType(isHeaderClick ? Type.HEADER_URL_LOGO : Type.MAIN_PAGE);
        } else {
            try {
                String urlWithoutParams = removeRedundantParams(type.getUrl());

                // check if url ends with a slash and if so remove it
                if (urlWithoutParams.charAt(urlWithoutParams.length() - 1) == '/') {
                    urlWithoutParams = urlWithoutParams.substring(0, urlWithoutParams.length() - 1);
                }

                if (mRegex != null) {
                    // Every key containing "MAIN_PAGE" is a candidate, so several main pages can
                    // be configured. Only an exact match counts, so any query param other than the
                    // listed redundant ones prevents the match.
                    for (String key : mRegex.keySet()) {
                        if (key.contains("MAIN_PAGE")) {
                            String regexMainPage = mRegex.get(key);
                            if (regexMainPage != null && urlWithoutParams.equals(regexMainPage.toLowerCase())
                                    ) {
                                type.setType(Type.MAIN_PAGE);
                            }
                        }
                    }
                }

            } catch (StringIndexOutOfBoundsException e) {
                S5Logger.e(e);
            }

        }
    }

    public void checkMenuUrlToggle(UrlType type) {
        String url = type.getUrl();
        if (mRegex != null) {
            String menuAction = mRegex.get("TOGGLE_MENU_ACTION");
            if (menuAction != null) {
                if (url.contains(menuAction)) {
                    type.setType(Type.TOGGLE_NATIVE_MENU);
                }
            }
        }
    }

    /**
     * Checks whether a url is branded or not according to configuration.
     *
     * @param type the url type
     */
    public void checkUrlBranded(UrlType type) {
        checkBrandedPage(type);
    }

    /**
     * Clears the url history that is saved in the manager.
     */
    public void clearUrlHistory() {
        S5Logger.i("clearing history", FlowTag.URL_HISTORY);
        mUrlHistory.clear();
    }

    /**
     * Executes media player open call.
     *
     * @param type the url type
     */
    public void execOpenInMediaPlayer(UrlType type, boolean isLive, long stoppedPosition) {
        // This always adds the url to history, with no type or duplicate filtering.
        mUrlHistory.add(type.getUrl());

        S5Logger.i(mUrlHistory.toString(), FlowTag.APP_NAVIGATION, FlowTag.URL_HISTORY);

        mActionListener.openInMediaPlayer(type, isLive, stoppedPosition);
    }

    /**
     * Gets the latest url that is in the history.
     *
     * @return the latest url in string
     */
    public String getLastUrlFromHistory() {
        if (!mUrlHistory.isEmpty()) {
            S5Logger.i("returning last url from history", FlowTag.URL_HISTORY);
            return mUrlHistory.get(mUrlHistory.size() - 1);
        } else {
            S5Logger.i("history is empty", FlowTag.URL_HISTORY);
        }
        return null;
    }

    public Type getPushType() {
        return mPushType;
    }

    /**
     * Extracts the original link from the data url push (and parses it's url query string)
     *
     * @param uriData the input push url
     * @return the original link with the other query params, or null if there is none
     */
    public String getUrlFromData(Uri uriData) {
        String result = null;
        if (uriData != null) {
            // check if data contains url parameter
            String url = uriData.getQueryParameter("url");
            // The result is null when there is no url parameter and the url parameter alone when
            // no other parameters exist. Otherwise the other parameters are joined with "?" or "&"
            // depending on whether the url already has a query.
            if (url != null) {
                result = "";
                // get the parameter names so we can pass them into the link
                // that we redirect to
                Set<String> query = uriData.getQueryParameterNames();

                // iterate the query params and rebuild them with the original url
                // make sure to exclude the url itself
                for (String item : query) {
                    if (!item.equals("url")) {
                        result = GeneralUtils.appendQueryParameter(result, item, uriData.getQueryParameter(item));
                    }
                }

                // add all query params to the redirect url
                if (!result.isEmpty()) {
                    if (!url.contains("?")) {
                        url = url + "?";
                    } else {
                        url = url + "&";
                    }
                    result = url + result;
                } else {
                    result = url;
                }
            }
        }
        return result;
    }

    /**
     * Checks if the given url is nested article url
     *
     * @param url the url to check
     * @return true if it's a nested article, false otherwise
     */
    public boolean isBucketPage(String url) {
        if (mRegex != null) {
            String bucketPage = mRegex.get("BUCKET_PAGE");
            // Only the url is lower-cased, so this match ignores case only when the configured
            // pattern is itself lower-case.
            return bucketPage != null && url.toLowerCase().contains(bucketPage);
        }
        return false;
    }

    /**
     * Removes the last url in the history.
     */
    public void removeLastUrlFromHistory() {
        if (!mUrlHistory.isEmpty()) {
            mUrlHistory.remove(mUrlHistory.size() - 1);
            S5Logger.d("removing last url from history" + mUrlHistory, FlowTag.URL_HISTORY);
        } else {
            S5Logger.i("history is empty", FlowTag.URL_HISTORY);
        }
    }


    /**
     * Removes the redundant params from the url string.
     * This so there won't be multiple urls connected to same page
     * due to different non essential params
     *
     * @param originalUrl the original url
     * @return url without redundant params
     */
    public String removeRedundantParams(String originalUrl) {
        // first check that the string is not null
        // otherwise if it is just return an empty url
        if (originalUrl == null) {
            S5Logger.i("originalUrl is null");
            return "";
        }
        // set original to lower case
        String newStr = originalUrl.toLowerCase();
        for (String item : redundantParams) {
            // All "?" forms are removed before any "&" forms, and the whole url comes back
            // lower-cased. For example, "A.com/p?x=1&deeplink=true" becomes "a.com/p?x=1". Only
            // the listed name=value pairs are removed, so "showheader=1" stays.
            newStr = newStr.replace("?" + item, "");
        }
        for (String item : redundantParams) {
            newStr = newStr.replace("&" + item, "");
        }
        S5Logger.i("removing redundant params");
        return newStr;
    }

    /**
     * Removes the redundant params from the share url.
     * This so there won't be multiple urls connected to same page
     * due to different non essential params
     *
     * @param originalUrl the original url
     * @return url without redundant params
     */
    public String removeRedundantParamsForShareUrl(String originalUrl) {
        // first check that the string is not null
        // otherwise if it is just return an empty url
        if (originalUrl == null) {
            S5Logger.e(new Exception("originalUrl is null"), FlowTag.APP_SHARE_EXT);
            return "";
        }
        S5Logger.i("parsing url", FlowTag.APP_SHARE_EXT);
        S5Logger.d("original url : " + originalUrl, FlowTag.APP_SHARE_EXT);

        android.net.Uri uri = android.net.Uri.parse(originalUrl);

        List<String> redundantParamsList = Arrays.asList(redundantParamsForShareUrl);
        ArrayList<String> parsedParams = new ArrayList<>(uri.getQueryParameterNames());

        // create array to be removed with all params that should be removed from url
        ArrayList<String> toBeRemoved = new ArrayList<>();
        for (String param : parsedParams) {
            if (redundantParamsList.contains(param.toLowerCase())) {
                toBeRemoved.add(param);
            }
        }
        parsedParams.removeAll(toBeRemoved);

        // create a temp query param string builder
        StringBuilder stringBuilder = new StringBuilder();
        for (String param : parsedParams) {
            // if it's the first item then don't add &
            if (stringBuilder.toString().isEmpty()) {
                stringBuilder.append(param);
                stringBuilder.append("=");
                stringBuilder.append(uri.getQueryParameter(param));
            } else {
                stringBuilder.append("&");
                stringBuilder.append(param);
                stringBuilder.append("=");
                stringBuilder.append(uri.getQueryParameter(param));
            }
        }
        S5Logger.d("new query " + stringBuilder, FlowTag.APP_SHARE_EXT);

        // create new uri
        URI newUri;
        try {
            newUri = new URI(uri.getScheme(),
                    uri.getAuthority(),
                    uri.getPath(),
                    (!stringBuilder.toString().isEmpty() ? stringBuilder.toString() : null),
                    uri.getFragment());
            S5Logger.i("returning new url without params", FlowTag.APP_SHARE_EXT);
            S5Logger.d("nre url is : " + newUri, FlowTag.APP_SHARE_EXT);
            return newUri.toString();
        } catch (URISyntaxException e) {
            S5Logger.e(e, FlowTag.APP_SHARE_EXT);
            // in case we fail we rollback to basic action
            return removeRedundantParams(originalUrl);
        }
    }

    public void shareNewsFlashMessage(String caption, String url) {
        mActionListener.shareNewsflashMessage(caption, url);
    }
}
