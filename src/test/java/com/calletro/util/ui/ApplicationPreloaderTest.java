/*
 * Gives ApplicationPreloader an account whose preload is an image with an exposure time of "1",
 * loads it, and follows the listener calls. First comes start while the image is shown, then
 * finish once the exposure is over and the view is gone. Both steps are awaited because the image
 * load and the exposure timer run asynchronously.
 */
package com.calletro.util.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.calletro.CalletroTests;
import com.calletro.model.APAccount;
import com.calletro.sport5.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The preloader of an account with an image preload shows the image for its exposure time,
 * then hides itself and tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationPreloaderTest {

    @BeforeClass
    public static void startServers() {
        CalletroTests.start(CalletroTests.SAMPLE_DATA);
    }

    @Test
    public void showsTheImageForItsExposureTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationPreloader preloader = new ApplicationPreloader(activity, null);
        activity.setContentView(preloader);
        List<String> heard = new ArrayList<>();
        preloader.setListener(new PreloaderListener() {
            @Override
            public void onPreloaderStart() {
                heard.add("start");
            }

            @Override
            public void onPreloaderFinish() {
                heard.add("finish");
            }
        });
        // The exposure time is given as a string, and the test relies on it being short enough for
        // the second await to see the finish.
        preloader.setAPAccount(new Gson().fromJson("{\"id\":\"100\",\"preload_url_type\":\"Image\",\"preload_url\":"
                + "\"http://cdn.vendor.example/images/banners/701-portrait.png\",\"preload_url_exposure_time\":\"1\"}",
                APAccount.class));
        preloader.loadView();

        CalletroTests.await(() -> !heard.isEmpty());
        // start must be heard alone here, so finish cannot come before the image is shown.
        assertEquals(List.of("start"), heard);
        assertEquals(View.VISIBLE, preloader.getVisibility());
        ImageView image = preloader.findViewById(R.id.preloader_image);
        // A width of 8 is the decoded size of the portrait banner on the server, showing that the
        // image view holds the preload image.
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        CalletroTests.await(() -> heard.size() == 2);
        assertEquals(List.of("start", "finish"), heard);
        assertEquals(View.GONE, preloader.getVisibility());
    }
}
