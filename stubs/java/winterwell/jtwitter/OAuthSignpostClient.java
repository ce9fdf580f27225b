/*
 * Stand-in for JTwitter's OAuthSignpostClient (the JTwitter library is not served): a small working
 * replacement that holds the app's consumer key and secret and the user's access token and secret in
 * a signpost consumer, and signs the requests Twitter sends with them.
 */
package winterwell.jtwitter;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpRequest;

public class OAuthSignpostClient {

    private final OAuthConsumer consumer;

    public OAuthSignpostClient(String consumerKey, String consumerSecret, String accessToken,
                               String accessTokenSecret) {
        consumer = new CommonsHttpOAuthConsumer(consumerKey, consumerSecret);
        consumer.setTokenWithSecret(accessToken, accessTokenSecret);
    }

    /** Adds the OAuth 1.0a Authorization header (form fields of the body are signed too). */
    void sign(HttpRequest request) throws Exception {
        consumer.sign(request);
    }
}
