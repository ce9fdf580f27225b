/*
 * Runs one Robolectric test that takes a user through config loading, a refused then allowed
 * profile check, a signed purchase receipt, stream-token signing, stopping paid content and
 * sending a socket log message. Each request goes through call, which hands MobizServer a listener
 * that stores the response and waits up to 15 seconds for it. Each test gets a server from
 * MobizWeb before it runs, and StubServer is stopped once after the whole class.
 */
package sdk.com.lorveto.widgetandroid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorveto.com.il.sport5.MobizWeb;
import lorveto.com.il.sport5.utils.billing.PlayBillingService;
import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse;
import stubs.mobiz.WidgetServer;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * The Mobiz SDK's REST client (MobizServer over HttpReq) against the Mobiz stand-in: the remote
 * config, and the calls that no screen of the app makes (profile, paid-content start and stop, the
 * socket log, the stream token), for a user who buys a subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class MobizServerTest {

    /**
     * Read at the end of the test to check which socket log messages reached the server.
     */
    private WidgetServer mServer;

    @Before
    public void freshServer() throws Exception {
        // Taken before each test, since the test compares the server's whole socketLogs list and
        // needs it free of earlier entries.
        mServer = MobizWeb.freshServer();
    }

    @AfterClass
    public static void stopServer() {
        // Static, so it runs once after all tests of the class rather than after each one.
        StubServer.stop();
    }

    @Test
    public void configAndSubscriptionCallsOfASignedInUser() throws Exception {
        // Must come first: the asserts below read the loaded values back from the MobizConfig
        // singleton.
        new MobizServer().reloadConfig(null, "mobiz_config.json");
        ConfigInfo config = MobizConfig.getInstance().getConfigInfo();
        assertEquals("https://mobiz.widget-host.example/", config.getMobizDomain());
        assertEquals("HostWidgets/login.html", config.getLoginSubDomain());

        // Before sign-in, the profile call answers with an error message and no data.
        assertEquals("user not connected", call(server -> new MobizServer().checkUserProfileStatus(server)).getErr());
        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        MobizServerResponse profile = call(server -> new MobizServer().checkUserProfileStatus(server));
        assertNull(profile.getErr());
        assertEquals(0, profile.getNumDays());
        // Signed in but nothing bought yet, so access is refused.
        assertEquals("no active subscription", call(server -> new MobizServer().authorizedUserAccess(server)).getErr());

        // The server's expiry is checked against this time, so the week product must give exactly
        // 7 × 24 × 60 × 60 × 1000 = 604800000 ms later.
        long bought = System.currentTimeMillis();
        String purchase = new JSONObject().put("productId", "sport5_premium_vod_week").put("purchaseTime", bought)
                .put("purchaseState", 0).put("purchaseToken", "vod-token").toString();
        // The purchase JSON goes in as a string under data, with a signature computed over that
        // same string.
        String receipt = new JSONObject().put("data", purchase).put("signature", new PlayBillingService().sign(purchase)).toString();
        MobizServerResponse subscription = call(server -> new MobizServer().sendReceiptToServer(server, receipt));
        assertEquals(7, subscription.getNumDays());
        assertEquals(bought + 7L * 24 * 60 * 60 * 1000, subscription.getExpierdDate());

        assertEquals(7, call(server -> new MobizServer().authorizedUserAccess(server)).getNumDays());
        String stream = "https://stream.portal.example/vod/premium.m3u8";
        String signed = call(server -> new MobizServer().akamaiToken(server, stream)).getAkamaiUrl();
        // The signed URL keeps the stream URL as its prefix and adds an hdnts query; the URL is
        // the failure message, so a mismatch shows it.
        assertTrue(signed, signed.startsWith(stream + "?hdnts=exp="));
        assertNull(call(server -> new MobizServer().userStopConsume(server)).getErr());
        assertNull(call(server -> new MobizServer().sendLogMassege(server, "{\"event\":\"addPost\"}")).getErr());
        assertEquals(List.of("{\"event\":\"addPost\"}"), mServer.socketLogs());
    }

    /** Makes one call and waits on the main looper for its answer. */
    private static MobizServerResponse call(Consumer<MobizServerListenerRes> request) throws InterruptedException {
        AtomicReference<MobizServerResponse> answer = new AtomicReference<>();
        // The status is ignored and only the response is kept; a null response looks like no
        // answer, so the wait would time out.
        request.accept((response, status) -> answer.set(response));
        // Fails the test if no answer arrives within 15000 ms.
        assertTrue("the server answers", Screen.waitFor(() -> answer.get() != null, 15000));
        return answer.get();
    }
}
