/*
 * Collects string constants for the app: the names of settings read from the loaded properties,
 * two base host strings that CustomApplication.getHostBaseUrl chooses between, and a logging flag.
 */
package com.calletro.app;

/**
 * Keys looked up in the calletro.properties asset that CustomApplication.onCreate loads. Every
 * value read with them is a string.
 */
public interface APProperties {
    
    
    String ACCOUNT_ID_KEY = "accountId";
    String BROADCASTER_ID_KEY = "broadcasterId";
    
    String FACEBOOK_ID_KEY = "facebookAppId";   
    String FACEBOOK_PEMISSIONS_KEY = "facebookPermission";

    String FACEBOOK_ACCESS_TOKEN_KEY = "facebookAccessToken";
    String FACEBOOK_ACCESS_EXPIRATION_KEY = "facebookAccessExpiration"; 
    
    String SORTED_FAVORITES_LIST_KEY = "favListSorted";
    String TWITTER_CONSUMER_KEY = "twitterKey";
    String TWITTER_CONSUMER_SECRET = "twitterSecret";
    String GOOGLE_ANALYTICS_ACCOUNT_KEY = "googleAnalyticsKey";
    String GOOGLE_ANALYTICS_PATH_PREFIX = "googleAnalyticsPrefix";
    String USES_AKAMAI = "useAkamai";

    String USES_VITAMIO = "useVitamio";

    String USE_REDIRECT_FOR_VIDEO_PREROLL = "useRedirectForVideoPreroll";

    String PLAYER_SOCIALBAR_KEY="usePlayerSocialbar";

    String API_KEY = "apiPrivateKey";
    
    /**
     * getHostBaseUrl passes this setting to Boolean.parseBoolean, so only the text true, in any
     * letter case, selects DEV_API_HOST; a missing key or any other value selects API_HOST.
     */
    String IS_DEVELOPMENT="development";    
    String DISABLE_PLAYER_RESUME_PERSISTANT_KEY = "disablePlayerResume";
    String DISABLE_GOOGLE_ANALYTICS_KEY = "disableGoogleAnalytics";
    String HIDE_TITLES_IN_STOREFRONT_KEY = "hideTitlesInStoreFront";

    
    /**
     * Unlike the entries above, these two are not keys but the base addresses that getHostBaseUrl
     * returns as they are.
     */
    String API_HOST = "http://admin.vendor.example/";
    String DEV_API_HOST = "http://admin.test.vendor.example/";


    boolean IS_LOGGER = true;

	String EPG_DISABLED_KEY = "epgDisabled";

}
