/*
 * Holds the widgets of an inline video row built around an ExoPlayer PlayerView, and sizes that
 * row to the screen. The constructor records the display width in pixels and the density before it
 * looks up the views. setVideoSize later reuses those stored values to give the root layout a 16:9
 * video height plus a margin for the optional title strip.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerViewHolder extends FlexibleViewHolder {
    /**
     * Screen width in pixels and display density, taken once in the constructor and read by
     * setVideoSize.
     */
    int width;
    float density;
    public Activity mActivity;

    public ConstraintLayout mPlayerRootView;
    public RelativeLayout mPlayerControlsLayout;
    public PlayerView mVideoView;
    public ImageButton mCloseBtn;
    public ImageButton mMuteBtn;
    public ImageButton mFullscreenBtn;
    public ProgressBar mProgressBar;
    public ConstraintLayout mTitleBackground;
    public CustomTextView mTitleText;
    public CustomTextView mTextDirect;
    public PlayerViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The row's context must be an Activity, or this cast throws; the Activity's window
        // manager supplies the display width.
        mActivity = (Activity) view.getContext();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        density = view.getContext().getResources().getDisplayMetrics().density;

        this.mPlayerRootView = (ConstraintLayout) view.findViewById(R.id.playerRootView);
        this.mPlayerControlsLayout = (RelativeLayout) view.findViewById(R.id.player_controls_layout);
        this.mVideoView = (PlayerView) view.findViewById(R.id.video_view);
        this.mCloseBtn = (ImageButton) view.findViewById(R.id.closeBtn);
        this.mMuteBtn = (ImageButton) view.findViewById(R.id.muteBtn);
        this.mFullscreenBtn = (ImageButton) view.findViewById(R.id.fullscreenBtn);
        this.mProgressBar = (ProgressBar) view.findViewById(R.id.pbPlayer);
        this.mTitleBackground = view.findViewById(R.id.header);
        this.mTitleText = view.findViewById(R.id.textHeader);
        this.mTextDirect = view.findViewById(R.id.textDirect);
    }

    public void setVideoSize(boolean hasTitle) {
        int marginByPixels = (int) (10 * density);
        if (hasTitle) {
            marginByPixels = (int) (38 * density);
        }

        // Integer division truncates before scaling. For width 1080 and density 3, 1080/16 = 67
        // and 67 × 9 = 603, plus 114 with a title or 30 without.
        mPlayerRootView.setLayoutParams(
                new ConstraintLayout.LayoutParams(width, (width/16) * 9 + marginByPixels));
    }
}
