/*
 * Drives VideosCategoryActivity under Robolectric against the servers started once with the sample
 * data. Each test launches the screen through the intent the app's own launcher builds, waits for
 * the asynchronous load, and then checks either the rendered rows and the Player launch, or the
 * error dialog. setUp reseeds the device before every test, so each one starts from the same
 * device state.
 */
package com.calletro.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A category's screen lists its items with their images, and a tap starts the Player with
 * that item; a category that fails to load shows the load error.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosCategoryActivityTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    @Before
    public void setUp() {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
    }

    /** Opens the category screen with the intent that launchCategoryActivity starts. */
    private static VideosCategoryActivity open(String categoryId) {
        // The test lets launchCategoryActivity start the intent and then reads it back from the
        // shadow application, so the extras match exactly what the launcher writes.
        VideosCategoryActivity.launchCategoryActivity(RuntimeEnvironment.getApplication(), categoryId, "400");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(VideosCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheItemsAndATapPlaysOne() throws Exception {
        VideosCategoryActivity category = open("510");
        ListView list = category.getListView();
        // Rows appear only after the load finishes, so the test polls until the list is visible
        // and holds all three rows of category 510.
        CalletroTests.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);

        assertEquals("Football", category.categoryTitle.getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is recorded as its title and view tag joined by "#", so one list comparison
            // checks both the text and the item id bound to that row.
            rows.add(((TextView) row.findViewById(R.id.title1)).getText() + "#" + row.getTag());
        }
        assertEquals(List.of("Derby highlights#1001", "Coach press conference#1002", "Goal of the week#1005"), rows);
        ImageView image = list.getChildAt(0).findViewById(R.id.image1);
        // Images arrive after the rows, so the first row's drawable is awaited separately.
        CalletroTests.await(() -> image.getDrawable() != null);

        // Tapping the third row must start Player with that row's id, 1005, under VOD_ID_KEY.
        list.getChildAt(2).performClick();
        Intent player = shadowOf(category).getNextStartedActivity();
        assertEquals(Player.class.getName(), player.getComponent().getClassName());
        assertEquals("1005", player.getStringExtra(Player.VOD_ID_KEY));
    }

    @Test
    public void aCategoryThatFailsToLoadShowsTheError() throws Exception {
        VideosCategoryActivity category = open("599");
        // Category 599 fails to load. The dialog appears asynchronously, so the test polls for it
        // before reading it.
        CalletroTests.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Something went wrong. Please try again.", shadowOf(dialog).getMessage().toString());
        // The list is gone when loading fails, so no empty list shows behind the dialog.
        assertEquals(View.GONE, category.getListView().getVisibility());
    }
}
