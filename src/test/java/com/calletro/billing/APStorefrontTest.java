/*
 * Copies the storefront test data into a temporary directory, writes a newly generated RSA public
 * key into the account's google_checkout_public_key file there, and only then starts the servers
 * from that copy; the copy is deleted after all tests. Before each test a fresh Market is
 * installed, the device is seeded and account 100 is loaded, so its listener's work is done before
 * any storefront opens. openStorefront fires the paywall notification for item 1008 and builds the
 * storefront the app starts. buyAndAwaitReplay taps the item button and runs started billing
 * services by hand until a Player start appears, and purchaseMethods then reports which Market
 * calls were made.
 */
package com.calletro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calletro.CalletroTests;
import com.calletro.activities.Player;
import com.calletro.loader.json.APAccountLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.sport5.R;
import com.calletro.util.asynctask.APAccountLoaderListener;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.market.Market;

/**
 * The paywall event opens the storefront with the item's voucher; a tap buys it through the
 * Market stand-in. The unpaid Market lets nobody in (the user cancels: no voucher, the item replays
 * into its paywall); a Market whose user pays (the purchase signed with this test's key, whose
 * public key the account's google_checkout_public_key holds) gets the purchase verified, posted to
 * google_checkout_purchases, and the item replayed, which the stand-in now gives its stream: it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class APStorefrontTest {

    /**
     * Counted by CalletroTests.requests; the paid test appends " -> 201" to count only posts
     * answered with that status, while the unpaid test counts every post.
     */
    private static final String PURCHASES = "POST http://admin.vendor.example/v12/accounts/100/google_checkout_purchases";
    /**
     * Temporary root the servers serve from; openStorefront also reads item 1008's JSON from it.
     */
    private static Path data;
    /**
     * Generated once per class: the private key signs purchases in the paid test, and the public
     * key is the one the served account offers for checking them.
     */
    private static KeyPair keys;
    /**
     * Static, so it keeps increasing across tests and each startCommand in a run gets its own id.
     */
    private static int startId;

    private Application app;
    private Market market;
    /**
     * Set by openStorefront so tearDown can destroy the storefront; a new test instance starts
     * with it null.
     */
    private ActivityController<APStorefront> controller;

    @BeforeClass
    public static void startServers() throws Exception {
        Path from = Paths.get("src/test/resources/calletro-storefront");
        data = Files.createTempDirectory("calletro-storefront");
        // Files.walk yields a directory before its contents, so each directory exists before a
        // file is copied into it.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Resolving the relative path as a string rebuilds the same layout under the
                // temporary root.
                Path to = data.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The X.509-encoded public key is Base64-written over any copied file of that name, since
        // Files.writeString creates or truncates.
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        Files.writeString(data.resolve("admin.vendor.example/v12/accounts/100/google_checkout_public_key"),
                Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // Started from the temporary copy, so the key is never written into src/test/resources.
        CalletroTests.start(data.toString());
    }

    @AfterClass
    public static void removeData() throws Exception {
        try (Stream<Path> files = Files.walk(data)) {
            // Reverse order puts each child before its parent directory, so every directory is
            // already empty when Files.delete reaches it.
            for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(file);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new Market per test; the paid test sets a checkout on it before opening the
        // storefront.
        market = Market.install();
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        // the account (not free: its listener registers the purchase listeners) with voucher 800
        boolean[] loaded = new boolean[1];
        new APAccountLoader(new APAccountLoaderListener(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void onTaskComplete(APModel model) {
                // The parent's handling runs first, so the load counts as done only after it has
                // returned.
                super.onTaskComplete(model);
                loaded[0] = true;
            }

            // Empty, so the loaded account leads to nothing more in the throwaway host activity.
            @Override
            protected void handleApplicationDataLoaded(APAccount account) {
            }
        }, "100").loadBean();
        CalletroTests.await(() -> loaded[0]);
    }

    @After
    public void tearDown() {
        // Stays null when a test fails before openStorefront builds the storefront.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The paywall event of item 1008 (no stream_url) and the storefront it opens. */
    private APStorefront openStorefront() throws Exception {
        String json = Files.readString(data.resolve("admin.vendor.example/v12/accounts/100/broadcasters/200/vod_items/1008.json"));
        // The item is parsed from the object under vod_item in the same JSON the server holds for
        // 1008.
        APVodItem item = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("vod_item"), APVodItem.class);
        // Firing this notification type with the item makes the app start the storefront; the test
        // picks up that start instead of building its own intent.
        APMessageBroker.getInstance().fireNotificationsByType(0x10000001, item);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(APStorefront.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the app started, so the storefront sees whatever extras the app
        // put in.
        controller = Robolectric.buildActivity(APStorefront.class, intent).setup();
        APStorefront store = controller.get();
        // Only the item group is visible, titled after item 1008; the show, season and redeem
        // groups are gone.
        assertEquals(View.VISIBLE, store.findViewById(R.id.storefrontItemGroup).getVisibility());
        assertEquals("Buy Playoff preview", ((TextView) store.findViewById(R.id.storefrontItemTitle)).getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.storefrontShowGroup).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.storefrontSeasonGroup).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.storefrontRedeemGroup).getVisibility());
        return store;
    }

    /** Taps the item's voucher and waits for the replay of item 1008, starting the services Android would start. */
    private Intent buyAndAwaitReplay(APStorefront store) throws InterruptedException {
        store.findViewById(R.id.btnItem).performClick();
        // Robolectric records the intent sender the activity launched for a result; its presence
        // shows the buy request reached the Market.
        assertNotNull("the Market's buy page", shadowOf(store).getLastIntentSenderRequest());
        Intent[] replay = new Intent[1];
        // Each pass drains both queues, so services started by an earlier pass's billing commands
        // and the later Player start are all picked up.
        CalletroTests.await(() -> {
            // Robolectric records started services without running them, so each APBillingService
            // start is run here with startCommand and a fresh id; other services are ignored.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null
                        && APBillingService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(APBillingService.class, started).create().startCommand(0, ++startId);
                }
            }
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Every started activity is drained, and a non-Player start leaves an earlier
                // Player start in place.
                replay[0] = started.getComponent() != null
                        && Player.class.getName().equals(started.getComponent().getClassName()) ? started : replay[0];
            }
            return replay[0] != null;
        });
        // The replay must be for 1008, the item whose paywall opened the storefront.
        assertEquals("1008", replay[0].getStringExtra(Player.VOD_ID_KEY));
        return replay[0];
    }

    /** The Market calls other than the billing check that each storefront makes when it opens. */
    private List<String> purchaseMethods() {
        // Filters a copy, leaving the Market's own list untouched.
        List<String> methods = new ArrayList<>(market.methods());
        // Drops every CHECK_BILLING_SUPPORTED entry, so only purchase traffic is compared.
        methods.removeIf("CHECK_BILLING_SUPPORTED"::equals);
        return methods;
    }

    @Test
    public void theUnpaidMarketLetsNobodyIn() throws Exception {
        // Even without payment, a Player start for item 1008 must follow the tap.
        buyAndAwaitReplay(openStorefront());

        // Only the buy request reaches the Market, with no purchase details fetched, no
        // notifications confirmed and nothing posted to the purchases endpoint.
        assertEquals(List.of("REQUEST_PURCHASE"), purchaseMethods());
        assertEquals(0, CalletroTests.requests(PURCHASES));
    }

    @Test
    public void aPaidPurchaseIsVerifiedPostedAndReplays() throws Exception {
        // Set before openStorefront, so the checkout is in place before the storefront talks to
        // the Market.
        market.setCheckout(new Market.Checkout() {
            @Override
            public boolean pays(String productId) {
                return true;
            }

            @Override
            public String sign(String signedData) {
                try {
                    // SHA1withRSA over the UTF-8 bytes of signedData, Base64-encoded, made with
                    // the private key whose public half the served account holds.
                    Signature signer = Signature.getInstance("SHA1withRSA");
                    signer.initSign(keys.getPrivate());
                    signer.update(signedData.getBytes(StandardCharsets.UTF_8));
                    return Base64.getEncoder().encodeToString(signer.sign());
                } catch (GeneralSecurityException e) {
                    // Wraps the checked exception in an unchecked one so a signing failure
                    // surfaces from sign.
                    throw new IllegalStateException(e);
                }
            }
        });
        APStorefront store = openStorefront();
        Intent replay = buyAndAwaitReplay(store);

        // Exactly one purchase post answered 201.
        assertEquals(1, CalletroTests.requests(PURCHASES + " -> 201"));
        assertTrue(store.isFinishing());
        // In this order: the buy request, the fetch of the purchase details, then the confirmation
        // of its notifications.
        assertEquals(List.of("REQUEST_PURCHASE", "GET_PURCHASE_INFORMATION", "CONFIRM_NOTIFICATIONS"), purchaseMethods());
        // The replayed Player must reach item 1008's stream URL.
        CalletroTests.awaitPlaying(replay, "http://cdn.vendor.example/streams/vod/1008.m3u8");
    }
}
