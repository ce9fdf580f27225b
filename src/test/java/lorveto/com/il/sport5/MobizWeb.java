package lorveto.com.il.sport5;

import static org.junit.Assert.assertEquals;

import android.webkit.CookieManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import sdk.com.cambium.widgetandroid.app.MobizConfig;
import stubs.mobiz.WidgetServer;

/**
 * What the Mobiz tests share: the Mobiz stand-in with the sample data (stubs/mobiz-data), a new
 * Mobiz SDK state for each test, and the requests of the Mobiz pages, sent as the app's WebView
 * sends them (with the cookies of the WebView's CookieManager, which keeps the cookies set by the
 * answers; the SDK's HttpReq sends the same cookies).
 */
public final class MobizWeb {

    public static final String SAMPLE_DATA = "stubs/mobiz-data";
    public static final String WIDGETS = "https://mobiz.widget-host.example/HostWidgets/";

    private MobizWeb() {
    }

    /** For @Before, after AppRun.freshProcess: the stand-in starts anew and the SDK forgets the user. */
    public static WidgetServer freshServer() throws ReflectiveOperationException {
        Field config = MobizConfig.class.getDeclaredField("mobizConfig");
        config.setAccessible(true);
        config.set(null, null);
        return WidgetServer.start(Paths.get(SAMPLE_DATA));
    }

    /** Signs in with the login page's form, as the page does; the session cookie is the WebView's. */
    public static void signIn(String email, String password) throws Exception {
        HttpURLConnection answer = http("POST", WIDGETS + "login",
                "email=" + email.replace("@", "%40") + "&password=" + password);
        assertEquals(303, answer.getResponseCode());
        assertEquals("profile.html", answer.getHeaderField("Location"));
    }

    /** A request with the WebView's cookies; cookies set by the answer go to the WebView's store. */
    public static HttpURLConnection http(String method, String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        connection.getResponseCode();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                for (String set : header.getValue()) {
                    CookieManager.getInstance().setCookie(url, set);
                }
            }
        }
        return connection;
    }

    public static String text(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
