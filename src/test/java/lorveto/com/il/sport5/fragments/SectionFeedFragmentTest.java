package lorveto.com.il.sport5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.models.feed_item.SectionItem;

/**
 * A section link of the main feed that matches the config's FEED_URL pattern
 * ("m.portal.example/xml/") is typed FEED_XML, and MainActivity shows it in SectionFeedFragment
 * with that section's items, under the internal-feed header.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionFeedFragmentTest extends AppRunCase {

    private static final String SECTION = "כדורגל ישראלי";

    @Test
    public void aSectionLinkOpensTheSectionFeedWithItsItems() throws Exception {
        List<Class<?>> expected = AppRun.expectedFeedItems("m.portal.example/xml/football.json");
        MainActivity main = AppRun.launchToMain();
        MainFeedFragment feed = (MainFeedFragment) AppRun.shownScreen(main);

        // The header of the football section links its feed (finaleUrl, type "xml").
        int header = AppRun.positionOf(AppRun.adapterOf(feed.getRecyclerView()),
                item -> item instanceof SectionItem && SECTION.equals(((SectionItem) item).getName()));
        AppRun.clickRow(feed.getRecyclerView(), header, R.id.feedSectionRootView);

        AppRun.waitUntil("the section feed is shown", () -> AppRun.shownScreen(main) instanceof SectionFeedFragment
                && AppRun.shownScreen(main).getView() != null);
        SectionFeedFragment section = (SectionFeedFragment) AppRun.shownScreen(main);
        RecyclerView list = section.getView().findViewById(R.id.recyclerViewSection);
        AppRun.waitUntil("the section's items are shown", () -> AppRun.itemClasses(AppRun.adapterOf(list)).equals(expected));
        assertTrue(list.isShown());
        assertEquals(SECTION, section.getSectionName());
        assertTrue(AppRun.countRequests("GET https://m.portal.example/xml/football.json -> 200") > 0);

        // The internal-feed header: back and the main buttons.
        assertEquals(View.VISIBLE, main.findViewById(R.id.backBtn).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llHeaderButtons).getVisibility());
    }
}
