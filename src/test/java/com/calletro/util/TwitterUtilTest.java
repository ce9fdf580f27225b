/*
 * Runs the whole Twitter sign-in and post through TwitterUtil against the test server. tweet opens
 * TwitterAuthDialog with the authorize page in its WebView. The test follows the authorize URL
 * itself to get the redirect and hands it to the dialog's WebViewClient. It then posts through the
 * TweetDialog that follows. The server is kept in a static field so the test can read back the
 * statuses it received.
 */
package com.calletro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calletro.CalletroTests;
import com.calletro.sport5.R;
import com.calletro.util.exception.APException;
import com.calletro.util.twitter.TWToken;
import com.calletro.util.twitter.TweetDialog;
import com.calletro.util.twitter.TwitterAuthDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.calletro.CalletroServer;

/**
 * A tweet without a stored token gets a request token, shows the authorize page in
 * TwitterAuthDialog, takes the verifier from the callback that the (stand-in) page redirects to,
 * gets the access token and shows TweetDialog, whose Tweet button posts the status through jtwitter.
 * The consumer key and secret come from the account; the stand-in checks every request's signature.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterUtilTest {

    private static CalletroServer server;

    @BeforeClass
    public static void startServers() {
        server = CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    /**
     * Searches the view tree depth first for the first WebView and returns null when there is
     * none. The loop condition checks instanceof on every pass, so a plain View ends the search
     * without a cast.
     */
    private static WebView webViewOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signsInAndPostsTheTweet() throws Exception {
        // Saving null tokens means tweet must begin with the sign-in rather than going straight to
        // the tweet dialog.
        TWToken.save(null, null);
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        Activity activity = CalletroTests.loadAccount();
        List<String> heard = new ArrayList<>();
        TwitterUtil.TweetListener listener = new TwitterUtil.TweetListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onError(APException.APTwitterException e) {
                heard.add("error " + e.getCause());
            }

            @Override
            public void onSuccess() {
                heard.add("success");
            }
        };

        TwitterUtil.tweet(activity, "Derby highlights", listener);
        Dialog auth = ShadowDialog.getLatestDialog();
        // The listener's calls serve as the failure message, so an early error or cancel shows up
        // when no auth dialog appeared.
        assertTrue(heard.toString(), auth instanceof TwitterAuthDialog);
        WebView page = webViewOf(auth.getWindow().getDecorView());
        String authorize = shadowOf(page).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith("https://api.twitter.com/oauth/authorize?oauth_token="));

        // the user allows the app on the authorize page, which redirects to the app's callback
        HttpURLConnection allow = (HttpURLConnection) new URL(authorize).openConnection();
        // Redirects are not followed, so the 302 and its Location header, the app's callback, can
        // be handed to the WebViewClient as the page would.
        allow.setInstanceFollowRedirects(false);
        assertEquals(302, allow.getResponseCode());
        // A true result means the client took the callback itself; from it the verifier is read
        // and the access token obtained before the next line checks isAuthenticated.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, allow.getHeaderField("Location")));
        assertTrue(TwitterUtil.isAuthenticated());

        TweetDialog tweet = (TweetDialog) ShadowDialog.getLatestDialog();
        assertEquals("Derby highlights", ((TextView) tweet.findViewById(R.id.tweet_body)).getText().toString());
        // The post completes within the click: right after it, the listener has heard success, the
        // dialog is closed and the server holds that one status.
        tweet.findViewById(R.id.tweet_btn).performClick();
        assertEquals(List.of("success"), heard);
        assertFalse(tweet.isShowing());
        assertEquals(List.of("Derby highlights"), server.twitter().statuses());
    }
}
