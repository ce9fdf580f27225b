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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.MobizWeb;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.activities.MediaPlayerActivity;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;
import sdk.com.lorveto.widgetandroid.app.ConsumeStatus;
import stubs.mobiz.WidgetServer;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * S13: paid content goes through BillingImpl.consume, the Mobiz server's subscription check and Play
 * billing; only ALLOW lets the user in (MainActivity then opens paid streams, without ads).
 */
@RunWith(RobolectricTestRunner.class)
public class BillingImplTest {

    /** Paid content and its store product in stubs/mobiz-data/products.json (30 days). */
    private static final String PAID_LIVE = "https://www.portal.example/premium/live.html";
    private static final String LIVE_PRODUCT = "sport5_premium_live_month";

    private WidgetServer mServer;
    private final List<ConsumeStatus> mResults = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() {
        AppRun.startServer(AppRun.SAMPLE_DATA);
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Before
    public void freshProcess() throws Exception {
        AppRun.freshProcess();
        mServer = MobizWeb.freshServer();
        setStatic(BillingImpl.class, "mInstance", null);
        setStatic(BillingMobizCommunicator.class, "mInstance", null);
    }

    @After
    public void endProcess() throws Exception {
        if (BillingImpl.getInstance() != null && getField(BillingImpl.getInstance(), "mBillingClient") != null) {
            billingClient().endConnection();
        }
        AppRun.endProcess();
    }

    @Test
    public void withoutPlayBillingAnUnpaidUserIsKeptOut() throws Exception {
        MainActivity main = launch();
        // No Play Store here: the billing client finds no billing service to bind.
        AppRun.idle();
        assertEquals(BillingClient.ConnectionState.DISCONNECTED, billingClient().getConnectionState());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        BillingImpl.getInstance().consume(main, PAID_LIVE);
        AppRun.waitUntil("the server is asked", () -> !mResults.isEmpty());
        assertEquals(ConsumeStatus.USER_NOT_CONNECTED, mResults.get(0));

        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        BillingImpl.getInstance().consume(main, PAID_LIVE);
        AppRun.waitUntil("the server is asked", () -> AppRun.countRequests(
                "GET https://mobiz.widget-host.example/subIsExpired?productId=" + LIVE_PRODUCT + " -> 200") == 2);
        // No purchase: the app asks Play for the product's purchase sheet, which Play can't show.
        assertFalse("only ALLOW would let the user in", Screen.waitFor(() -> mResults.size() > 1, 1000));
        assertFalse(opensPaidStream(main));

        StubServer.unroute("mobiz.widget-host.example");
        BillingImpl.getInstance().consume(main, PAID_LIVE);
        AppRun.waitUntil("the request fails", () -> mResults.size() == 2);
        assertEquals(ConsumeStatus.NO_INTERNET_CONNECTION, mResults.get(1));
    }

    @Test
    public void aPlayPurchaseGoesToTheServerAndIsConsumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayBillingService play = new PlayBillingService().install(app).sells(LIVE_PRODUCT, 29900000L);
        String token = play.owns(app.getPackageName(), LIVE_PRODUCT, System.currentTimeMillis());
        MainActivity main = launch();
        AppRun.waitUntil("Play billing lists the purchase", () -> BillingImpl.getInstance().getPurchase(LIVE_PRODUCT) != null);

        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        BillingImpl.getInstance().consume(main, PAID_LIVE);
        AppRun.waitUntil("the user is let in", () -> mResults.contains(ConsumeStatus.ALLOW));

        assertEquals(token, mServer.receiptsOf("u1").get(0).get("purchaseToken").getAsString());
        assertEquals(List.of(token), play.consumed());
        assertEquals("", SharedPrefsUtils.getUnConsumedPurchase(main));
        assertTrue(opensPaidStream(main));

        // The subscription now comes from the server alone.
        mResults.clear();
        BillingImpl.getInstance().consume(main, PAID_LIVE);
        AppRun.waitUntil("the user is let in", () -> mResults.contains(ConsumeStatus.ALLOW));
        assertEquals(1, play.consumed().size());
    }

    /** Starts the app; the Mobiz product map is loaded and consume's answers are recorded. */
    private MainActivity launch() throws Exception {
        MainActivity main = AppRun.launchToMain();
        AppRun.waitUntil("the product map is loaded", () -> DataUtils.getInstance(main).getProducts() != null);
        assertEquals(LIVE_PRODUCT, DataUtils.getInstance(main).getProducts().get(PAID_LIVE));
        Field listener = BillingImpl.class.getDeclaredField("mBillingConsumeListener");
        listener.setAccessible(true);
        BillingImpl.BillingConsumeListener activity = (BillingImpl.BillingConsumeListener) listener.get(BillingImpl.getInstance());
        assertTrue(activity == main);
        listener.set(BillingImpl.getInstance(), (BillingImpl.BillingConsumeListener) status -> {
            mResults.add(status);
            activity.result(status);
        });
        return main;
    }

    /** Whether MainActivity opens a video as a paid stream (without ads). */
    private static boolean opensPaidStream(MainActivity main) {
        main.openInMediaPlayer(new UrlType(Type.UNIDENTIFIED_URL, "https://stream.portal.example/live/premium.m3u8"), true);
        Intent player = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        return player.getBooleanExtra(MediaPlayerActivity.PAID_STREAMS_EXTRA, false);
    }

    private static BillingClient billingClient() throws Exception {
        Field client = BillingImpl.class.getDeclaredField("mBillingClient");
        client.setAccessible(true);
        BillingClient billingClient = (BillingClient) client.get(BillingImpl.getInstance());
        assertNotNull(billingClient);
        return billingClient;
    }

    private static Object getField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
