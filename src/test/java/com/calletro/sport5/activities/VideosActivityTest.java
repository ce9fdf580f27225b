/*
 * Each test builds VideosActivity from an intent through open, which waits for loadingCompleted.
 * titles reads each row of a scroller as its title1 text and its view tag, and nextStarted takes
 * the next activity the home screen started, so taps are checked one at a time in the order they
 * happened. One test restarts the servers on other test data and restores the sample data in a
 * finally block, so later tests still see the sample server. The image test runs with native
 * graphics and counts image requests at each of two starts.
 */
package com.calletro.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.CalletroTests;
import com.calletro.activities.Player;
import com.calletro.sport5.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * The home screen with the sample account: the live channel, categories and recent items and
 * their taps (and an account that hides the live channel); deep links; item images through
 * ImageLoader and APHttpClient's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    @Before
    public void setUp() {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
    }

    /**
     * Returns the controller rather than the activity, so the deep-link test can deliver a second
     * intent later.
     */
    private static ActivityController<VideosActivity> open(Intent intent) throws InterruptedException {
        ActivityController<VideosActivity> controller = Robolectric.buildActivity(VideosActivity.class, intent).setup();
        CalletroTests.await(() -> controller.get().loadingCompleted);
        return controller;
    }

    private static List<String> titles(LinearLayout container) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // The tag holds the id a tap passes on, shown after # so title and id are checked
            // together.
            titles.add(((TextView) container.getChildAt(i).findViewById(R.id.title1)).getText() + "#"
                    + container.getChildAt(i).getTag());
        }
        return titles;
    }

    private static Intent nextStarted(VideosActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheLiveChannelCategoriesAndRecentItems() throws Exception {
        VideosActivity home = open(new Intent(Intent.ACTION_MAIN)).get();

        assertEquals(View.VISIBLE, home.contentContainer.getVisibility());
        assertEquals(View.GONE, home.loadingIndicator.getVisibility());
        // The loaded live channel, 400, is the id the live and guide buttons pass on.
        assertEquals("400", home.loader.liveChannel.getId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.launchLive).getVisibility());
        // Recent items come in the server's order, not sorted by id.
        assertEquals(List.of("Coach press conference#1002", "Derby highlights#1001", "Final buzzer-beater#1003",
                "Captain interview#1004"), titles(home.recentContainer));
        assertEquals(List.of("Football#510", "Basketball#520", "Interviews#530"), titles(home.allCategoriesContainer));

        // The first recent item, 1002, opens the Player with its id.
        home.recentContainer.getChildAt(0).performClick();
        Intent player = nextStarted(home);
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals("1002", player.getStringExtra(Player.VOD_ID_KEY));

        // The second category, 520, opens its category screen with channel 400 as well.
        home.allCategoriesContainer.getChildAt(1).performClick();
        Intent category = nextStarted(home);
        assertEquals(VideosCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("520", category.getStringExtra(VideosCategoryActivity.CATEGORY_ID_KEY));
        assertEquals("400", category.getStringExtra(VideosCategoryActivity.CHANNEL_ID));

        home.findViewById(R.id.launchLive).performClick();
        Intent live = nextStarted(home);
        assertEquals("400", live.getStringExtra(Player.VOD_ID_KEY));
        assertTrue(live.getBooleanExtra(Player.IS_CHANNEL_KEY, false));

        home.findViewById(R.id.launchEPG).performClick();
        Intent guide = nextStarted(home);
        assertEquals(ProgramGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("400", guide.getStringExtra(ProgramGuideActivity.CHANNEL_ID));
    }

    /**
     * An account whose extension hide_live_channel is "1": no live channel is loaded and its buttons
     * stay hidden, while the categories and recent items show, also a category without images.
     */
    @Test
    public void anAccountThatHidesTheLiveChannelLeavesItOut() throws Exception {
        // Restarts the servers on other data mid-class; the finally block restores the sample
        // data.
        CalletroTests.start("src/test/resources/calletro-hidden-live");
        try {
            VideosActivity home = open(new Intent(Intent.ACTION_MAIN)).get();
            assertNull(home.loader.liveChannel);
            // No channel request at all, so the channel is left out before it is loaded, not just
            // hidden.
            assertEquals(0, CalletroTests.requests("GET http://admin.vendor.example/v12/accounts/100/channels/"));
            assertEquals(View.GONE, home.findViewById(R.id.launchLive).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.launchEPG).getVisibility());
            assertEquals("1001", home.recentContainer.getChildAt(0).getTag());
            assertEquals("510", home.allCategoriesContainer.getChildAt(0).getTag());
            // Both categories still show in order with their ids.
            assertEquals("520", home.allCategoriesContainer.getChildAt(1).getTag());
        } finally {
            CalletroTests.start(CalletroTests.SAMPLE_DATA);
        }
    }

    @Test
    public void deepLinksOpenTheItemOrTheChannel() throws Exception {
        // The link form for an item; the channel form follows below.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calletro://play?vod=1003"));
        // the manifest routes the link to the home screen
        assertEquals(VideosActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        // setClass keeps the VIEW action and data but targets the home screen directly, as the
        // manifest resolved it above.
        ActivityController<VideosActivity> controller = open(link.setClass(RuntimeEnvironment.getApplication(), VideosActivity.class));
        VideosActivity home = controller.get();
        Intent vod = nextStarted(home);
        assertEquals(Player.class.getName(), vod.getComponent().getClassName());
        assertEquals("1003", vod.getStringExtra(Player.VOD_ID_KEY));
        // The default given is true, so false shows the extra was set to false.
        assertFalse(vod.getBooleanExtra(Player.IS_CHANNEL_KEY, true));

        // newIntent delivers the second link to the running home screen instead of building a new
        // one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("calletro://present?channel=400")));
        Intent channel = nextStarted(home);
        assertEquals("400", channel.getStringExtra(Player.VOD_ID_KEY));
        assertTrue(channel.getBooleanExtra(Player.IS_CHANNEL_KEY, false));
    }

    /** Waits until every scroller item's image load has ended. */
    private static void awaitImages(VideosActivity home) throws InterruptedException {
        // Covers both scrollers; each item's progrees1 view turning GONE marks the end of its
        // image load.
        for (LinearLayout container : List.of(home.recentContainer, home.allCategoriesContainer)) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View item = container.getChildAt(i);
                CalletroTests.await(() -> item.findViewById(R.id.progrees1).getVisibility() == View.GONE);
            }
        }
    }

    /**
     * The native decoder reads each image whole, so the app's URLConnection cache keeps it; a
     * second start of the app shows the same images and asks the server for none.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void itemImagesLoadThroughTheHttpCache() throws Exception {
        // Two starts in the same process: the first fills the cache, the second must be served
        // from it.
        for (int start = 1; start <= 2; start++) {
            // Cleared per start so each request count covers that start only.
            StubServer.clearRequests();
            VideosActivity home = open(new Intent(Intent.ACTION_MAIN)).get();
            awaitImages(home);
            for (int i = 0; i < home.recentContainer.getChildCount(); i++) {
                Drawable image = ((ImageView) home.recentContainer.getChildAt(i).findViewById(R.id.image1)).getDrawable();
                // Every recent item shows a decoded bitmap 14 pixels wide, on both starts, so
                // cached images decode like fetched ones.
                assertEquals(14, ((BitmapDrawable) image).getBitmap().getWidth());
            }
            long images = CalletroTests.requests("GET http://cdn.vendor.example/images/");
            // The first start must fetch images, the second none.
            assertTrue(images + " image requests at start " + start, start == 1 ? images > 0 : images == 0);
        }
    }
}
