package lorveto.com.il.sport5.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.activities.MediaPlayerActivity;
import lorveto.com.il.sport5.activities.New_Radio_MediaPlayer;
import lorveto.com.il.sport5.models.feed_item.BigArticleItem;

/**
 * An article of the main feed opens in MyWebViewFragment under the branded-article header; the
 * comments button scrolls the page to its comments; a link tapped in the page and the back button
 * walk the page's history; the page's JS bridges playerParams and playItemByUrl reach the players
 * (GA4Event: AnalyticsUtilsTest); a picture the page's file chooser takes with the camera reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewFragmentTest extends AppRunCase {

    private static final String ARTICLE = "https://www.portal.example/articles/1001.html";
    private static final String LINKED_ARTICLE = "https://www.portal.example/articles/1002.html";
    private static final String VIDEO = "https://stream.portal.example/vod/goal1.m3u8";
    private static final String RADIO = "https://stream.portal.example/radio5/live/playlist.m3u8";

    @Test
    public void anArticleOpensInThePageWithItsHeaderHistoryBridgesAndComments() throws Exception {
        MainActivity main = AppRun.launchToMain();
        MainFeedFragment feed = (MainFeedFragment) AppRun.shownScreen(main);
        int article = AppRun.positionOf(AppRun.adapterOf(feed.getRecyclerView()), item -> item instanceof BigArticleItem);
        AppRun.clickRow(feed.getRecyclerView(), article, R.id.bigArticleRootView);

        AppRun.waitUntil("the article page is shown", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment
                && AppRun.shownScreen(main).getView() != null);
        MyWebViewFragment page = (MyWebViewFragment) AppRun.shownScreen(main);
        WebView webView = page.getWebView();
        ShadowWebView web = shadowOf(webView);
        // The config's APP_CUSTOM_PAGE_PARAM and the chromeless flag are added to the link.
        assertEquals(ARTICLE + "?isapp=true&chromeless=true", web.getLastLoadedUrl());
        // The branded article's header: back, share and comments; no feed buttons.
        assertEquals(View.VISIBLE, main.findViewById(R.id.backBtn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shareBtn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.commentsBtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llHeaderButtons).getVisibility());

        // The comments button runs the page's comments script and, with the comments out of
        // sight, the page's comment flow.
        main.findViewById(R.id.commentsBtn).performClick();
        assertEquals(main.getString(R.string.webview_scroll_to_comments_script), web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertEquals("addCommentFlow()", web.getLastEvaluatedJavascript());

        // A link tapped in the page opens in the same page; back returns through the page's history.
        assertTrue(AppRun.tapLink(webView, LINKED_ARTICLE));
        assertTrue(web.getLastLoadedUrl().startsWith(LINKED_ARTICLE + "?isapp=true"));
        main.findViewById(R.id.backBtn).performClick();
        assertTrue(web.getLastLoadedUrl().startsWith(ARTICLE + "?isapp=true"));
        assertFalse(page.canGoBack());
        // A page load without a tap (a script) is left to the page and enters no history.
        assertFalse(AppRun.pageOpens(webView, LINKED_ARTICLE));
        assertFalse(page.canGoBack());

        // The page's player params go with the next video link to the player.
        MyWebViewFragment.jsInterface bridge = (MyWebViewFragment.jsInterface) web.getJavascriptInterface("JsInterface");
        bridge.playerParams("{\"vid\":\"goal1\"}");
        assertTrue(AppRun.tapLink(webView, VIDEO));
        Intent player = AppRun.nextStartedIntent();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(VIDEO, player.getDataString());
        assertEquals("{\"vid\":\"goal1\"}", player.getStringExtra(MediaPlayerActivity.VAST_PAGE_PARAMS));

        // playItemByUrl plays the page's radio item in the embedded radio player.
        bridge.playItemByUrl("{\"title\":\"Live\",\"url\":\"" + RADIO + "\",\"isLive\":true}");
        Intent radio = AppRun.nextStartedIntent();
        assertEquals(New_Radio_MediaPlayer.class.getName(), radio.getComponent().getClassName());
        assertEquals(RADIO, new JSONObject(radio.getStringExtra("radioUrl")).getString("url"));

        // The page's picture chooser, camera and photos allowed: the camera gets a URI of the app's
        // own provider (a file:// URI may not leave the app), and its picture goes back to the page.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        List<Uri[]> chosen = new ArrayList<>();
        assertTrue(web.getWebChromeClient().onShowFileChooser(webView, chosen::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        }));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        Uri output = ((Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
        try (OutputStream picture = main.getContentResolver().openOutputStream(output)) {
            picture.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(1, chosen.size());
        assertArrayEquals(new Uri[] {output}, chosen.get(0));
    }
}
