package com.calletro.util;

import android.app.Activity;

import com.calletro.util.exception.APException;
import com.calletro.util.twitter.TWToken;
import com.calletro.util.twitter.TweetDialog;
import com.calletro.util.twitter.TwitterAuthDialog;
import com.calletro.util.twitter.TwitterDataService;

import unnamed.TweetDialogListener;
import unnamed.TwitterAuthDialogListener;

/**
 * Utility class for Twitter service.<br>
 * Class provides the means to use the Twitter service:
 * tweeting the data to Twitter service and authentication
 * flow for Twitter.
 */
public class TwitterUtil {
  /**
   * Used both when the data service is built and when a request token is fetched. Changing it
   * after the service exists affects only the token request.
   */
  public static String TWITTER_AUTH_CALLBACK = "twitter://callback";

  private static TwitterDataService dataService = null;

  /**
   * This interface declares the method which is called when tweeting process
   * is complete.
   */
  public interface TweetListener {
    /**
     * Method is called when the tweeting process was cancelled.
     */
    public void onCancel();

    /**
     * Method is called when there was an error during the
     * tweeting process.
     * @param apException - the specialized exception.
     * @see APException
     */
    public void onError(APException.APTwitterException apException);


    /**
     * Method is called when the tweeting process was done successfully.
     */
    public void onSuccess();
  };

  /**
   * Method returns the Twitter service.
   * @return - an instance of <code>TwitterDataService</code> that is
   * used to access the Twitter service.
   * @see TwitterDataService
   */
  public static TwitterDataService getDataService() {
    return getOrCreateDataService();
  }

  /**
   * Method returns the Twitter service. If there is an existing
   * instance of <code>TwitterDataService</code> that instance would be
   * returned, otherwise the new one will be created and returned.
   * @return an instance of <code>TwitterDataService</code> that is
   * used to access the Twitter service.
   * @see TwitterDataService
   */
  private static synchronized TwitterDataService getOrCreateDataService() {
    // Created once under the class lock. The key and secret are read on first use only, so later
    // changes to those properties are not seen.
    if (null == dataService) {
      String twitterKey = AppData.getProperty("twitterKey");
      String twitterSecret = AppData.getProperty("twitterSecret");
      String callbackUrl = TWITTER_AUTH_CALLBACK;
      dataService = new TwitterDataService(twitterKey, twitterSecret, callbackUrl, true);
    }
    return dataService;
  }

  /**
   * Method checks the authentication with Twitter service.
   * @return <code>true</code> if there is authenticationed connection
   * with Twitter servcie, and <code>false</code> otherwise.
   */
  public static boolean isAuthenticated() {
    // Any stored token and secret that are both non-empty count as authenticated. Nothing checks
    // them against the service.
    TWToken token = TWToken.loadFromPreferences();
    String tkn = token.getToken();
    String secret = token.getSecret();
    if (StringUtil.isEmpty(tkn) || StringUtil.isEmpty(secret)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Method is used to tweet some data to Twitter service.
   * @param activity - the calling activity.
   * @param itinerary - the text to be sent to Twitter.
   */
  public static void tweet(Activity activity, String itinerary) {
    tweet(activity, itinerary, null);
  }

  /**
   * Method is used to tweet some data to Twitter service.
   * @param activity - the calling activity.
   * @param itinerary - the text to be sent to Twitter.
   * @param tweetListener - an implementation of <code>TweetListener</code> interface,
   * to handle tweeting process. This listener will get the call-back
   * dealing with current tweeting process.
   */
  public static void tweet(final Activity activity, final String itinerary,
      final TweetListener tweetListener) {
    try {
      // check current authentication with Twitter
      if (isAuthenticated()) {
        TweetDialog tweetDialog = new TweetDialog(activity, itinerary, new TweetDialogListener(tweetListener));
        tweetDialog.show();
      } else {
        // get request token
        TwitterDataService twitterDataService = TwitterUtil.getOrCreateDataService();
        String callback = TwitterUtil.TWITTER_AUTH_CALLBACK;
        // A failure here, or in showing either dialog, reaches onError through the catch below.
        String requestToken = twitterDataService.retrieveRequestToken(callback);

        // show user authorization dialog
        TwitterAuthDialog twAuth =
            new TwitterAuthDialog(activity, requestToken, callback, new TwitterAuthDialogListener(tweetListener, activity, itinerary));
        twAuth.show();
      }
    } catch (Throwable t) {
      // Catching Throwable sends every failure, including Errors, to the listener. Without a
      // listener the failure is dropped silently.
      APException.APTwitterException apException = new APException.APTwitterException(t);
      if (null != tweetListener) {
        tweetListener.onError(apException);
      }
    }
  }
}
