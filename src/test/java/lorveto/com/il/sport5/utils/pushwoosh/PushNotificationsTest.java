/*
 * Drives two push flows in Robolectric on top of AppRunCase. The first opens MainActivity's menu,
 * finds the row holding a SubMenuPushItem, and clicks its switch three times: once to register
 * after the POST_NOTIFICATIONS grant, once to unregister, and once with system notifications
 * disabled. It checks the switch drawable and the SharedPrefsUtils flag along the way. The second
 * builds a push Bundle, loads the extension and factory classes that the manifest meta-data names,
 * and runs the factory on its own thread. It then inspects the single posted notification and
 * follows both the tap path and the extension's open path through the splash into MainActivity.
 */
package lorveto.com.il.sport5.utils.pushwoosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.PushwooshNotificationFactory;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.activities.SplashScreenActivity;
import lorveto.com.il.sport5.fragments.MyWebViewFragment;
import lorveto.com.il.sport5.models.menu_items.SubMenuPushItem;
import lorveto.com.il.sport5.models.object_results.menu.MenuAction;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;
import stubs.start.Screen;

/**
 * The menu's push row registers and unregisters (the Pushwoosh stand-in answers), or leads to
 * the system's notification settings; a push becomes the app's own notification, whose tap opens
 * the splash and MainActivity on the push's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest extends AppRunCase {

    /**
     * Article address that the push carries URL-encoded inside its app link; both open paths in
     * the second test expect MainActivity to receive it decoded back to exactly this value.
     */
    private static final String ARTICLE = "https://www.portal.example/articles/1002.html";
    /**
     * Image address put under the push's "b" key; the big notification view is expected to end up
     * with a bitmap loaded from it.
     */
    private static final String PICTURE = "https://images.portal.example/articles/derby.png";

    @Before
    public void forgetPushUrl() {
        // The returned value is discarded, so only the call's effect on the extension matters
        // here, before each test.
        PushwooshNotificationServiceExtension.getUrl();
    }
    @Test
    public void pushRowRegistersUnregistersAndLeadsToTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The menu has to be opened after launch so the recycler has bound rows to search and
        // click.
        MainActivity main = AppRun.launchToMain();
        main.toggleFragmentWithMainMenu(MenuAction.OPEN, false, false);
        RecyclerView menu = main.findViewById(R.id.main_menu_recycler_view);
        // Every later click and drawable check reuses this adapter position, so the push row must
        // not move during the test.
        int pushRow = AppRun.positionOf(AppRun.adapterOf(menu), item -> item instanceof SubMenuPushItem);
        // The switch starts off, so nothing is registered at launch.
        assertEquals(R.drawable.pushwoosh_off, switchDrawable(menu, pushRow));

        // On: Android asks for the notification permission first; granted, the row registers.
        AppRun.clickRow(menu, pushRow, R.id.push_notifications_switch);
        // The first click only asks for the permission and does not register yet, so the requested
        // name is checked before any grant.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests by itself: the grant is recorded on the
        // shadow, and the result is handed to the activity with the request code it asked with, so
        // its handler matches the request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Registration finishes asynchronously, so the saved flag is polled rather than asserted
        // at once.
        AppRun.waitUntil("registered", () -> SharedPrefsUtils.isPushwooshEnabled(app));
        assertEquals(R.drawable.pushwoosh_on, switchDrawable(menu, pushRow));

        // Off: the row unregisters.
        AppRun.clickRow(menu, pushRow, R.id.push_notifications_switch);
        AppRun.waitUntil("unregistered", () -> !SharedPrefsUtils.isPushwooshEnabled(app));
        assertEquals(R.drawable.pushwoosh_off, switchDrawable(menu, pushRow));

        // With the system's notifications off, the row offers the app's notification settings.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // With notifications disabled, the next click should offer the settings rather than toggle
        // registration.
        shadowOf(notifications).setNotificationsEnabled(false);
        // For the settings intent to resolve, the package manager needs an activity that answers
        // ACTION_APP_NOTIFICATION_SETTINGS in the default category, because implicit activity
        // starts carry CATEGORY_DEFAULT.
        ComponentName settingsApp = new ComponentName("com.android.settings", "com.android.settings.AppNotificationSettings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settingsApp);
        IntentFilter filter = new IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settingsApp, filter);
        AppRun.clickRow(menu, pushRow, R.id.push_notifications_switch);
        // Lets the main looper run so the snackbar is shown before its action view is looked up.
        AppRun.idle();
        View snackBarAction = main.findViewById(com.google.android.material.R.id.snackbar_action);
        // performClick returns true only when a click listener ran, so this also proves the action
        // is wired.
        assertTrue(snackBarAction.performClick());
        Intent settings = AppRun.nextStartedIntent();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The package extra tells the settings screen which app's page to open.
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The flag stays false: this click leads to the settings and does not register.
        assertFalse(SharedPrefsUtils.isPushwooshEnabled(app));
    }

    @Test
    public void pushBecomesTheAppsNotificationWhoseTapOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Keys as the push carries them: the header becomes the big view's title, the title
        // becomes the small view's message, "b" holds the picture and "l" the app link.
        Bundle push = new Bundle();
        push.putString("header", "דרבי הערב");
        push.putString("title", "כל מה שצריך לדעת לפני המשחק");
        push.putString("b", PICTURE);
        // Uri.encode escapes the colon and slashes, so the whole article address survives as a
        // single url query value until the splash decodes it.
        push.putString("l", "sport5://open?url=" + Uri.encode(ARTICLE));

        // The push service hands the push to the app's extension and then to its factory, on its
        // worker thread, as the manifest's meta-data names them.
        PushMessage message = new PushMessage(push);
        // Reading the class names from the manifest meta-data checks that the manifest really
        // names these classes, not only that they exist.
        NotificationServiceExtension extension = (NotificationServiceExtension) manifestClass(app,
                "com.pushwoosh.notification_service_extension").getDeclaredConstructor().newInstance();
        PushwooshNotificationFactory factory = (PushwooshNotificationFactory) manifestClass(app,
                "com.pushwoosh.notification_factory").getDeclaredConstructor().newInstance();
        // false means the extension leaves the push to the normal flow, so the factory is called
        // next.
        assertFalse(extension.onMessageReceived(message));
        AtomicReference<Notification> generated = new AtomicReference<>();
        // The factory runs off the main thread, where it may block on the picture download; join
        // waits at most 15 s, so a stuck factory fails the assertions below instead of hanging the
        // test.
        Thread worker = new Thread(() -> generated.set(factory.onGenerateNotification(message)));
        worker.start();
        worker.join(15000);
        // A null result means the service posts nothing itself, so the only notification expected
        // is the one the factory posted.
        assertNull("the factory posts its own notification", generated.get());

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("pushwoosh_id", notification.getChannelId());
        assertEquals(R.drawable.ic_push_notification_icon_light, notification.getSmallIcon().getResId());
        assertEquals(app.getColor(R.color.colorPrimary), notification.color);
        // RemoteViews.apply inflates the custom layout into real views so their text can be read;
        // the frame serves only as a parent for inflation.
        View small = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("כל מה שצריך לדעת לפני המשחק", ((TextView) small.findViewById(R.id.tv_push_message)).getText().toString());
        View big = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("דרבי הערב", ((TextView) big.findViewById(R.id.tv_push_title)).getText().toString());
        // The big picture was downloaded (or taken from the image cache of an earlier load).
        ImageView picture = big.findViewById(R.id.iv_push_image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // A width above zero shows that a decoded bitmap is present, not an empty drawable.
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);

        // The tap opens the splash with the link, and the splash opens MainActivity on it.
        notification.contentIntent.send();
        Intent splash = AppRun.nextStartedIntent();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        Screen.start(splash);
        MainActivity main = AppRun.followToMain();
        // The splash decodes the url parameter of the app link back to the plain article address
        // and passes it on under DEEP_LINK.
        assertEquals(ARTICLE, main.getIntent().getStringExtra(SplashScreenActivity.DEEP_LINK));
        AppRun.waitUntil("the link opens", () -> AppRun.shownScreen(main) instanceof MyWebViewFragment);

        // A push the service shows itself: opening it starts the app and the extension keeps the
        // link, which the splash hands to MainActivity.
        Method open = NotificationServiceExtension.class.getDeclaredMethod("startActivityForPushMessage", PushMessage.class);
        open.setAccessible(true);
        open.invoke(extension, message);
        Intent launcher = AppRun.nextStartedIntent();
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        Screen.start(launcher);
        MainActivity again = AppRun.followToMain();
        // This path delivers the link under KEY_PUSH_URL_PUSHWOOSH rather than DEEP_LINK.
        assertEquals(ARTICLE, again.getIntent().getStringExtra(Constants.KEY_PUSH_URL_PUSHWOOSH));
        AppRun.waitUntil("the link opens", () -> AppRun.shownScreen(again) instanceof MyWebViewFragment);
    }

    private static int switchDrawable(RecyclerView menu, int position) {
        // Returns the resource id the switch's drawable was created from, read through the
        // Robolectric shadow because a Drawable does not keep its id.
        ImageView pushSwitch = AppRun.row(menu, position).findViewById(R.id.push_notifications_switch);
        return shadowOf(pushSwitch.getDrawable()).getCreatedFromResId();
    }

    private static Class<?> manifestClass(Application app, String metaData) throws Exception {
        // GET_META_DATA is needed, otherwise metaData is null; Class.forName then fails the test
        // if the key is absent or names no class.
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        return Class.forName(info.metaData.getString(metaData));
    }
}
