/*
 * Wraps AudioManager focus handling around one AudioFocusRequest. The constructor only stores the
 * context and listener. registerAudioFocus must run first: it fetches the AudioManager and builds
 * a request for AUDIOFOCUS_GAIN with media playback attributes, routing focus changes to the
 * listener. requestFocus then asks for focus and returns the AudioManager result code, and
 * abandonAudioFocus releases it with the same request object.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

/**
 * Manager class for handling app audio.
 */

public class AudioFocusManager
{
    private final AudioManager.OnAudioFocusChangeListener mListener;

    private final Context mContext;

    /**
     * Android media manager to request/abandon audio focus.
     */
    private AudioManager mAudioManager;

    /**
     * Audio focus request, contains parameters of the focus we want.
     */
    private AudioFocusRequest mAudioFocusRequest;

    /**
     * Constructor for AudioFocusManager Instance
     */
    public AudioFocusManager(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        S5Logger.i("creating new instance of AudioFocusManager", FlowTag.AUDIO_FOCUS);
        this.mListener = listener;
        this.mContext = context;
    }

    /**
     * Abandon audio focus when no longer needed.
     */
    public void abandonAudioFocus()
    {
        S5Logger.i("abandoning audio focus", FlowTag.AUDIO_FOCUS);
        // Precondition: registerAudioFocus has run, because mAudioManager and mAudioFocusRequest
        // are used here without a check.
        mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
    }

    /**
     * Register audio focus manager
     */
    public void registerAudioFocus() {

        S5Logger.i("registering audio focus", FlowTag.AUDIO_FOCUS);
        // Each call re-fetches the service and builds a fresh request that replaces the previous
        // one, so abandonAudioFocus always uses the newest request.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        S5Logger.i("creating focus request", FlowTag.AUDIO_FOCUS);

        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();

        /*
         * Build request for audio focus
         */
        mAudioFocusRequest =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setOnAudioFocusChangeListener(mListener)
                        .build();
    }

    /**
     * Returns AudioManager's result code. Delayed gain is not enabled on the request, so a
     * registered manager answers AUDIOFOCUS_REQUEST_GRANTED or AUDIOFOCUS_REQUEST_FAILED.
     */
    public int requestFocus() {
        if(mAudioManager != null){
            S5Logger.i("requesting audio focus", FlowTag.AUDIO_FOCUS);
            return mAudioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            // Before registerAudioFocus this reports failure instead of throwing, so callers can
            // treat it like a refused request.
            S5Logger.i("audio manager not configured, returning failed", FlowTag.AUDIO_FOCUS);
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
    }
}
