package com.calletro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calletro.CalletroTests;
import com.calletro.activities.Player;
import com.calletro.loader.json.APRedeemLoader;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.sport5.R;
import com.calletro.util.BillingUtil;
import com.calletro.util.server.ServerUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * C11: APRedeem shows the account's redeem page (served by the stand-in) and, when closed,
 * reports the redeem window closed with the item, which the purchase listeners replay.
 */
@RunWith(RobolectricTestRunner.class)
public class APRedeemTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start("src/test/resources/calletro-player");
    }

    @Test
    public void showsTheRedeemPageAndReplaysTheItemWhenClosed() throws Exception {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        String url = new APRedeemLoader(null, "100").getRedeemURl();
        assertTrue(url.startsWith("http://admin.vendor.example/v12/accounts/100/redeem_code_templates?"));
        HttpURLConnection page = (HttpURLConnection) ServerUtil.openConnection(url);
        try (InputStream body = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            assertTrue(new String(body.readAllBytes(), StandardCharsets.UTF_8).contains("Redeem a code"));
        }

        BillingUtil.registerPurchaseListeners();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), APRedeem.class)
                    .putExtra("redeemCodeUrl", url).putExtra("vodItemId", "1009").putExtra("ITEM_IS_CHANNEL", false);
            ActivityController<APRedeem> controller = Robolectric.buildActivity(APRedeem.class, intent).setup();
            APRedeem redeem = controller.get();
            WebView window = redeem.findViewById(R.id.redeemWindow);
            assertEquals(url, shadowOf(window).getLastLoadedUrl());
            assertTrue(window.getSettings().getJavaScriptEnabled());

            redeem.findViewById(R.id.redeemCloseBtn).performClick();
            assertTrue(redeem.isFinishing());
            controller.pause().stop().destroy();
            Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Player.class.getName(), replay.getComponent().getClassName());
            assertEquals("1009", replay.getStringExtra(Player.VOD_ID_KEY));
            assertFalse(replay.getBooleanExtra(Player.IS_CHANNEL_KEY, true));
        } finally {
            APMessageBroker.getInstance().clear();
        }

        // a page that is not http(s) is not shown
        Intent local = new Intent(RuntimeEnvironment.getApplication(), APRedeem.class)
                .putExtra("redeemCodeUrl", "file:///sdcard/redeem.html");
        APRedeem other = Robolectric.buildActivity(APRedeem.class, local).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.redeemWindow)).getLastLoadedUrl());
    }
}
