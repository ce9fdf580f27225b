/*
 * Clears the application's profile, loads account 100 with a listener that does nothing with the
 * loaded data, and waits until a new profile is set. The test then edits that profile directly,
 * checking ids and items side by side, and finally sets a custom order and reads it back both from
 * the favListSorted preference and from the profile CustomApplication holds.
 */
package com.calletro.model;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calletro.CalletroTests;
import com.calletro.app.CustomApplication;
import com.calletro.loader.json.APAccountLoader;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.asynctask.APAccountLoaderListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the account the app loads the end user's profile (favourite 1003 on the stand-in) and
 * keeps it as the app's profile; APEndUserProfile adds and removes favourites once each and keeps
 * the user's order of them.
 */
@RunWith(RobolectricTestRunner.class)
public class APEndUserProfileTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start("src/test/resources/calletro-player");
    }

    /**
     * A bare item carrying only its id, enough for the profile's add and remove.
     */
    private static APVodItem item(String id) {
        APVodItem item = new APVodItem();
        item.setId(id);
        return item;
    }

    /**
     * Keeps the list's order, so assertions compare order as well as contents.
     */
    private static List<String> ids(List<APVodItem> items) {
        List<String> ids = new ArrayList<>();
        items.forEach(item -> ids.add(item.getId()));
        return ids;
    }

    @Test
    public void addsAndRemovesFavouritesAndKeepsThem() throws Exception {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        // Cleared so the await below passes only once this load sets a profile.
        CustomApplication.setUserProfile(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new APAccountLoader(new APAccountLoaderListener(host) {
            @Override
            protected void handleApplicationDataLoaded(APAccount account) {
            }
        }, "100").loadBean();
        CalletroTests.await(() -> CustomApplication.getUserProfile() != null);

        APEndUserProfile profile = CustomApplication.getUserProfile();
        assertEquals(List.of("1003"), profile.getFavoriteIds());
        assertEquals(List.of("1003"), ids(profile.getFavorites()));

        profile.addFavorite(item("1001"));
        // The second add of 1001 changes nothing, and removing 1003 twice is harmless.
        profile.addFavorite(item("1001"));
        profile.addFavorite(item("1002"));
        profile.removeFavorite(item("1003"));
        profile.removeFavorite(item("1003"));
        // Order follows the adds, with the removed 1003 gone.
        assertEquals(List.of("1001", "1002"), profile.getFavoriteIds());
        assertEquals(List.of("1001", "1002"), ids(profile.getFavorites()));

        profile.setSortedFavoritesList(new ArrayList<>(List.of("1002", "1001")));
        // The custom order is stored as one comma-joined string, and getFavorites follows it.
        assertEquals("1002,1001", PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getStringPref("favListSorted", ""));
        assertEquals(List.of("1002", "1001"), ids(CustomApplication.getUserProfile().getFavorites()));
    }
}
