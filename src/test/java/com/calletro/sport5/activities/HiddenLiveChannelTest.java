package com.calletro.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.calletro.CalletroTests;
import com.calletro.sport5.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen of an account whose extension hide_live_channel is "1": no live channel is
 * loaded and its buttons stay hidden, while the categories and recent items show.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenLiveChannelTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start("src/test/resources/calletro-hidden-live");
    }

    @Test
    public void theHomeScreenLeavesTheLiveChannelOut() throws Exception {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        VideosActivity home = Robolectric.buildActivity(VideosActivity.class).setup().get();
        CalletroTests.await(() -> home.loadingCompleted);

        assertNull(home.loader.liveChannel);
        assertEquals(0, CalletroTests.requests("GET http://admin.vendor.example/v12/accounts/100/channels/"));
        assertEquals(View.GONE, home.findViewById(R.id.launchLive).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.launchEPG).getVisibility());
        assertEquals("1001", home.recentContainer.getChildAt(0).getTag());
        assertEquals("510", home.allCategoriesContainer.getChildAt(0).getTag());
    }
}
