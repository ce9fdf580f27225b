/*
 * Shows one chat message's image full screen, looked up by the long "aid" intent extra through
 * DataUtils and loaded into the binding's messageImage with GlideUtils. The close button and the
 * system back press both go through backButtonPressed, which drops the newest entry from
 * UrlNavigationManager's history before finishing, so the shared history stays in step with what
 * is on screen. Each time the screen returns to the foreground, onResume sends a screen-view
 * analytics event.
 */
package lorveto.com.il.sport5.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lorveto.com.il.sport5.databinding.ActivityImageViewerBinding;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.writerschat.ChatMessage;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;

public class ActivityImageViewer extends AppCompatActivity {

    // ---------------------------------------------------------------------------------------------
    // SECTION - Private Methods
    // ---------------------------------------------------------------------------------------------
    private void backButtonPressed() {
        // Popping the history before finish keeps the shared URL history from holding an entry for
        // a screen that is no longer shown.
        UrlNavigationManager.getInstance().removeLastUrlFromHistory();
        finish();
    }

    /**
     * Logs screen view event
     */
    private void logScreenEvent() {
        // This runs from onResume, so the event is sent on every return to the foreground, not
        // only when the activity is first created.
        S5Logger.i("sending image viewer analytics event", FlowTag.NEWSFLASH, FlowTag.FIREBASE_ANALYTIC);
        AnalyticsUtils.sendScreenViewEvent(
                this,
                AnalyticsScreenViewValues.SCREEN_VIEW_IMAGE_VIEWER_SCREEN_NAME_VALUE.toString(),
                AnalyticsScreenViewValues.SCREEN_VIEW_IMAGE_VIEWER_SCREEN_CLASS_VALUE.toString(),
                new AnalyticsCustomParamsValues(
                        AnalyticsScreenViewValues.SCREEN_VIEW_NEWSFLASH_CUSTOM_PARAMS_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_IMAGE_VIEWER_CUSTOM_PARAMS_VALUE.toString(),
                        AnalyticsScreenViewValues.SCREEN_VIEW_IMAGE_VIEWER_CUSTOM_PARAMS_VALUE.toString()
                )
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ---------------------------------------------------------------------------------------------
        // SECTION - Activity Setup
        // ---------------------------------------------------------------------------------------------
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and full-screen flags are set before super.onCreate and
        // setContentView, because Android rejects requestWindowFeature once content has been
        // added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        @NonNull ActivityImageViewerBinding binding = ActivityImageViewerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.btnCloseVideo.setOnClickListener(v -> {
            backButtonPressed();
        });

        // ---------------------------------------------------------------------------------------------
        // SECTION - Load Message Image
        // ---------------------------------------------------------------------------------------------
        long aid = getIntent().getLongExtra("aid", -1l);

        // -1 is the default used when the extra is missing, so no lookup is made and the image
        // view keeps whatever the layout gives it.
        if(aid != -1){
            @Nullable ChatMessage message = DataUtils.getInstance(this).getMessageByAID(aid);

            // getMessageByAID may return null for an unknown id; the image is then simply not
            // loaded.
            if(message != null){
                // The options object is built with no settings, so Glide loads with GlideUtils'
                // defaults.
                GlideUtils.getInstance().glideWithImageView(
                        this,
                        binding.messageImage, message.getImage(),
                        new Options.GlideOptions()
                                .build()
                );
            }
        }

        // ---------------------------------------------------------------------------------------------
        // SECTION - Handle Back Button Press
        // ---------------------------------------------------------------------------------------------
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is enabled from creation, so system back never takes the default
                // finish path that would leave the history entry behind.
                backButtonPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is logged after super.onResume, once for every resume.
        logScreenEvent();
    }
}
