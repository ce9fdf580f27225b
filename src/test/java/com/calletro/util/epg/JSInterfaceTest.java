/*
 * Tests JSInterface in two setups. routesEachCommand wires it to a bare WebView and a recording
 * Handler on the main looper, and sends commands from a separate thread. It then checks which
 * message each command becomes, which thread handles it, and what JSInterface does by itself.
 * thePlayersProviderCarriesThemOut uses a real Player, so the messages reach its provider and
 * change the overlay, the favourites and the mail intent. Before each test the account is loaded
 * and the user profile awaited, since the favourite checks read it.
 */
package com.calletro.util.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.VideoView;

import com.calletro.CalletroTests;
import com.calletro.activities.OrientedWebView;
import com.calletro.activities.Player;
import com.calletro.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The EPG page's commands through JSInterface.handleCommand, on the bridge's thread: each becomes
 * its message to the player's handler, on the main thread, or is carried out by JSInterface itself,
 * and replies reach the page through run_callback; the player's EpgParamsProvider moves the overlay, keeps favourites and mails.
 */
@RunWith(RobolectricTestRunner.class)
public class JSInterfaceTest {

    /**
     * This is the prefix of every reply. A reply to callback x is loaded as this prefix followed
     * by the quoted name and any arguments, and then ")".
     */
    private static final String CALLBACK = "javascript:jQuery.calletro.core.run_callback(";

    @BeforeClass
    public static void startServers() {
        // These tests use their own server data directory instead of the sample data.
        CalletroTests.start("src/test/resources/calletro-player");
    }

    @Before
    public void loadTheAccount() throws Exception {
        CalletroTests.device(CalletroTests.DEVICE_SEED, false);
        CalletroTests.loadAccount();
        // The account loads in the background, so the test waits until the profile exists before
        // any command touches favourites.
        CalletroTests.await(() -> CustomApplication.getUserProfile() != null);
    }

