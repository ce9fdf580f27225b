package lorveto.com.il.sport5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static lorveto.com.il.sport5.MobizWeb.http;
import static lorveto.com.il.sport5.MobizWeb.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.MobizWeb;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.models.object_results.menu.MenuAction;
import lorveto.com.il.sport5.utils.GoogleSignInUtils;
import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.lorveto.widgetandroid.app.CropImage;
import sdk.com.lorveto.widgetandroid.app.SelectImagFromeGalery;
import stubs.mobiz.WidgetServer;
import stubs.start.Screen;

/**
 * The menu's user header opens the Mobiz login page in MobizLoginFragment; the page (played here
 * as a browser would: its requests go to the Mobiz stand-in, its prompt() calls to the SDK's
 * MobizView) signs the user in and out, and the menu header follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MobizLoginFragmentTest extends AppRunCase {

    private static final String WIDGETS = MobizWeb.WIDGETS;
    private static final String LOGIN_PAGE = WIDGETS + "login.html";
    private static final String PROFILE_PAGE = WIDGETS + "profile.html";

    private WidgetServer mServer;

    @Before
    public void freshMobiz() throws Exception {
        mServer = MobizWeb.freshServer();
        Field client = GoogleSignInUtils.class.getDeclaredField("mGoogleApiClient");
        client.setAccessible(true);
        client.set(GoogleSignInUtils.getInstance(), null);
    }
    @Test
    public void signsInFromTheMenuHeaderAndOut() throws Exception {
        MainActivity main = AppRun.launchToMain();
        WebView page = openFromMenuHeader(main);
        assertEquals(LOGIN_PAGE, shadowOf(page).getLastLoadedUrl());
        load(page);

        // Page history: a link and back again.
        click(page, WIDGETS + "terms.html");
        assertEquals(WIDGETS + "terms.html", shadowOf(page).getLastLoadedUrl());
        mobizFragment(main).getView().findViewById(R.id.back).performClick();
        assertEquals(LOGIN_PAGE, shadowOf(page).getLastLoadedUrl());

        // The login form sends the browser to the profile, which tells the app who signed in.
        MobizWeb.signIn("dana@example.com", "dana-sample-1");
        click(page, PROFILE_PAGE);
        assertEquals(PROFILE_PAGE, shadowOf(page).getLastLoadedUrl());
        load(page);
        prompt(page, text(http("GET", WIDGETS + "userStatus", null)));
        assertEquals("connected", MobizConfig.getInstance().getUserStatus());

        // The page's close button closes Mobiz; the header shows the user and the user's picture.
        prompt(page, dataPrompt(text(http("GET", PROFILE_PAGE, null)), "close-button"));
        dismissDelay();
        AppRun.waitUntil("the header shows the user", () -> "Dana Levi".equals(headerText(main))
                && mobizFragment(main) == null);
        AppRun.waitUntil("the user's picture is loaded", () -> AppRun.countRequests("GET " + WIDGETS + "img/u1.png -> 200") > 0);

        // Opened again, the user is still signed in: the page goes on to the profile, whose logout
        // signs the user out.
        page = openFromMenuHeader(main);
        load(page);
        assertTrue(text(http("GET", WIDGETS + "userStatus", null)).contains("\"connected\""));
        click(page, PROFILE_PAGE);
        load(page);
        prompt(page, text(http("GET", WIDGETS + "userStatus", null)));
        click(page, PROFILE_PAGE + "#logout");
        prompt(page, text(http("POST", WIDGETS + "logout", "")));
        assertNull(CookieManager.getInstance().getCookie("https://mobiz.widget-host.example/"));
        assertTrue(mServer.signedInUsers().isEmpty());

        // Back on the profile closes Mobiz; the header asks to log in again.
        mobizFragment(main).getView().findViewById(R.id.back).performClick();
        dismissDelay();
        AppRun.waitUntil("Mobiz closes", () -> mobizFragment(main) == null);
        assertEquals(main.getString(R.string.login), headerText(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void socialSignInFailsAndThePickedPictureIsUploaded() throws Exception {
        MainActivity main = AppRun.launchToMain();
        WebView page = openFromMenuHeader(main);
        load(page);
        Application app = RuntimeEnvironment.getApplication();

        // Facebook sign-in (the stand-in cancels) tells the page to hide its loader.
        invokeBridge(page, "initFacebookSignIn");
        AppRun.waitUntil("the page is told", () -> "javascript:hideLoader()".equals(shadowOf(page).getLastLoadedUrl()));

        // Google sign-in: this device has no Google Play services, so the sign-in activity fails.
        click(page, LOGIN_PAGE);
        invokeBridge(page, "initGoogleSignIn");
        Intent signInIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(app).checkActivities(true);
        Activity signInHub = Screen.start(signInIntent);
        shadowOf(app).checkActivities(false);
        assertTrue(signInHub.isFinishing());
        shadowOf(main).receiveResult(signInIntent, shadowOf(signInHub).getResultCode(), shadowOf(signInHub).getResultIntent());
        AppRun.waitUntil("the page is told", () -> "javascript:hideLoader()".equals(shadowOf(page).getLastLoadedUrl()));

        // Signed in, the profile's picture button opens the gallery; the picked picture is uploaded.
        MobizWeb.signIn("omer@example.com", "omer-sample-2");
        click(page, PROFILE_PAGE);
        load(page);
        prompt(page, dataPrompt(text(http("GET", PROFILE_PAGE, null)), "picture-button"));
        Intent pickerIntent = AppRun.nextStartedIntent();
        assertEquals(SelectImagFromeGalery.class.getName(), pickerIntent.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity picker = Robolectric.buildActivity(SelectImagFromeGalery.class, pickerIntent).setup().get();

        File picture = new File(app.getFilesDir(), "beach.png");
        Files.copy(Paths.get("stubs/mobiz-data/mobiz.widget-host.example/HostWidgets/img/u2.png"), picture.toPath());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.sPath = picture.getPath();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The crop is answered inside the app, as on a device where activities must resolve.
        shadowOf(app).checkActivities(true);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), app.getPackageManager().resolveActivity(crop.intent, 0).activityInfo.name);
        Activity cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        // (buildActivity sets the intent's component, after which receiveResult no longer finds it)
        shadowOf(picker).callOnActivityResult(crop.requestCode, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        AppRun.waitUntil("the picture is uploaded", () -> mServer.pictureOf("u2") != null);
        Bitmap uploaded = BitmapFactory.decodeByteArray(mServer.pictureOf("u2"), 0, mServer.pictureOf("u2").length);
        assertEquals(280, uploaded.getWidth());
        assertEquals(280, uploaded.getHeight());
        assertTrue(picker.isFinishing());
        assertTrue(text(http("GET", WIDGETS + "userStatus", null)).contains("\"url\":\"userImages/u2\""));
    }

    /** A gallery with one picture (MediaStore's DATA column holds its file). */
    public static class Gallery extends ContentProvider {
        static String sPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{sPath});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The app's side

    private static WebView openFromMenuHeader(MainActivity main) {
        if (main.findViewById(R.id.mobiz_user_info) == null) {
            main.toggleFragmentWithMainMenu(MenuAction.OPEN, false, false);
        }
        main.findViewById(R.id.mobiz_user_info).performClick();
        AppRun.idle();
        MobizLoginFragment fragment = mobizFragment(main);
        assertNotNull(fragment);
        ViewGroup frame = fragment.getView().findViewById(R.id.mainFrameLayout);
        return (WebView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /** MobizLoginFragment goes away 500 ms after it was closed. */
    private static void dismissDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static MobizLoginFragment mobizFragment(MainActivity main) {
        return (MobizLoginFragment) main.getSupportFragmentManager().findFragmentByTag(MobizLoginFragment.TAG);
    }

    private static String headerText(MainActivity main) {
        TextView header = main.findViewById(R.id.drawerHeaderProfileText);
        return header == null ? null : header.getText().toString();
    }

    // ---------------------------------------------------------------------------------------------
    // The browser's side: what the WebView and the page's script do

    /** The WebView has loaded its page: the page is fetched and the page-load callbacks run. */
    private static void load(WebView page) throws Exception {
        assertEquals(200, http("GET", shadowOf(page).getLastLoadedUrl(), null).getResponseCode());
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        AppRun.idle();
    }

    /** The user follows a link (or the page's script goes to a URL). */
    private static void click(WebView page, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request)) {
            page.loadUrl(url);
        }
        AppRun.idle();
    }

    /** The page's script calls prompt(message). */
    private static void prompt(WebView page, String message) throws Exception {
        // The WebView's answer to the page: JsPromptResult(ResultReceiver), both hidden API.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, method, args) -> null);
        Constructor<JsPromptResult> constructor = JsPromptResult.class.getDeclaredConstructor(receiverType);
        constructor.setAccessible(true);
        shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(), message, "",
                constructor.newInstance(receiver));
        AppRun.idle();
    }

    /** The page's script calls a method of the app's LogInJavaScriptInterface. */
    private static void invokeBridge(WebView page, String method) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("LogInJavaScriptInterface");
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod(method);
        call.setAccessible(true);
        call.invoke(bridge);
        AppRun.idle();
    }

    /** The prompt() message of the page's button with the given id. */
    private static String dataPrompt(String html, String id) {
        Matcher matcher = Pattern.compile("id=\"" + id + "\" data-prompt='([^']*)'").matcher(html);
        assertTrue(matcher.find());
        return matcher.group(1);
    }

}
