/*
 * Groups shared constants: string keys, a base URL, user status strings, billing result codes and
 * item types. It also defines LoadStatus, an enum that renders as a path segment. Every field is
 * static final, so the class holds no instance state.
 */
package sdk.com.lorveto.widgetandroid.app;

public class GlobalInfo {
     /**
      * Each constant stores a path segment, and toString returns that segment instead of the name,
      * so "x" + BEFORE yields "x/before", not "xBEFORE".
      */
     public enum LoadStatus {
        BEFORE("/before"),
        AFTER("/after"),
         NONE("/none");

        private String loadIn;

        LoadStatus(String loadIn) {
            this.loadIn = loadIn;
        }

         @Override
         public String toString() {
             return loadIn;
         }
     }

    public static final String POLL = "poll";
    public static final String GETPIC = "getPic";

    public static final String ON="on";

    public static final String ADDPOST = "addPost";
    public static final String TRIVIA = "trivia";
    public static final String LOGIN = "login";
    public static final String NONE="none";

    public static final String CLOSEBTN="closeBtn";

    /**
     * The value ends in a slash, so a file name appended directly forms a complete URL.
     */
    public static final String DOMAIN_S3 = "http://widget-config.example/";
    public static final String BTNVIEWED="btnViewed";
    public static final String REMOVE_ITEM_FOR_DISPLAY="removeItemFromDisplay";


    /**
     * These are the two user status strings, "connected" and "notConnected", matched exactly as
     * written.
     */
    public static final String USER_STATUS_CONNECTED="connected";
    public static final String USER_STATUS_NOT_CONNECTED="notConnected";



    /**
     * This constant has no modifier, so it is package-private and visible only to classes in this
     * package, unlike the public constants around it.
     */
    static final int RC_REQUEST=10001;
    /**
     * Billing result codes are plain ints; where one line declares two constants, they share the
     * public static final int type.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0, BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5, BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7, BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int BILLING_RESPONSE_RESULT_PERMISSION_DENIED = 9;
    public static final int BILLING_RESPONSE_RESULT_USER_PURCHASED_THE_PRODUCT = 10;

    /**
     * These two item-type strings, "inapp" and "subs", tell one-time products apart from
     * subscriptions.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * This tag is package-private, like RC_REQUEST, and so cannot be reached from outside this
     * package.
     */
    static final String INAPP_TAG="INAPP";

}
