/*
 * Runs GET and POST requests, each on its own new thread, and hands the body and status code to an
 * HttpResListener on the calling thread. Both paths instrument the connection with Firebase
 * Performance, send JSON headers and attach any cookie the WebView CookieManager holds for the
 * URL's host. Malformed URLs, protocol errors and I/O errors are caught and reported through the
 * listener as status 304 with a fixed body, never thrown to the caller.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.os.Handler;
import android.webkit.CookieManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class HttpReq {
    public void getReq(final String url, final HttpResListener res){
        // The Handler binds to the calling thread's Looper, so that thread must have one;
        // handlerRes posts the result back through it.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                    conn.setRequestProperty("Accept-Charset", "charset=utf-8");
                    conn.setRequestProperty("content-type", "application/json; charset=utf-8");
                    // The cookie is looked up twice, once to test it and once to set it; when it
                    // is null, no Cookie header is sent.
                    if (getCookieFromAppCookieManager(url) != null) {
                        conn.setRequestProperty("Cookie", getCookieFromAppCookieManager(url));
                    }
                    conn.setRequestMethod("GET");
                    // Only connecting is limited to 15 seconds; reading the body uses the
                    // connection's default read timeout.
                    conn.setConnectTimeout(15000);

                    // Reading the status sends the request; for an error status getInputStream
                    // then throws IOException, so the listener receives 304 rather than that
                    // status.
                    int responseCode = conn.getResponseCode();
                    InputStream in = new BufferedInputStream(conn.getInputStream());
                    String theString = IOUtils.toString(in, "UTF-8");

                    handlerRes(responseCode, theString, handler, res);
                    in.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // All three catch branches report the same 304 and body, so the listener
                    // cannot tell the kinds of failure apart.
                    handlerRes(304, "{err:'internet connection' }", handler, res);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    handlerRes(304, "{err:'internet connection' }", handler, res);
                } catch (IOException e) {
                    e.printStackTrace();
                    handlerRes(304, "{err:'internet connection' }", handler, res);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
    public void postReq(final String url, final HttpResListener res, final String jsonParam) {
        final Handler handler = new Handler();


        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                    conn.setRequestProperty("Accept-Charset", "charset=utf-8");
                    conn.setRequestProperty("content-type", "application/json; charset=utf-8");
                    if (getCookieFromAppCookieManager(url) != null) {
                        conn.setRequestProperty("Cookie", getCookieFromAppCookieManager(url));
                    }
                    conn.setRequestMethod("POST");
                    // A request body needs output turned on (Android's client tolerates it off,
                    // other URLConnection implementations refuse to write).
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(15000);
                    // Opening the output stream connects and sends the headers, so every request
                    // property must be set before this line.
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    // jsonParam must not be null, because the resulting NullPointerException is
                    // not among the caught types and the thread would end with no callback.
                    String byt=jsonParam.toString();
                    // The body is encoded as UTF-8 to match the charset declared in the
                    // content-type header.
                    os.write(byt.getBytes("UTF-8"));
                    os.flush();
                    os.close();

                    int responseCode = conn.getResponseCode();
                    InputStream in = new BufferedInputStream(conn.getInputStream());
                    String theString = IOUtils.toString(in, "UTF-8");

                    handlerRes(responseCode, theString, handler, res);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    handlerRes(304, "{err:'internet connection' }", handler, res);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    handlerRes(304, "{err:'internet connection' }", handler, res);
                } catch (IOException e) {
                    e.printStackTrace();
                    handlerRes(304, "{err:'internet connection' }", handler, res);
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Returns the cookie string the WebView CookieManager holds for the URL's host, or null when
     * there is none. The path and query play no part in the lookup, and an unparsable URL throws
     * MalformedURLException.
     */
    public static String getCookieFromAppCookieManager(String _url) throws MalformedURLException {

        /*
        This is Exactly the Concept of a WebView's CookieManager ...
         */
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) return null;

        URL url = new URL(_url);
        String cookie = cookieManager.getCookie(url.getHost());
        if (cookie == null) return null;

        return cookie;
    }
    private void handlerRes(final int statusCode, final String r, Handler handler, final  HttpResListener res){
        // The listener always runs on the handler's thread rather than on the worker thread that
        // made the request.
        handler.post(new Runnable() {
            public void run() {
                String response = r;
                res.httpResult(response,statusCode);
            }
        });

    }

}
