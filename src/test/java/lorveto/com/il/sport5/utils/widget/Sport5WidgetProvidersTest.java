package lorveto.com.il.sport5.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.SplashScreenActivity;

/**
 * Home-screen widgets: each provider, on the APPWIDGET_UPDATE the launcher sends when the widget
 * is placed, fetches the widget JSON from the content stand-in, fills its views with the top article
 * and the newsflash messages it shows, and a tap opens the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class Sport5WidgetProvidersTest extends AppRunCase {

    private static final String WIDGET_JSON = "https://storage.googleapis.com/newsflasher/Widget_json/widgetJson.json";
    private static final String ARTICLE_TITLE = "ניצחון דרמטי בדרבי";

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void smallWidgetShowsTheTopArticle() throws Exception {
        View widget = placeWidget(Sport5SmallWidgetProvider.class, R.layout.sport5_small_widget);
        assertHasBitmap(widget, R.id.widget_article_img);
        assertTapOpensSplash(widget);
    }

    @Test
    public void mediumWidgetShowsTheArticleAndTheLatestMessageWithItsReply() throws Exception {
        View widget = placeWidget(Sport5MediumWidgetProvider.class, R.layout.sport5_medium_widget);
        assertHasBitmap(widget, R.id.widget_article_img);
        assertEquals("יוסי כהן", text(widget, R.id.widget_sender_name_one));
        assertEquals("המאמן: \"ניצחון של כל הקבוצה\"", text(widget, R.id.widget_chat_message_one_text));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_replyToLayout).getVisibility());
        assertEquals("דנה לוי", text(widget, R.id.widget_replier_name));
        assertEquals("ההרכבים לדרבי פורסמו", text(widget, R.id.widget_replier_chat_text));
        assertHasBitmap(widget, R.id.widget_profile_one);
        assertTapOpensSplash(widget);
    }

    @Test
    public void largeWidgetShowsTheArticleAndTwoMessages() throws Exception {
        View widget = placeWidget(Sport5LargeWidgetProvider.class, R.layout.sport5_large_widget);
        assertHasBitmap(widget, R.id.widget_article_img);
        // Slot one: the photo message, with its image.
        assertEquals("תמונה מהאימון של הבוקר", text(widget, R.id.widget_chat_message_text_one));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_media_content_one).getVisibility());
        assertHasBitmap(widget, R.id.widget_chat_message_image_one);
        assertEquals(View.GONE, widget.findViewById(R.id.widget_replyToLayout_one).getVisibility());
        // Slot two: the latest message and the message it replies to.
        assertEquals("יוסי כהן", text(widget, R.id.widget_sender_name_two));
        assertEquals("המאמן: \"ניצחון של כל הקבוצה\"", text(widget, R.id.widget_chat_message_text_two));
        assertEquals(View.GONE, widget.findViewById(R.id.widget_media_content_two).getVisibility());
        assertEquals("ההרכבים לדרבי פורסמו", text(widget, R.id.widget_replier_chat_text_two));
        assertTapOpensSplash(widget);
    }

    /**
     * Places a widget as a launcher does (Robolectric's widget manager sends the provider the
     * APPWIDGET_UPDATE broadcast with the new id) and waits until the update has filled it.
     */
    private View placeWidget(Class<? extends AppWidgetProvider> provider, int layout) throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(mApp);
        int id = shadowOf(manager).createWidget(provider, layout);
        AppRun.waitUntil("widget filled", () -> ARTICLE_TITLE.equals(text(shadowOf(manager).getViewFor(id), R.id.widget_article_text)));
        // The stand-in logs a request once it has answered it.
        AppRun.waitUntil("widget JSON and image served", () -> AppRun.served(WIDGET_JSON)
                && AppRun.served("https://images.portal.example/articles/derby.png"));
        return shadowOf(manager).getViewFor(id);
    }

    private void assertTapOpensSplash(View widget) {
        widget.findViewById(R.id.widget_root).performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull("a tap starts an activity", started);
        assertEquals(SplashScreenActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The image view shows a downloaded image: the widget request loads images at 480x342, where the
     * layouts' placeholders are 48 px.
     */
    private static void assertHasBitmap(View widget, int id) {
        String name = widget.getResources().getResourceEntryName(id);
        Drawable drawable = ((ImageView) widget.findViewById(id)).getDrawable();
        assertTrue(name, drawable instanceof BitmapDrawable);
        assertTrue(name, ((BitmapDrawable) drawable).getBitmap().getWidth() >= 342);
    }

    private static String text(View widget, int id) {
        return String.valueOf(((TextView) widget.findViewById(id)).getText());
    }
}
