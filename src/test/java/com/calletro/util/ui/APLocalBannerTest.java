/*
 * Feeds APLocalBanner a category tree parsed from ROOT, whose two children each have an
 * images_json with a landscape banner URL. The test waits for the first image, then taps, moves to
 * the next banner, taps again and hides the banner. The click callback records each tap's
 * ImageHolder, and its id and extensions show which child and which type were handed on.
 */
package com.calletro.util.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.calletro.CalletroTests;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.model.APCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A local banner loads one landscape banner per child category, shows them in turn, and a tap
 * hands the shown banner (a category, or a link with its URL) to the click callback.
 */
@RunWith(RobolectricTestRunner.class)
public class APLocalBannerTest {

    /**
     * images_json is JSON inside a JSON string, hence the double escaping. The first child is a
     * plain category; the second carries link_url and is the one expected back as a link.
     */
    private static final String ROOT = "{\"id\":\"500\",\"children\":["
            + "{\"id\":\"510\",\"name\":\"Football\",\"images_json\":\"{\\\"landscape_banner_iphone\\\":"
            + "\\\"http://cdn.vendor.example/images/banners/701-landscape.png\\\"}\"},"
            + "{\"id\":\"520\",\"name\":\"Tickets\",\"link_url\":\"http://www.vendor.example/tickets\","
            + "\"images_json\":\"{\\\"landscape_banner_iphone\\\":\\\"http://cdn.vendor.example/images/banners/702-landscape.png\\\"}\"}]}";

    @BeforeClass
    public static void startServers() {
        CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    @Test
    public void rotatesTheBannersAndHandsTapsOn() throws Exception {
        // clear() resets banner state held on the class, so earlier tests cannot affect which
        // banners load.
        APLocalBanner.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APLocalBanner banner = new APLocalBanner(activity, 60000, true);
        activity.setContentView(banner);
        List<ImageHolder> tapped = new ArrayList<>();
        banner.setClickCallback(tapped::add);

        banner.loadBanners(new Gson().fromJson(ROOT, APCategory.class));
        CalletroTests.await(() -> ((ImageView) banner.getCurrentView()).getDrawable() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A width of 16 is the decoded size of the first banner image on the server, showing the
        // bitmap came from that file.
        assertEquals(16, ((BitmapDrawable) ((ImageView) banner.getCurrentView()).getDrawable()).getBitmap().getWidth());
        banner.performClick();
        // showNextBanner moves to the second child, so the second tap reports 520.
        banner.showNextBanner();
        banner.performClick();
        // Banners are hidden only after both taps, and hiding leaves the view gone.
        banner.hideBanners();

        assertEquals("510", tapped.get(0).getImageId());
        assertEquals(APLocalBanner.TYPE_CATEGORY, tapped.get(0).getExtension(APLocalBanner.TYPE_KEY));
        assertEquals("520", tapped.get(1).getImageId());
        assertEquals(APLocalBanner.TYPE_LINK, tapped.get(1).getExtension(APLocalBanner.TYPE_KEY));
        assertEquals("http://www.vendor.example/tickets", tapped.get(1).getExtension(APLocalBanner.LINK_URL_KEY));
        assertEquals(View.GONE, banner.getVisibility());
    }
}
