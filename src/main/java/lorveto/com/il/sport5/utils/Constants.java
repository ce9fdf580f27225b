/*
 * Holds the app's shared fixed values: string keys, request codes, web addresses, header-button
 * marker strings, and numeric header and feed-update type codes. Nothing is computed here. Each
 * value is a static final field, and the private constructor blocks instantiation, so the class is
 * used only through its static members.
 */
package lorveto.com.il.sport5.utils;

public class Constants {

    /**
     * Private so the class cannot be instantiated; all access goes through the static fields.
     */
    private Constants() {
    }

    public final static String BRANCH_NAME = "";
    public final static String KEY_PUSH_URL = "pushUrl";
    public final static String KEY_PUSH_URL_PUSHWOOSH = "PUSH_RECEIVE_EVENT";
    public static final String USER_ASKED_PERMISSIONS = "already asked for permissions";
    public final static long WAIT_TO_EXIT = 2000;
    /**
     * Three distinct request codes are declared together; keeping them distinct lets a result
     * handler tell which launched screen returned.
     */
    public final static int PLAYER_ACTIVITY_CODE = 100, PLAYER_RADIO_CODE = 200, IMAGE_VIEW_CODE = 300;
    public final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public final static String KEY_ARROW_VISIBILITY = "arrow_visibility";

    public final static String WRITERS_CHAT_URL = "https://www.portal.example/reports/index.html";
    public final static String SPORT5_GAME_LOGO = "https://www.portal.example/portallogos/Tlogo/11428.png";
    public final static String XML_TICKER_RESULTS_URL = "https://admin.feeds.example/manager/XMLs/sport_xml.ashx?user=USERNAME&pwd=PASSWORD&tag=2";
    public final static String HEADER_URL_SHARE = "http://share_button.co.il";
    /**
     * HEADER_URL_COMMENTS is a bare token rather than an address, so code handling the
     * HEADER_URL_* group should not assume every value parses as a URL.
     */
    public final static String HEADER_URL_COMMENTS = "webViewScrollToComments";
    public final static String HEADER_URL_ICON = "http://main_feed_button.co.il?category=header&action=click_button";
    public final static String HEADER_URL_BACK = "http://back_button.co.il";
    public final static String HEADER_URL_MENU = "http://toggle_menu_button.co.il";
    public final static String HEADER_URL_PODCAST = "https://m.portal.example/podcusts/index.html";
    public final static String HEADER_URL_RADIO = "http://radio_button.co.il";
    public final static String HEADER_URL_BOARD = "https://m.portal.example/Pages/BroadcastSheet.aspx?showheader=false&category=header&action=click_button";
    public final static String HEADER_URL_WINNER = "https://bit.ly/3zyWMJJ";
    /**
     * ELAPSED and REMAINING are the only two type strings FormatsUtils.getPlayerPosition checks;
     * any other string makes it return an empty string.
     */
    public final static String ELAPSED = "elapsed";
    public final static String REMAINING = "remaining";
    public final static String RADIO_PACKAGE_NAME = "il.co.sport5.radio5";

    // Headers urls types
    public final static int HEADER_TYPE_MAIN_FEED = 1;
    /**
     * Header type codes skip 5 and 6, which UPDATE_MAIN_FEED and UPDATE_SECTION_FEED below use, so
     * the two groups stay distinct if tested in one switch.
     */
    public final static int HEADER_TYPE_INTERNAL_FEED = 2;
    public final static int HEADER_TYPE_ARTICLE_BRANDED = 3;
    public final static int HEADER_TYPE_ARTICLE_UNBRANDED = 4;
    public final static int HEADER_TYPE_CATCHUP = 7;
    public final static int HEADER_TYPE_TICKER = 8;
    public final static int HEADER_TYPE_WRITERS_CHAT = 9;


    /**
     * Values 5 and 6 fill the gap in the header type codes above; changing them could collide with
     * a header type.
     */
    public final static int UPDATE_MAIN_FEED = 5;
    public final static int UPDATE_SECTION_FEED = 6;

    public final static String TICKER_ALL_RESULTS_URL = "https://m.portal.example/Pages/Board.aspx?showheader=false&utm=appticker";
    public final static String TICKER_STATISTICS_URL = "https://m.portal.example/Pages/SortedCategories.aspx?showheader=false&utm=appticker";

    /**
     * Package-private, unlike the other values, so it is visible only inside this utils package.
     */
    final static String DEPRECATED_TICKER_RESULTS_URL = "https://m.portal.example/mobilenew/SliderActiveGames.html";

    public final static String AD_IN_PLAYER_ARTIMEDIA = "artimedia";
    public final static String AD_IN_PLAYER_VAST = "vast";

    public final static String USER_IMG_URL = "user_img_url";
    public final static String USER_FIRST_NAME = "first_name";
    public final static String USER_LAST_NAME = "last_name";
    public final static String USER_LOGIN_STATUS = "user_login_status";
    public final static String USER_PREF = "user_info";
    /**
     * Despite the REGEX suffix, these values contain no regex metacharacters, so they match the
     * same whether used as a substring or as a pattern.
     */
    public static final String NEWSFLASH_REGEX = "NewsRoom";
    public static final String COMMENTS_REGEX_ARTICLE = "articles";
    public static final String COMMENTS_REGEX_DAY_EVENTS = "dayevents";
    public static final String COMMENTS_REGEX_PLAY_BASKET = "playbasket";
    public static final String COMMENTS_REGEX_PLAY_BY_PLAY = "playbyplay";
    public static final String WIDGET_DATA_URL = "https://storage.googleapis.com/newsflasher/Widget_json/widgetJson.json";

    public final static String BLUE_KAI_SITE_ID = "YOUR_BLUE_KAI_SITE_ID";
    /**
     * Both parameters start with an ampersand, so they belong only after an address that already
     * has a query string; appended to one without a question mark they form a malformed query.
     */
    public static final String ARTICLES_CHROMELESS_PARAM = "&chromeless=true";
    public static final String FALSE_HEADER_PARAM = "&showheader=false";
}
