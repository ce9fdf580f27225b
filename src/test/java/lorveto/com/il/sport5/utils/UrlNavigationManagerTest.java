/*
 * Drives UrlNavigationManager.handleUrl through a table of link rows against one launched
 * MainActivity, checking both the type each link is resolved to and what the activity then does.
 * The rows run in order and share the activity's state: the share row expects the text of the page
 * the first row opened, and the two menu rows toggle the same container, so the first shows it and
 * the second hides it. Before the test, the package manager is given a browser and a mail activity
 * so the external intents have somewhere to resolve. Started intents are read back one at a time
 * through awaitStarted.
 */
package lorveto.com.il.sport5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.ActivityImageViewer;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.activities.MediaPlayerActivity;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MobizLoginFragment;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.fragments.WritersChatFragment;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;

/**
 * UrlNavigationManager types each link by the config's urlRegex map (and its fixed rules) and
 * each type reaches its MainActivity action. One table, run in order on one main screen: link
 * (with the type its source gives it), the type it is handled as, and what the app then does.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlNavigationManagerTest extends AppRunCase {

    private static final String PAGE = "https://www.portal.example/articles/1003.html";
    /**
     * The openinbrowser=true query is what the table expects to make this link OPEN_EXTERNAL
     * rather than an in-app page.
     */
    private static final String BROWSER_LINK = "https://www.portal.example/tickets?openinbrowser=true";
    private static final String FACEBOOK_SHARE = "https://m.facebook.com/sharer.php?u=" + PAGE;
    private static final String RADIO = "https://radio.portal.example";
    /**
     * The type=live query goes with the table's expectation of VIDEO_LIVE_STREAM_URL and a player
     * started with LIVE_EXTRA set.
     */
    private static final String LIVE_VIDEO = "https://stream.portal.example/tv/live/playlist.m3u8?type=live";
    /**
     * The table gives this link the TICKER type up front and expects it to stay TICKER.
     */
    private static final String TICKER = "https://m.portal.example/Pages/GameCenter.aspx?GameID=5001&showheader=false";
    private static final String MAIL = "mailto:desk@portal.example";

    /** What MainActivity is expected to have done after a link was handled. */
    private interface Action {
        /**
         * Declared to throw Exception so the lambdas can call waitUntil and awaitStarted, which
         * throw InterruptedException.
         */
        void check(MainActivity main) throws Exception;
    }

    /**
     * Runs before the test method, so the launched app already sees both activities in the package
     * manager.
     */
    @Before
    public void addBrowserAndMailApps() {
        // A device with a browser and a mail app.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The browser gets a filter for ACTION_VIEW with the default category on http and https,
        // matching the intents the browser rows expect.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        // The mail app gets a filter for ACTION_SENDTO on the mailto scheme, matching the intent
        // the mail row expects.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        packages.addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, mailto);
    }
    @Test
    public void linksAreTypedByTheConfigAndReachTheirMainActivityActions() throws Exception {
        // Rows are Object arrays cast back in the loop, so each column must hold a Type, a String,
        // a Type and an Action in that order; moving a row can change what the next rows find on
        // screen.
        Object[][] table = {
                // given type, link, handled as, MainActivity's action
                {Type.UNIDENTIFIED_URL, PAGE, Type.BRANDED_PAGE, shows(MyWebViewFragment.class)},
                {Type.HEADER_URL, Constants.HEADER_URL_SHARE, Type.HEADER_URL_SHARE, (Action) main -> {
                    // Sharing goes through a chooser, so the SEND intent is read from the
                    // chooser's EXTRA_INTENT, and its text must include the page opened by the
                    // first row.
                    Intent chooser = awaitStarted(Intent.ACTION_CHOOSER);
                    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertEquals(Intent.ACTION_SEND, share.getAction());
                    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(PAGE));
                }},
                {Type.HEADER_URL, Constants.HEADER_URL_BACK, Type.HEADER_URL_BACK, shows(MainFeedFragment.class)},
                {Type.UNIDENTIFIED_URL, BROWSER_LINK, Type.OPEN_EXTERNAL, opensInBrowser(BROWSER_LINK)},
                {Type.UNIDENTIFIED_URL, FACEBOOK_SHARE, Type.FACEBOOK_SHARE, opensInBrowser(FACEBOOK_SHARE)},
                {Type.UNIDENTIFIED_URL, RADIO, Type.OPEN_RADIO, opensInBrowser(RADIO)},
                {Type.UNIDENTIFIED_URL, MAIL, Type.SEND_MAIL_URL, (Action) main -> {
                    // The data string must be the mailto link unchanged.
                    Intent compose = awaitStarted(Intent.ACTION_SENDTO);
                    assertEquals(MAIL, compose.getDataString());
                }},
                {Type.UNIDENTIFIED_URL, LIVE_VIDEO, Type.VIDEO_LIVE_STREAM_URL, (Action) main -> {
                    // A null action skips the action check; the player intent is matched by its
                    // component class instead.
                    Intent player = awaitStarted(null);
                    assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
                    assertEquals(LIVE_VIDEO, player.getDataString());
                    // The default of false makes a missing LIVE_EXTRA fail the check.
                    assertTrue(player.getBooleanExtra(MediaPlayerActivity.LIVE_EXTRA, false));
                }},
                {Type.WRITERS_IMAGE_ITEM, "9001", Type.WRITERS_IMAGE_ITEM, (Action) main -> {
                    // The row's link is the id "9001", and the viewer must receive it as the long
                    // extra "aid"; the -1 default makes a missing extra fail.
                    Intent viewer = awaitStarted(null);
                    assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
                    assertEquals(9001L, viewer.getLongExtra("aid", -1));
                }},
                {Type.BOTTOM_NAVIGATION_CLICK, Constants.HEADER_URL_MENU, Type.TOGGLE_NATIVE_MENU, (Action) main ->
                        assertEquals(View.VISIBLE, main.findViewById(R.id.menuFragmentContainer).getVisibility())},
                {Type.BOTTOM_NAVIGATION_CLICK, Constants.HEADER_URL_MENU, Type.TOGGLE_NATIVE_MENU, (Action) main ->
                        assertEquals(View.GONE, main.findViewById(R.id.menuFragmentContainer).getVisibility())},
                {Type.UNIDENTIFIED_URL, "https://www.portal.example/NewsRoom", Type.WRITERS_CHAT, shows(WritersChatFragment.class)},
                {Type.HEADER_URL, Constants.HEADER_URL_ICON, Type.HEADER_URL_LOGO, shows(MainFeedFragment.class)},
                {Type.TICKER, TICKER, Type.TICKER, (Action) main -> {
                    // Reuses the shows action first, then checks the header the ticker page
                    // leaves.
                    shows(MyWebViewFragment.class).check(main);
                    // The ticker's header: back and share, no feed buttons.
                    assertEquals(View.VISIBLE, main.findViewById(R.id.shareBtn).getVisibility());
                    // llHeaderButtons holds the header buttons that must be hidden on this page.
                    assertEquals(View.GONE, main.findViewById(R.id.llHeaderButtons).getVisibility());
                }},
                {Type.UNIDENTIFIED_URL, "https://mobiz.portal.example/login", Type.UNIDENTIFIED_URL, (Action) main -> {
                    // Runs pending main-looper work first, because a fragment transaction commit
                    // lands later rather than at once.
                    AppRun.idle();
                    assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MobizLoginFragment.TAG));
                }},
        };

        // One activity serves every row, which is why row order matters.
        MainActivity main = AppRun.launchToMain();
        for (Object[] row : table) {
            // The returned UrlType carries the type the manager settled on, which can differ from
            // the given one, as with UNIDENTIFIED_URL becoming BRANDED_PAGE.
            UrlType handled = UrlNavigationManager.getInstance().handleUrl(main, new UrlType((Type) row[0], (String) row[1]), true);
            // The message starts with the link so a failing row can be told apart.
            assertEquals(row[1] + " is handled as", row[2], handled.getType());
            ((Action) row[3]).check(main);
        }
    }

    /**
     * Polls rather than asserting at once, since the new fragment is shown only after its
     * transaction runs.
     */
    private static Action shows(Class<? extends Fragment> screen) {
        return main -> AppRun.waitUntil(screen.getSimpleName() + " is shown", () -> screen.isInstance(AppRun.shownScreen(main)));
    }

    /**
     * Expects the next started intent to be ACTION_VIEW whose data is exactly the given link.
     */
    private static Action opensInBrowser(String url) {
        return main -> assertEquals(url, awaitStarted(Intent.ACTION_VIEW).getDataString());
    }

    /** The next activity the app starts (with that action, if given). */
    private static Intent awaitStarted(String action) throws InterruptedException {
        // A one-element array lets the polling lambda keep the intent it found, since a lambda
        // cannot assign a local variable; the intent returned is the one the poll saw.
        Intent[] started = new Intent[1];
        AppRun.waitUntil("an activity is started", () -> (started[0] = AppRun.nextStartedIntent()) != null);
        // A null action means only the caller checks the intent, as for intents aimed at a
        // component.
        if (action != null) {
            assertEquals(action, started[0].getAction());
        }
        return started[0];
    }
}
