package stubs.start.sport5;

import android.app.Activity;

import java.nio.file.Paths;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.mobiz.WidgetServer;
import stubs.sport5.ContentServer;
import stubs.start.Screen;

/**
 * The Sport5 start command (README: mvn -B test -Dstart=sport5): the content stand-in serves
 * stubs/sport5-data and the Mobiz stand-in stubs/mobiz-data (the app asks it for the product map at
 * start), the launcher starts the splash, the splash opens the main screen, and what the
 * main screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ContentServer.start(Paths.get(System.getProperty("sport5.data", "stubs/sport5-data")));
        WidgetServer.start(Paths.get(System.getProperty("mobiz.data", "stubs/mobiz-data")));
        try {
            // Android creates the manifest's content providers before the app starts; Robolectric
            // leaves that to the test.
            Robolectric.setupContentProvider(InitializationProvider.class);
            Activity splash = Screen.launch();
            Activity[] main = new Activity[1];
            boolean opened = Screen.waitFor(() -> {
                try {
                    main[0] = Screen.followStartedActivity();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                return main[0] != null;
            }, 30000);
            if (!opened) {
                Screen.print(splash);
                throw new AssertionError("the splash did not open the main screen");
            }
            Screen.waitFor(() -> false, 3000);
            Screen.print(main[0]);
        } finally {
            ContentServer.stop();
        }
    }
}
