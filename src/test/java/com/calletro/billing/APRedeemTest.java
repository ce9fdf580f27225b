package com.calletro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calletro.CalletroTests;
import com.calletro.activities.Player;
import com.calletro.sport5.R;
import com.calletro.util.AppData;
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
 * APRedeem shows the account's redeem page; the page posts a code to the stand-in, which
 * refuses a wrong one and turns a good one into a voucher for the device. When the page is
 * closed the item replays, and the stand-in now gives it its stream.
 */
@RunWith(RobolectricTestRunner.class)
public class APRedeemTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start("src/test/resources/calletro-redeem");
    }

    /** Posts the code as the redeem page's form does and returns the result page. */
    private static String post(String url, String code, int status) throws Exception {
        HttpURLConnection page = (HttpURLConnection) ServerUtil.openConnection(url);
        page.setDoOutput(true);
        page.getOutputStream().write(("code=" + code).getBytes(StandardCharsets.UTF_8));
        assertEquals(status, page.getResponseCode());
        try (InputStream body = status == 200 ? page.getInputStream() : page.getErrorStream()) {
            return new String(body.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aGoodCodeUnlocksTheItemAndAWrongOneIsRefused() throws Exception {
        // the account (not free: its listener registers the purchase listeners) registers the device
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        CalletroTests.loadAccount();
        String url = AppData.getInstace().getAccount().getRedeemUrl();
        assertTrue(url, url.startsWith("http://admin.vendor.example/v12/accounts/100/redeem_code_templates?uuid="));

        assertTrue(post(url, "PLAYOFF-9999", 422).contains("This code is wrong or has already been used."));
        assertTrue(post(url, "PLAYOFF-1006-A", 200).contains("Code redeemed: Playoff preview"));
        assertTrue(post(url, "PLAYOFF-1006-A", 422).contains("This code is wrong or has already been used."));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APRedeem.class)
                .putExtra("redeemCodeUrl", url).putExtra("vodItemId", "1006").putExtra("ITEM_IS_CHANNEL", false);
        ActivityController<APRedeem> controller = Robolectric.buildActivity(APRedeem.class, intent).setup();
        APRedeem redeem = controller.get();
        assertEquals(url, shadowOf((WebView) redeem.findViewById(R.id.redeemWindow)).getLastLoadedUrl());
        redeem.findViewById(R.id.redeemCloseBtn).performClick();
        controller.pause().stop().destroy();
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Player.class.getName(), replay.getComponent().getClassName());
        CalletroTests.awaitPlaying(replay, "http://cdn.vendor.example/streams/vod/1006.m3u8");

        // a page that is not http(s) is not shown
        Intent local = new Intent(RuntimeEnvironment.getApplication(), APRedeem.class)
                .putExtra("redeemCodeUrl", "file:///sdcard/redeem.html");
        APRedeem other = Robolectric.buildActivity(APRedeem.class, local).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.redeemWindow)).getLastLoadedUrl());
    }
}
