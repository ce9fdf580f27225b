package lorveto.com.il.sport5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.models.menu_items.MenuDefaultItem;
import lorveto.com.il.sport5.models.menu_items.MenuFooterItem;
import lorveto.com.il.sport5.models.menu_items.SubMenuBackItem;
import lorveto.com.il.sport5.models.menu_items.SubMenuPushItem;

/**
 * The bottom navigation holds the menu JSON's first five active entries and opens them; its
 * menu entry opens MenuFragmentContainer with MenuFragment listing the other entries, the version
 * row and the footer; an entry with sub-categories opens its sub menu, whose back row returns.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends AppRunCase {

    private static final String MENU_FILE = AppRun.SAMPLE_DATA + "/m.portal.example/app/android/menu.json";

    @Test
    public void theMenuAndItsSubMenusShowTheMenuJsonAndTheBottomNavigationOpensItsEntries() throws Exception {
        JSONArray entries = new JSONObject(new String(Files.readAllBytes(Paths.get(MENU_FILE)), StandardCharsets.UTF_8))
                .getJSONArray("android");
        MainActivity main = AppRun.launchToMain();

        BottomNavigationView bottom = main.findViewById(R.id.bottom_navigation);
        Menu tabs = bottom.getMenu();
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            tabTitles.add(tabs.getItem(i).getTitle().toString());
        }
        assertEquals(titles(entries, 0, 5), tabTitles);

        // The fifth tab is the menu toggle: the menu lists the other entries, then version and footer.
        tabs.performIdentifierAction(4, 0);
        AppRun.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuFragmentContainer).getVisibility());
        RecyclerView mainMenu = menuList(main);
        assertEquals(Arrays.asList(MenuDefaultItem.class, MenuDefaultItem.class, MenuDefaultItem.class,
                SubMenuPushItem.class, MenuDefaultItem.class, MenuFooterItem.class), AppRun.itemClasses(AppRun.adapterOf(mainMenu)));
        assertEquals(titles(entries, 5, 8), rowTexts(mainMenu, 0, 3));
        assertTrue(AppRun.row(mainMenu, 4).<TextView>findViewById(R.id.menu_item_text).getText().length() > 0);
        assertTrue(AppRun.row(mainMenu, 5).isShown());

        // The first entry has sub-categories: its sub menu has a back row and the active sub entries.
        Fragment mainMenuFragment = main.getSupportFragmentManager().findFragmentById(R.id.menuFragment);
        AppRun.clickRow(mainMenu, 0);
        AppRun.idle();
        RecyclerView subMenu = menuList(main);
        assertNotSame(mainMenu, subMenu);
        assertEquals(Arrays.asList(SubMenuBackItem.class, MenuDefaultItem.class, MenuDefaultItem.class),
                AppRun.itemClasses(AppRun.adapterOf(subMenu)));
        JSONArray subEntries = entries.getJSONObject(5).getJSONArray("subCategories");
        List<String> expectedSubRows = new ArrayList<>(titles(entries, 5, 6));
        expectedSubRows.addAll(titles(subEntries, 0, 2));
        assertEquals(expectedSubRows, rowTexts(subMenu, 0, 3));

        AppRun.clickRow(subMenu, 0);
        AppRun.idle();
        assertEquals(mainMenuFragment, main.getSupportFragmentManager().findFragmentById(R.id.menuFragment));

        // The toggle closes the menu; the other tabs open their pages and light up.
        tabs.performIdentifierAction(4, 0);
        AppRun.idle();
        assertEquals(View.GONE, main.findViewById(R.id.menuFragmentContainer).getVisibility());
        tabs.performIdentifierAction(3, 0);
        AppRun.waitUntil("the tab's page is shown", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment);
        assertTrue(tabs.getItem(3).isChecked());
        tabs.performIdentifierAction(0, 0);
        AppRun.waitUntil("the main feed is shown", () -> AppRun.shownScreen(main) instanceof MainFeedFragment);
        assertTrue(tabs.getItem(0).isChecked());
    }

    private static RecyclerView menuList(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.menuFragment).getView()
                .findViewById(R.id.main_menu_recycler_view);
    }

    /** The titles of entries from (inclusive) to (exclusive), all active in the sample menu. */
    private static List<String> titles(JSONArray entries, int from, int to) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = from; i < to; i++) {
            assertTrue(entries.getJSONObject(i).getBoolean("isActive"));
            titles.add(entries.getJSONObject(i).getString("title"));
        }
        return titles;
    }

    private static List<String> rowTexts(RecyclerView list, int from, int to) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i < to; i++) {
            texts.add(AppRun.row(list, i).<TextView>findViewById(R.id.menu_item_text).getText().toString());
        }
        return texts;
    }
}
