/*
 * Exercises the paid-content path end to end: each test launches the app on a feed served from a
 * folder with one paid row, waits for the product map that marks the row's link as paid, taps the
 * row and checks whether the paid page opens. Before each test a fresh WidgetServer is made and
 * the static instances of BillingImpl and BillingMobizCommunicator are cleared by reflection;
 * after each test an open billing client is disconnected. Receipts are built by hand as purchase
 * JSON plus a signature and posted to addAndroidProduct, and PlayBillingService provides the store
 * only in the test that installs it.
 */
package lorveto.com.il.sport5.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.MobizWeb;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.activities.MediaPlayerActivity;
import lorveto.com.il.sport5.fragments.MainFeedFragment;
import lorveto.com.il.sport5.fragments.MobizLoginFragment;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.models.feed_item.SmallArticleItem;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;
import stubs.mobiz.WidgetServer;
import stubs.server.DataFolderHandler;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * A feed row whose link is a key of the Mobiz product map is paid content. MainActivity asks
 * BillingImpl.consume (the Mobiz server's subscription check, then Play billing) and opens the page
 * only on ALLOW; a signed out user gets the Mobiz login. The main feed here is one paid row.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingImplTest extends AppRunCase {

    /** Paid content and its store product in stubs/mobiz-data/products.json (30 days). */
    private static final String PAID_LIVE = "https://www.portal.example/premium/live.html";
    /**
     * Must equal the value the product map gives for PAID_LIVE, as launch asserts.
     */
    private static final String LIVE_PRODUCT = "sport5_premium_live_month";
    /**
     * Folder served for the main feed request by the route set up before the class runs.
     */
    private static final String PAID_FEED = "src/test/resources/lorveto/com/il/sport5/utils/billing/paid-feed";
    /**
     * The request line countRequests looks for: the subscription check for the live product with a
     * 200 answer.
     */
    private static final String SUB_IS_EXPIRED =
            "GET https://mobiz.widget-host.example/subIsExpired?productId=" + LIVE_PRODUCT + " -> 200";
    /**
     * Kept long so multiples such as 40 days (3,456,000,000 ms, above Integer.MAX_VALUE) don't
     * overflow.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Replaced before each test; receiptsOf on it shows what the server stored for a user.
     */
    private WidgetServer mServer;

    @BeforeClass
    public static void routePaidFeed() {
        // Set once for the class, so every test launches onto the paid feed.
        StubServer.route("m.portal.example", "/app/android/mainFeed.json", new DataFolderHandler(Paths.get(PAID_FEED)));
    }

    @Before
    public void freshBilling() throws Exception {
        // Clearing both mInstance fields keeps this test from reusing billing instances an earlier
        // test built.
        mServer = MobizWeb.freshServer();
        setStatic(BillingImpl.class, "mInstance", null);
        setStatic(BillingMobizCommunicator.class, "mInstance", null);
    }

    @After
    public void endBilling() throws Exception {
        // Disconnects only when the singleton exists and its client was created, since
        // billingClient asserts the client is not null.
        if (BillingImpl.getInstance() != null && getField(BillingImpl.getInstance(), "mBillingClient") != null) {
            billingClient().endConnection();
        }
    }

    @Test
    public void aSignedOutUserGetsTheMobizLoginAndNoPage() throws Exception {
        // No sign-in here, so the tap should lead to the login fragment.
        MainActivity main = launch();
        tapPaidRow(main);
        AppRun.waitUntil("the Mobiz login opens",
                () -> main.getSupportFragmentManager().findFragmentByTag(MobizLoginFragment.TAG) != null);
        assertFalse(AppRun.shownScreen(main) instanceof MyWebViewFragment);

        // Without the Mobiz server the page stays closed too.
        StubServer.unroute("mobiz.widget-host.example");
        // With the server's route removed, the tap should still not open the page; waitFor gives
        // false after 1000 ms without it.
        tapPaidRow(main);
        assertFalse(Screen.waitFor(() -> AppRun.shownScreen(main) instanceof MyWebViewFragment, 1000));
    }

    @Test
    public void anExpiredOrUnsignedReceiptKeepsThePageClosed() throws Exception {
        MainActivity main = launch();
        // The receipt checks below look under account u1.
        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        long now = System.currentTimeMillis();
        // The signature is made over the purchase at now but sent with the purchase of a day
        // earlier, so the data does not match it: the server answers "receipt not verified" and
        // stores nothing.
        String signature = new PlayBillingService().sign(purchase(now));
        assertEquals("receipt not verified", storeReceipt(purchase(now - DAY_MILLIS), signature).getString("err"));
        assertTrue(mServer.receiptsOf("u1").isEmpty());
        // The month bought 40 days ago is over.
        String expired = purchase(now - 40 * DAY_MILLIS);
        // A correctly signed purchase from 40 days ago on a 30-day product leaves 0 days.
        assertEquals(0, storeReceipt(expired, new PlayBillingService().sign(expired)).getInt("numDays"));

        tapPaidRow(main);
        // Exactly one subscription check must reach the server for the tap.
        AppRun.waitUntil("the server is asked", () -> AppRun.countRequests(SUB_IS_EXPIRED) == 1);
        // No Play purchase: the app asks Play for the purchase sheet, which Play can't show here.
        assertFalse(Screen.waitFor(() -> AppRun.shownScreen(main) instanceof MyWebViewFragment, 1000));
        // The player must start without the paid-stream flag.
        assertFalse(opensPaidStream(main));
    }

    @Test
    public void aValidReceiptOpensThePage() throws Exception {
        MainActivity main = launch();
        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        String bought = purchase(System.currentTimeMillis() - DAY_MILLIS);
        // Bought one day ago on a 30-day product: 30 - 1 = 29 days left.
        assertEquals(29, storeReceipt(bought, new PlayBillingService().sign(bought)).getInt("numDays"));

        tapPaidRow(main);
        awaitPaidPage(main);
        assertTrue(opensPaidStream(main));
    }

    @Test
    public void aPlayPurchaseGoesToTheServerAndIsConsumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The store is installed before launch so the app's billing client can find it when it
        // connects; 29,900,000 micros is 29.9 ILS.
        PlayBillingService play = new PlayBillingService().install(app).sells(LIVE_PRODUCT, 29900000L);
        String token = play.owns(app.getPackageName(), LIVE_PRODUCT, System.currentTimeMillis());
        MainActivity main = launch();
        // Waits until the app's billing has read the owned purchase from the store.
        AppRun.waitUntil("Play billing lists the purchase", () -> BillingImpl.getInstance().getPurchase(LIVE_PRODUCT) != null);

        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        tapPaidRow(main);
        awaitPaidPage(main);
        // The first receipt stored for u1 must carry the store's token, and that token must then
        // be the only one consumed.
        assertEquals(token, mServer.receiptsOf("u1").get(0).get("purchaseToken").getAsString());
        AppRun.waitUntil("Play consumes the purchase", () -> play.consumed().equals(List.of(token)));
        // After consumption the saved unconsumed purchase is an empty string.
        assertEquals("", SharedPrefsUtils.getUnConsumedPurchase(main));
    }

    /** Starts the app and waits for the Mobiz product map, which tells paid rows apart. */
    private static MainActivity launch() throws Exception {
        MainActivity main = AppRun.launchToMain();
        // The map is what marks the row's link as paid, so tapping before it loads would test a
        // free row.
        AppRun.waitUntil("the product map is loaded", () -> DataUtils.getInstance(main).getProducts() != null);
        assertEquals(LIVE_PRODUCT, DataUtils.getInstance(main).getProducts().get(PAID_LIVE));
        return main;
    }

    private static void tapPaidRow(MainActivity main) {
        MainFeedFragment feed = (MainFeedFragment) AppRun.shownScreen(main);
        // Clicks the first SmallArticleItem row through its root view.
        AppRun.clickRow(feed.getRecyclerView(), AppRun.positionOf(AppRun.adapterOf(feed.getRecyclerView()),
                item -> item instanceof SmallArticleItem), R.id.smallArticleRootView);
    }

    private static void awaitPaidPage(MainActivity main) throws InterruptedException {
        AppRun.waitUntil("the paid page opens", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment
                && AppRun.shownScreen(main).getView() != null);
        MyWebViewFragment page = (MyWebViewFragment) AppRun.shownScreen(main);
        // Compared by prefix, since the loaded URL may carry more after the page link.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().startsWith(PAID_LIVE));
    }

    /** Dana's purchase of the live product, as Play's purchase JSON. */
    private static String purchase(long purchaseTime) throws Exception {
        // The order id and token are built from the purchase time, so purchases at different times
        // differ.
        return new JSONObject().put("orderId", "GPA.0000-" + purchaseTime).put("productId", LIVE_PRODUCT)
                .put("purchaseTime", purchaseTime).put("purchaseState", 0)
                .put("purchaseToken", "token-" + purchaseTime).toString();
    }

    /** The receipt as BillingMobizCommunicator sends it to addAndroidProduct; the server's answer. */
    private static JSONObject storeReceipt(String purchase, String signature) throws Exception {
        // The receipt wraps the purchase string as "data" next to its "signature".
        String receipt = new JSONObject().put("data", purchase).put("signature", signature).toString();
        return new JSONObject(MobizWeb.text(MobizWeb.http("POST", "https://mobiz.widget-host.example/addAndroidProduct", receipt)));
    }

    /** Whether MainActivity opens a video as a paid stream (without ads). */
    private static boolean opensPaidStream(MainActivity main) {
        main.openInMediaPlayer(new UrlType(Type.UNIDENTIFIED_URL, "https://stream.portal.example/live/premium.m3u8"), true);
        // The player is started for a result, so it is read from the started-for-result queue.
        Intent player = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The default of false counts a missing flag as not paid.
        return player.getBooleanExtra(MediaPlayerActivity.PAID_STREAMS_EXTRA, false);
    }

    private static BillingClient billingClient() throws Exception {
        // Reads the private field by reflection and fails if the client was never created.
        Field client = BillingImpl.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        BillingClient billingClient = (BillingClient) client.get(BillingImpl.getInstance());
        assertNotNull(billingClient);
        return billingClient;
    }

    /**
     * Looks the field up on the object's own class only, not its superclasses.
     */
    private static Object getField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * A null owner sets a static field.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
