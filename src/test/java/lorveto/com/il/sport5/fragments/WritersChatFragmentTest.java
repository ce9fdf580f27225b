package lorveto.com.il.sport5.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.activities.MediaPlayerActivity;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItem;
import lorveto.com.il.sport5.models.writerschat.WritersChatSectionItem;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.views.view_holders.WritersChatMessageViewHolder;
import stubs.server.DataFolderHandler;
import stubs.server.StubServer;
import stubs.start.Screen;

/**
 * Newsflash / writers chat: with showNewsflasher on in the main feed, the app loads the posts,
 * update time and settings; the feed's tile shows the latest posts; a newer update time makes the
 * app fetch the posts again and merge them by aid; WritersChatFragment shows them with date headers,
 * replies, images and videos; a long press shares a post.
 */
@RunWith(RobolectricTestRunner.class)
public class WritersChatFragmentTest extends AppRunCase {

    private static final String NEWSFLASH = "https://storage.googleapis.com/newsflasher/NewsFlash_json/";
    private static final Path UPDATE = Paths.get("src/test/resources/lorveto/com/il/sport5/fragments/newsflash-update");
    private static final String REPLY = "המאמן: \"ניצחון של כל הקבוצה\"";
    private static final String EDITED_REPLY = "המאמן: \"ניצחון של כל הקבוצה, ועכשיו לגביע\"";
    private static final String NEW_VIDEO = "כל השערים מהדרבי בווידאו";

    private TimeZone mZone;

    @Before
    public void setUp() {
        // A device in Israel: the posts of the sample data fall on two local days.
        mZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void newsflashLoadsMergesByAidAndShowsInTheTileAndTheChat() throws Exception {
        MainActivity main = AppRun.launchToMain();
        DataUtils data = DataUtils.getInstance(main);
        AppRun.waitUntil("posts loaded", () -> data.getMessageByAID(9004) != null);
        assertTrue(data.isNewsFlashEnabled());
        AppRun.waitUntil("posts, update time and settings served", () -> AppRun.served(NEWSFLASH + "newsFlash.json")
                && AppRun.served(NEWSFLASH + "updateTime.json") && AppRun.served(NEWSFLASH + "settings.json"));
        AppRun.waitUntil("tile shows the latest post", () -> Screen.texts(AppRun.newsflashTile(main)).contains(REPLY));

        // Newer posts on the server: one edited, one removed, one added. The update-time check (the
        // one the 60 s timer runs, here run by the main feed's pull-to-refresh) sees the newer time,
        // fetches the posts again and merges them by aid.
        DataFolderHandler update = new DataFolderHandler(UPDATE);
        StubServer.route("storage.googleapis.com", "/newsflasher/NewsFlash_json/newsFlash.json", update);
        StubServer.route("storage.googleapis.com", "/newsflasher/NewsFlash_json/updateTime.json", update);
        main.updateData(Constants.UPDATE_MAIN_FEED);
        AppRun.waitUntil("new post merged", () -> data.getMessageByAID(9005) != null);
        assertNull("removed post dropped", data.getMessageByAID(9003));
        assertEquals(EDITED_REPLY, data.getMessageByAID(9004).getContent());
        AppRun.waitUntil("tile shows the new post", () -> Screen.texts(AppRun.newsflashTile(main)).contains(NEW_VIDEO));

        // The tile's "read more" opens the chat: the posts in order, a date header where the day
        // changes.
        RecyclerView chat = AppRun.openWritersChat(main);
        List<Object> rows = new ArrayList<>();
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) chat.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            rows.add(item instanceof WritersChatMessageItem ? (Object) ((WritersChatMessageItem) item).getMessage().getAid()
                    : "date " + ((WritersChatSectionItem) item).getSectionText());
        }
        assertEquals(List.of(9001L, "date " + data.getMessageByAID(9002).getDisplayDate(), 9002L, 9004L, 9005L), rows);

        WritersChatMessageViewHolder reply = AppRun.chatRow(chat, 9004);
        assertEquals(EDITED_REPLY, reply.mChatMessageText.getText().toString());
        assertEquals(View.VISIBLE, reply.mReplyToLayout.getVisibility());
        assertEquals("דנה לוי", reply.mReplierName.getText().toString());
        assertEquals("ההרכבים לדרבי פורסמו", reply.mReplierChatText.getText().toString());
        WritersChatMessageViewHolder image = AppRun.chatRow(chat, 9002);
        assertEquals(View.VISIBLE, image.mMediaContent.getVisibility());
        assertEquals(View.GONE, image.mPlayLogo.getVisibility());
        WritersChatMessageViewHolder video = AppRun.chatRow(chat, 9005);
        assertEquals(View.VISIBLE, video.mMediaContent.getVisibility());
        assertEquals(View.VISIBLE, video.mPlayLogo.getVisibility());

        // Tapping the video opens the player, without ads, as a newsflash video.
        video.mMessageMedia.performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://stream.portal.example/vod/goal1.m3u8", player.getDataString());
        assertTrue(player.getBooleanExtra(MediaPlayerActivity.NEWS_FLASH_EXTRA, false));

        // A long press shares the post with its link.
        AppRun.chatRow(chat, 9004).itemView.performLongClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(EDITED_REPLY));
        assertTrue(text, text.endsWith("https://www.portal.example/reports/index.html?aid=9004"));
    }
}
