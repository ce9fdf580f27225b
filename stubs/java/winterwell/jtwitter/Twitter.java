/*
 * Stand-in for JTwitter's Twitter class (the JTwitter library is not served): a small working
 * replacement with the one call the app makes, setStatus, which posts the status to the Twitter
 * REST API's statuses/update, signed by the OAuthSignpostClient it is given.
 */
package winterwell.jtwitter;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class Twitter {

    static final String API_URL = "https://api.twitter.com/1.1/";

    private final String name;
    private final OAuthSignpostClient client;

    /**
     * @param name the screen name of the user, or null for the user the client's token belongs to
     */
    public Twitter(String name, OAuthSignpostClient client) {
        this.name = name;
        this.client = client;
    }

    /**
     * Posts statusText as the user's new status. Throws a RuntimeException when the request
     * can't be signed or sent, or when Twitter answers with anything but 2xx.
     */
    public void setStatus(String statusText) {
        HttpPost post = new HttpPost(API_URL + "statuses/update.json");
        List<NameValuePair> form = new ArrayList<NameValuePair>(1);
        form.add(new BasicNameValuePair("status", statusText));
        // Schemes registered the way the app's APHttpClient does: HttpClient 4.5's own default SSL
        // set-up clashes with the platform's old org.apache.http.conn.ssl classes.
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        HttpParams params = new BasicHttpParams();
        DefaultHttpClient http = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
        try {
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            client.sign(post);
            HttpResponse response = http.execute(post);
            int status = response.getStatusLine().getStatusCode();
            EntityUtils.consume(response.getEntity());
            if (status < 200 || status >= 300) {
                throw new RuntimeException("statuses/update answered HTTP " + status);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            http.getConnectionManager().shutdown();
        }
    }
}
