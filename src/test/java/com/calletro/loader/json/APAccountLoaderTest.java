/*
 * Starts the accounts test data once, then gives each test a seeded device and a fresh host
 * activity. load runs APAccountLoader with an APAccountLoaderListener subclass that records what
 * handleApplicationDataLoaded receives and raises a flag after the parent's onTaskComplete, then
 * waits for that flag. Accounts 101, 102 and 103 lead to the three outcomes: the account handed
 * on, the update dialog, or the error dialog, whose positive buttons end in the activity
 * finishing.
 */
package com.calletro.loader.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.calletro.CalletroTests;
import com.calletro.model.APAccount;
import com.calletro.model.APModel;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.APAccountLoaderListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * APAccountLoader loads the account for an APAccountLoaderListener, which keeps it in AppData
 * and hands it on; a deprecated app version or an account with an error shows its dialog instead,
 * and its button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class APAccountLoaderTest {

    /**
     * Host for the listener; its started activities and finishing state show what the dialogs'
     * buttons did.
     */
    private Activity activity;
    /**
     * Written by the listener and read by the polling test thread; stays null whenever a dialog is
     * shown instead.
     */
    private volatile APAccount handed;
    private volatile boolean done;

    @BeforeClass
    public static void startServers() {
        CalletroTests.start("src/test/resources/calletro-accounts");
    }

    @Before
    public void setUp() {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void load(String accountId) throws InterruptedException {
        new APAccountLoader(new APAccountLoaderListener(activity) {
            @Override
            public void onTaskComplete(APModel model) {
                // done is set only after the parent's handling returns, so the checks after load
                // see its effects.
                super.onTaskComplete(model);
                done = true;
            }

            @Override
            protected void handleApplicationDataLoaded(APAccount account) {
                handed = account;
            }
        }, accountId).loadBean();
        CalletroTests.await(() -> done);
    }

    @Test
    public void loadsTheAccount() throws Exception {
        load("101");

        // The same instance: the listener stored the very account it handed on.
        assertSame(handed, AppData.getInstace().getAccount());
        assertEquals("101", handed.getId());
        assertEquals("201", handed.getBroadcasters().get(0).getId());
        assertEquals("401", handed.getChannels().get(0).getId());
        // Extension values and app properties come from the loaded account data.
        assertEquals("help@vendor.example", handed.getExtension("support_mail"));
        assertEquals("4711", AppData.getProperty("facebookAppId"));
        // No dialog was shown for a current account without an error.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDeprecatedAccountShowsTheUpdateDialog() throws Exception {
        load("102");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This version is no longer supported.", shadowOf(dialog).getMessage().toString());
        assertEquals("Update needed", shadowOf(dialog).getTitle().toString());
        // The account is not handed on while the update dialog shows.
        assertNull(handed);

        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before started activities and
        // finishing are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The Update button starts a VIEW intent and finishes the activity.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAccountWithAnErrorShowsIt() throws Exception {
        load("103");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This service has ended.", shadowOf(dialog).getMessage().toString());
        assertNull(handed);

        // Unlike the update dialog, only the finishing is checked here, not a started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
