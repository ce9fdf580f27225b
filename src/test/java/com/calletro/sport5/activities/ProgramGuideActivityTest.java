/*
 * Opens the home screen, waits for its loadingCompleted flag, taps the guide button and builds
 * ProgramGuideActivity from the intent the home screen started, so the guide gets the extras the
 * app chose. Once the progress view is gone, the rows of pgContainer are turned into text lines,
 * day headers and programme rows alike, and compared with the sample schedule; the watch-live
 * button then starts the Player for channel 400.
 */
package com.calletro.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/** The home screen's programme guide button shows the channel's programmes grouped by day. */
@RunWith(RobolectricTestRunner.class)
public class ProgramGuideActivityTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    @Before
    public void setUp() {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
    }

    @Test
    public void showsTheProgrammesByDay() throws Exception {
        VideosActivity home = Robolectric.buildActivity(VideosActivity.class).setup().get();
        CalletroTests.await(() -> home.loadingCompleted);
        home.findViewById(R.id.launchEPG).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ProgramGuideActivity guide = Robolectric.buildActivity(ProgramGuideActivity.class, intent).setup().get();
        // The guide is read only after its progress view is gone.
        CalletroTests.await(() -> guide.findViewById(R.id.progress).getVisibility() == View.GONE);

        List<String> lines = new ArrayList<>();
        ViewGroup content = guide.pgContainer;
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            TextView header = v.findViewById(R.id.sub_header_title);
            // A row with a sub_header_title is a day header; any other row is read as its time and
            // description joined by a space.
            lines.add(header != null ? header.getText().toString().trim()
                    : ((TextView) v.findViewById(R.id.program_time)).getText() + " "
                    + ((TextView) v.findViewById(R.id.program_description)).getText());
        }
        // Each day header is followed by that day's programmes in time order.
        assertEquals(List.of("Sunday (01.06)", "08:00 Morning sports", "10:00 League magazine", "18:00 Derby live",
                "Monday (02.06)", "09:00 Weekend goals", "17:00 Basketball final live", "19:00 Studio talk"), lines);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.watch_live_container).getVisibility());

        guide.findViewById(R.id.watch_live_container).performClick();
        Intent live = shadowOf(guide).getNextStartedActivity();
        assertEquals(Player.class.getName(), live.getComponent().getClassName());
        assertEquals("400", live.getStringExtra(Player.VOD_ID_KEY));
        // The live button opens 400 as a channel, not as an item.
        assertTrue(live.getBooleanExtra(Player.IS_CHANNEL_KEY, false));
    }
}
