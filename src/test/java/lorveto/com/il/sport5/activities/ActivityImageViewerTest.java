package lorveto.com.il.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lorveto.com.il.sport5.JobTestSupport;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.DataUtils;
import stubs.sport5.ContentServer;

/**
 * Image viewer (S10): tapping a newsflash post's image in the writers chat opens ActivityImageViewer
 * (through UrlNavigationManager and MainActivity.openImageViewer) on that post's image.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityImageViewerTest {

    private static final String PHOTO = "https://images.portal.example/newsflash/photo.png";

    @BeforeClass
    public static void startContentServer() {
        ContentServer.start(JobTestSupport.DATA);
    }

    @AfterClass
    public static void stopContentServer() {
        ContentServer.stop();
    }

    @Before
    public void setUp() {
        JobTestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        JobTestSupport.freshProcess();
    }

    @Test
    public void tappingANewsflashImageShowsThatPostsImage() {
        MainActivity main = JobTestSupport.startMainScreen();
        assertTrue("posts loaded", JobTestSupport.waitFor(
                () -> DataUtils.getInstance(main).getMessageByAID(9002) != null, 10000));
        RecyclerView chat = JobTestSupport.openWritersChatFromTile(main);

        JobTestSupport.chatRow(chat, 9002).mMessageMedia.performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("viewer opened", open);
        assertEquals(ActivityImageViewer.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(Constants.IMAGE_VIEW_CODE, open.requestCode);
        assertEquals(9002L, open.intent.getLongExtra("aid", -1));

        ActivityImageViewer viewer = Robolectric.buildActivity(ActivityImageViewer.class, open.intent).setup().get();
        ImageView image = viewer.findViewById(R.id.message_image);
        assertTrue("the post's image shown", JobTestSupport.waitFor(() -> image.getDrawable() != null, 10000));
        assertTrue(JobTestSupport.served(PHOTO));

        viewer.findViewById(R.id.btnCloseVideo).performClick();
        assertTrue(viewer.isFinishing());
    }
}
