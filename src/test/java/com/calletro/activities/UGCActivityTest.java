/*
 * The test drives UGCActivity from its static starter through the form, the send dialog, the
 * picture chooser and the picked result, and checks the e-mail intent that comes out at the end.
 */
package com.calletro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * UGCActivity shows its form, and the form's submit (HTMLOUT.processFormData) offers to send
 * it; attaching a picture picks one and builds the e-mail with the form and the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCActivityTest {

    private static final String FORM = "<form><input id='name'/><button id='form_submit'>Send</button></form>";

    /**
     * Clicks an item of the newest dialog, then idles the main looper so that the next dialog or
     * intent the click leads to is in place before the test reads it.
     */
    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSubmittedFormIsMailedWithAPicture() {
        Activity category = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter only starts the activity from the calling activity, so the test takes that
        // started intent and builds UGCActivity with it.
        UGCActivity.startUGCActivity(category, "Send us your clip", "My clip", "clips@vendor.example", FORM);
        Intent start = shadowOf(category).getNextStartedActivity();
        UGCActivity ugc = Robolectric.buildActivity(UGCActivity.class, start).setup().get();
        // The loaded form is checked only after window focus has been given by hand.
        ugc.onWindowFocusChanged(true);
        assertEquals(FORM, shadowOf(ugc.webView).getLastLoadDataWithBaseURL().data);

        // Called directly, as the page's submit hook would call it; the looper is then idled so
        // that any work the call posts has run before the dialog is read.
        ugc.processFormData("Name: Dana");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Send us your clip", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        choose(1); // attach a picture
        choose(0); // select one
        Intent pick = shadowOf(ugc).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertEquals("image/*", ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Handing back a picked image URI makes the activity build the send intent, with the form
        // text as its body and the picture as its stream, and then finish.
        shadowOf(ugc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent mail = shadowOf(ugc).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("clips@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("My clip", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Name: Dana", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertEquals(picture, mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(ugc.isFinishing());
    }
}
