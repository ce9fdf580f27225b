/*
 * Android view model that holds per-player state: boolean video-event flags, a video type stored
 * through setVideoType, and a listener slot whose interface reports messages as strings.
 */
package lorveto.com.il.sport5.activities;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import lorveto.com.il.sport5.network.PlayerAnalyticRequest;

public class MediaPlayerViewModel extends AndroidViewModel {

    private boolean mVideoEventFlagStart;
    private boolean mVideoEventFlag30;
    private boolean mVideoEventFlag60;
    private boolean mVideoEventFlag180;
    private boolean mVideoEventFlag360;
    /**
     * Starts true, while the other event flags start false.
     */
    private boolean mVideoEventFlagSend = true;
    private PlayerAnalyticRequest.VideoType mVideoType;

    private MediaPlayerViewModelListener mListener;

    public MediaPlayerViewModel(@NonNull Application application) {
        super(application);
    }

    void setVideoType(PlayerAnalyticRequest.VideoType videoType) {
        mVideoType = videoType;
    }

    /**
     * Callback interface through which the view model can pass a message string to a listener.
     */
    public interface MediaPlayerViewModelListener {
        void showMessage(String message);
    }
}
