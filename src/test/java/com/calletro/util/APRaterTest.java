/*
 * Checks APRater's launch counting with the account's rater_uses set to 3. Each launch uses a
 * fresh APRater instance, so all state between launches has to come from stored preferences. The
 * test clears the rater's preference keys, counts three launches, taps Rate and checks the store
 * intent, then launches once more to see that no new dialog appears.
 */
package com.calletro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.calletro.model.APAccount;
import com.calletro.sport5.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * APRater counts launches against the account's rater_uses, prompts on the third, and after
 * "Rate" opens the app's store page and never prompts again.
 */
@RunWith(RobolectricTestRunner.class)
public class APRaterTest {

    /**
     * These are the preference keys the rater keeps between launches. Clearing them makes the use
     * count start at zero, whatever earlier tests stored.
     */
    private static final String[] STATE = {"APPIRATER_FIRST_USE_DATE", "APPIRATER_REMINDER_REQUEST_DATE",
            "APPIRATER_USE_COUNT", "APPIRATER_SIG_EVENT_COUNT", "APPIRATER_CURRENT_VERSION",
            "APPIRATER_RATED_CURRENT_VERSION", "APPIRATER_DECLINED_TO_RATE"};

    @Test
    public void promptsOnTheThirdLaunchAndNotAfterRating() {
        // The account is set before any launch because the rater counts against its rater_uses; a
        // value of 3 makes the third launch the one that prompts.
        AppData.getInstace().setAccount(new Gson().fromJson("{\"id\":\"100\",\"rater_days\":30,\"rater_uses\":3}", APAccount.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String key : STATE) {
            PreferenceUtil.getInstance(activity).removePref(key);
        }

        new APRater(activity).appLaunched(true);
        new APRater(activity).appLaunched(true);
        // Two launches are below the threshold, so no dialog has been shown yet.
        assertNull(ShadowDialog.getLatestDialog());
        new APRater(activity).appLaunched(true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(true, prompt.isShowing());

        prompt.findViewById(R.id.appirater_rate_button).performClick();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        new APRater(activity).appLaunched(true);
        // The latest dialog is still the first prompt, so the launch after rating opened nothing
        // new.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
