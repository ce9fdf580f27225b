/*
 * Runs the OAuth handshake with Signpost and posts statuses with jtwitter. The constructor builds
 * a consumer from the API key and secret, and a provider bound to the token endpoints.
 * retrieveRequestToken returns the URL the user must open. retrieveAccessToken then trades the
 * verifier from the callback for an access token and stores it through TWToken. Both calls must
 * use the same instance, because the consumer keeps the request token between them. tweet later
 * reads the stored token and posts a status. Failures in the token calls are rethrown as the
 * unchecked APTwitterException.
 */
package com.calletro.util.twitter;

import android.util.Log;

import com.calletro.util.exception.APException;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

import winterwell.jtwitter.OAuthSignpostClient;
import winterwell.jtwitter.Twitter;

public class TwitterDataService
{
    public static final int TWEET_MAX_LEN = 140;

    private OAuthConsumer   consumer;
    private OAuthProvider   provider;

    private String          requestToken;

    private static final String TAG = TwitterDataService.class.getName();

    public static final String OAUTH_VERIFIER  = "oauth_verifier";

    private static final String MENTION_PREFIX = "@";


    // CONSTRUCTORS

    public TwitterDataService(final String api_key, final String api_secret, String callback, boolean hosted_mode)
    {
        Log.d(TAG, "Consumer key: " + api_key);

        consumer = new CommonsHttpOAuthConsumer(api_key, api_secret);
        // The provider gets a client with the schemes registered the way APHttpClient registers
        // them (the platform's default set); its own default client fails on https where a newer
        // HttpClient meets the platform's org.apache.http.conn.ssl classes.
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        HttpParams params = new BasicHttpParams();
        // The endpoints are given in the order request token, access token, authorize; the
        // thread-safe connection manager lets one client serve calls from several threads.
        provider = new CommonsHttpOAuthProvider("https://api.twitter.com/oauth/request_token",
          "https://api.twitter.com/oauth/access_token", "https://api.twitter.com/oauth/authorize",
          new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params));
    }


    // INSTANCE METHODS


    public boolean authentify(TWToken token)
    {
        return true;
    }

    public void retrieveAccessToken(String verifier)
    {
        try
        {
            // Uses the request token the consumer kept from retrieveRequestToken; afterwards the
            // consumer holds the access token and secret that get saved.
            provider.retrieveAccessToken(consumer, verifier);
            TWToken.save(consumer.getToken(), consumer.getTokenSecret());
        }
        catch (Exception ex) { throw new APException.APTwitterException(ex); }
    }

    public String retrieveRequestToken(final String callback_url)
    {
        // Signpost returns the authorization URL with the request token attached, and passes the
        // callback URL on to the provider.
        try { return provider.retrieveRequestToken(consumer, callback_url); }
        catch (Exception ex) { throw new APException.APTwitterException(ex); }
    }

    public boolean tweet(final String tweetTxt)
    {
        try
        {
            // The token comes from preferences, not from the consumer, so posting does not depend
            // on this instance having run the handshake.
            TWToken token = TWToken.loadFromPreferences();

            authentify(token);

            // Signs each request with the app's consumer key and secret plus the stored user token
            // and secret.
            OAuthSignpostClient client =
              new OAuthSignpostClient(consumer.getConsumerKey(), consumer.getConsumerSecret(),
                token.getToken(), token.getSecret());

            Twitter twitter = new Twitter(null, client);
            twitter.setStatus(tweetTxt);
        }
        catch (Exception ex)
        {
            new APException.APTwitterException(ex);

            // Any exception from loading the token, signing or posting ends in false rather than
            // propagating.
            return false;
        }

        return true;
    }
}