    @Test
    public void routesEachCommand() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // the threads that handle the messages and load the replies
        List<Thread> ranOn = new ArrayList<>();
        // loadUrl is overridden to record the calling thread, since replies reach the page through
        // loadUrl.
        WebView web = new WebView(page) {
            @Override
            public void loadUrl(String url) {
                ranOn.add(Thread.currentThread());
                super.loadUrl(url);
            }
        };
        List<Message> sent = new ArrayList<>();
        // The handler only records the thread and a copy of each message. Message.obtain(m) copies
        // it because the looper recycles the original after handleMessage returns.
        JSInterface js = JSInterface.getInstance(page, web, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                ranOn.add(Thread.currentThread());
                sent.add(Message.obtain(m));
            }
        }, "4711");
        // getInstance must also register the instance on the WebView under INTERFACE_NAME.
        assertEquals(js, shadowOf(web).getJavascriptInterface(JSInterface.INTERFACE_NAME));

        // the page's commands arrive on the bridge's own thread, as a WebView delivers them
        Thread bridge = new Thread(() -> {
            // Arguments are JSON written with single quotes, which the command parser has to
            // accept.
            js.handleCommand("tellAfriend", "{'subject':'Watch this','body':'Derby highlights'}");
            // animated is the string "1" and comes out as true. The duration stays 300, and the
            // callback name is carried along for the reply.
            js.handleCommand("setEPGFrame", "{'left':10,'top':20,'animated':'1','duration':'300','callback':'framed'}");
            js.handleCommand("post_notification", "{'notification_name':'APFacebookOpenFeedNotification','name':'Derby',"
                    + "'description':'d','caption':'c','link':'http://video-share.example/v/v9','picture':'p'}");
            js.handleCommand("post_notification", "{'notification_name':'APFavoriteDidRemoveNotification'}");
            js.handleCommand("androidClickThrough", "{}");
            // The string "true" for forced becomes a boolean true in the message.
            js.handleCommand("APFacebookAskForToken", "{'forced':'true','callback_name':'gotToken'}");
            js.handleCommand("tweet", "{'body':'Goal!','url':'http://video-share.example/v/v9'}");
            // This is the one command here that JSInterface answers itself. It sends no message
            // but loads the size reply, which is why eight threads are recorded for seven
            // messages.
            js.handleCommand("GetViewportSize", "{'callback':'size'}");
        });
        bridge.start();
        // join ensures every command has been posted before the main looper is drained. idle then
        // runs all posted messages and replies.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, ranOn.size());
        // Every message and every reply ran on the main thread, even though the commands came from
        // the bridge thread.
        assertTrue("handled on the main thread", ranOn.stream().allMatch(t -> t == Looper.getMainLooper().getThread()));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(CALLBACK + "\"size\",{'density':"));

        List<Integer> what = new ArrayList<>();
        sent.forEach(m -> what.add(m.what));
        assertEquals(List.of(JSInterface.TELL_A_FRIEND, JSInterface.SET_EPG_FRAME, JSInterface.OPEN_FACEBOOK,
                JSInterface.TOGGLE_FAVORITES, JSInterface.CLICK_THROUGH, JSInterface.GET_FB_TOKEN, JSInterface.TWEET), what);
        JSInterface.JSIntefaceMessage mail = (JSInterface.JSIntefaceMessage) sent.get(0).obj;
        assertEquals("Watch this|Derby highlights", mail.subject + "|" + mail.body);
        JSInterface.JSIntefaceMessage frame = (JSInterface.JSIntefaceMessage) sent.get(1).obj;
        assertEquals("10,20,true,300,framed", frame.left + "," + frame.top + "," + frame.animate + "," + frame.duration + "," + frame.callback);
        assertEquals("Derby", ((JSInterface.JSIntefaceMessage) sent.get(2).obj).name);
        // APFavoriteDidRemoveNotification becomes TOGGLE_FAVORITES with isAdded false.
        assertFalse(((JSInterface.JSIntefaceMessage) sent.get(3).obj).isAdded);
        JSInterface.JSIntefaceMessage token = (JSInterface.JSIntefaceMessage) sent.get(5).obj;
        assertEquals("gotToken true", token.callback + " " + token.forced);
        // The tweet text is the body and the URL joined by one space.
        assertEquals("Goal! http://video-share.example/v/v9", ((JSInterface.JSIntefaceMessage) sent.get(6).obj).originalTweet);

        // alert is carried out by JSInterface itself, as a dialog showing the message.
        js.handleCommand("alert", "{'msg':'Kick-off soon'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kick-off soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        String tickets = "http://cdn.vendor.example/pages/tickets.html";
        js.handleCommand("post_notification", "{'notification_name':'APEPGViewOpenWebViewNotification',"
                + "'APEPGURLPathKey':'" + tickets + "','APEPGViewOpenWebViewPortraitKey':false}");
        // With the portrait key false, OrientedWebView is started with ORIENTATION_PROTRAIT false.
        // The default of true in the lookup proves the extra was actually set.
        Intent inApp = shadowOf(page).getNextStartedActivity();
        assertEquals(OrientedWebView.class.getName(), inApp.getComponent().getClassName());
        assertEquals(tickets, inApp.getStringExtra(OrientedWebView.URL));
        assertFalse(inApp.getBooleanExtra(OrientedWebView.ORIENTATION_PROTRAIT, true));
        js.handleCommand("post_notification", "{'notification_name':'APEPGViewOpenExternalURLNotification','APEPGURLPathKey':'" + tickets + "'}");
        // The external URL notification starts an activity whose data is the URL itself.
        assertEquals(tickets, shadowOf(page).getNextStartedActivity().getDataString());

        js.handleCommand("stop", "{}");
        // stop finishes the activity the interface was created with.
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePlayersProviderCarriesThemOut() throws Exception {
        // Player opens item 1001, and vodItem is set once loading finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player.class).putExtra(Player.VOD_ID_KEY, "1001");
        Player player = Robolectric.buildActivity(Player.class, intent).setup().get();
        CalletroTests.await(() -> player.vodItem != null);
        // The test fires the video's prepared callback itself, and only after it has the overlay
        // loaded the item's EPG page.
        shadowOf((VideoView) player.videoView.getPlayerView().getPlayer()).getOnPreparedListener().onPrepared(null);
        assertTrue(shadowOf(player.epgOverlay).getLastLoadedUrl()
                .startsWith("http://admin.vendor.example/v12/accounts/100/broadcasters/200/vod_items/1001/epg?"));

        // With animated 0 the overlay moves at once, so its position can be read as soon as the
        // looper is idle. The framed reply carries no arguments.
        player.jsInterface.handleCommand("setEPGFrame", "{'left':10,'top':20,'animated':'0','duration':'0','callback':'framed'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10f, player.epgOverlay.getX(), 0);
        assertEquals(20f, player.epgOverlay.getY(), 0);
        assertEquals(CALLBACK + "\"framed\")", shadowOf(player.epgOverlay).getLastLoadedUrl());

        // Adding and then removing a favourite acts on the profile's favourite ids for the item
        // being played, 1001.
        player.jsInterface.handleCommand("post_notification", "{'notification_name':'APFavoriteDidAddNotification'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CustomApplication.getUserProfile().getFavoriteIds().contains("1001"));
        player.jsInterface.handleCommand("post_notification", "{'notification_name':'APFavoriteDidRemoveNotification'}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CustomApplication.getUserProfile().getFavoriteIds().contains("1001"));

        player.jsInterface.handleCommand("tellAfriend", "{'subject':'Watch this','body':'Derby'}");
        shadowOf(Looper.getMainLooper()).idle();
        // The mail goes out as a mailto intent with the subject and body exactly as they came.
        assertEquals("mailto:?subject=Watch this&body=Derby", shadowOf(player).getNextStartedActivity().getDataString());
    }
}
