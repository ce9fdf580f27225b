package stubs.start.calletro;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import com.calletro.sport5.R;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.calletro.CalletroServer;
import stubs.market.Market;
import stubs.start.Screen;

/**
 * The video app's start command (README: mvn -B test -Dstart=calletro): the stand-in of its two
 * servers serves stubs/calletro-data, the Market stand-in is installed (as a device has its Market
 * app; its user cancels every purchase), the launcher starts the LAUNCHER activity (VideosActivity),
 * it registers the device, loads the account, its live channel, categories and recent items, and
 * what the home screen then shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        CalletroServer.start(Paths.get(System.getProperty("calletro.data", "stubs/calletro-data")));
        try {
            // Settings.Secure.ANDROID_ID, the seed the identity service registers the device with,
            // is empty under Robolectric; a device has one.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "5a1e0c7d2b9f4e38");
            Market.install();
            Activity home = Screen.launch();
            View content = home.findViewById(R.id.content);
            boolean loaded = Screen.waitFor(() -> content.getVisibility() == View.VISIBLE, 30000);
            // the images load after the texts
            Screen.waitFor(() -> false, 1000);
            Screen.print(home);
            if (!loaded) {
                throw new AssertionError("the home screen did not finish loading");
            }
        } finally {
            CalletroServer.stop();
        }
    }
}
