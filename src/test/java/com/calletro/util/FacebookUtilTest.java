package com.calletro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.activities.APFacebookAuthoriziation;
import com.calletro.model.APAccount;
import com.calletro.util.facebook.DialogListeners;
import com.calletro.util.facebook.model.opengraph.actions.WatchAction;
import com.calletro.util.facebook.model.opengraph.objects.OpenGraphObject;
import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Facebook feed share or Open Graph action without a stored session goes through
 * APFacebookAuthoriziation, whose sign-in (the stand-in) is cancelled: the listener hears the cancel
 * and the screen closes;
 * with a stored session the feed dialog opens at once, and its cancel reaches the listener too, also
 * from a sign-in screen that finds a session stored by the time it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookUtilTest {

    private final List<String> heard = new ArrayList<>();
    private final DialogListeners.APFacebookDialogListener listener = new DialogListeners.APFacebookDialogListener() {
        @Override
        public void onComplete(Bundle values) {
            heard.add("complete");
        }

        @Override
        public void onFacebookError(FacebookError e) {
            heard.add("facebook error");
        }

        @Override
        public void onError(DialogError e) {
            heard.add("error");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };
    private Activity activity;
    private final FacebookUtil.FBFeed feed = new FacebookUtil.FBFeed("Derby highlights", "The derby's goals", "Sport5",
            "http://cdn.vendor.example/images/vod/1001-small.png", "calletro://play?vod=1001");

    @Before
    public void setUp() {
        AppData.getInstace().setAccount(new Gson().fromJson("{\"id\":\"100\",\"fb_permissions\":\"email\"}", APAccount.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacebookUtil.clearFBToken(activity);
    }

    @Test
    public void aFeedShareEndsWhenTheUserCancelsTheSignIn() {
        FacebookUtil.postFeed("4711", activity, feed, listener);

        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(APFacebookAuthoriziation.class.getName(), signIn.getComponent().getClassName());
        assertEquals("4711", signIn.getStringExtra(APFacebookAuthoriziation.APP_ID_KEY));
        APFacebookAuthoriziation authorization = Robolectric.buildActivity(APFacebookAuthoriziation.class, signIn).setup().get();
        assertEquals(List.of("cancel"), heard);
        assertTrue(authorization.isFinishing());
        assertNull(FacebookUtil.getFBAuthToken(activity));
        // the sign-in screen made again from the same intent, as after a rotation, just closes
        assertTrue(Robolectric.buildActivity(APFacebookAuthoriziation.class, signIn).setup().get().isFinishing());
        assertEquals(List.of("cancel"), heard);

        // an Open Graph action without a session goes through the same sign-in and ends the same way
        FacebookUtil.postAction(activity, "4711", new WatchAction(), new OpenGraphObject("video", "calletro://play?vod=1001"), listener);
        Robolectric.buildActivity(APFacebookAuthoriziation.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(List.of("cancel", "cancel"), heard);

        // a session stored earlier for this app id and permissions: the feed dialog opens at once
        FacebookUtil.setFBAppId(activity, "4711");
        FacebookUtil.setFBPemissionsRequested(activity, new String[] {"email"});
        FacebookUtil.setFBAuthToken(activity, "stored-token");
        FacebookUtil.postFeed("4711", activity, feed, listener);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("cancel", "cancel", "cancel"), heard);

        // a sign-in screen that opens after another sign-in has stored a session shares at once and closes
        FacebookUtil.clearFBToken(activity);
        FacebookUtil.postFeed("4711", activity, feed, listener);
        Intent pending = shadowOf(activity).getNextStartedActivity();
        FacebookUtil.setFBAuthToken(activity, "stored-token");
        assertTrue(Robolectric.buildActivity(APFacebookAuthoriziation.class, pending).setup().get().isFinishing());
        assertEquals(List.of("cancel", "cancel", "cancel", "cancel"), heard);
    }
}
