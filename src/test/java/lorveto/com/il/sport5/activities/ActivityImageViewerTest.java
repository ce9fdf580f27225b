/*
 * Opens the writers chat from MainActivity, clicks the image view of post 9002 and checks the
 * recorded for-result start of ActivityImageViewer. Robolectric only records that start, so the
 * test builds the viewer itself from the recorded intent and checks that it loads the image and
 * closes.
 */
package lorveto.com.il.sport5.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lorveto.com.il.sport5.AppRun;
import lorveto.com.il.sport5.AppRunCase;
import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.utils.Constants;
import lorveto.com.il.sport5.utils.DataUtils;

/**
 * Image viewer: tapping a newsflash post's image in the writers chat opens ActivityImageViewer
 * (through UrlNavigationManager and MainActivity.openImageViewer) on that post's image.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityImageViewerTest extends AppRunCase {

    private static final String PHOTO = "https://images.portal.example/newsflash/photo.png";

    @Test
    public void tappingANewsflashImageShowsThatPostsImage() throws Exception {
        MainActivity main = AppRun.launchToMain();
        // chatRow finds the row by aid and fails if post 9002 has not loaded yet.
        AppRun.waitUntil("posts loaded", () -> DataUtils.getInstance(main).getMessageByAID(9002) != null);
        RecyclerView chat = AppRun.openWritersChat(main);

        AppRun.chatRow(chat, 9002).mMessageMedia.performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("viewer opened", open);
        assertEquals(ActivityImageViewer.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(Constants.IMAGE_VIEW_CODE, open.requestCode);
        // The -1 default makes a missing aid extra fail this check.
        assertEquals(9002L, open.intent.getLongExtra("aid", -1));

        // The viewer gets the same intent, so it reads aid 9002 from it.
        ActivityImageViewer viewer = Robolectric.buildActivity(ActivityImageViewer.class, open.intent).setup().get();
        ImageView image = viewer.findViewById(R.id.message_image);
        AppRun.waitUntil("the post's image shown", () -> image.getDrawable() != null);
        assertTrue(AppRun.served(PHOTO));

        viewer.findViewById(R.id.btnCloseVideo).performClick();
        assertTrue(viewer.isFinishing());
    }
}
