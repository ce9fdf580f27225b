/*
 * Stand-in for the IMA video progress value: a position and a duration in milliseconds.
 */
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {

    /** Progress when the time is not known yet. */
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1L, -1L);

    private final long mCurrentTimeMs;
    private final long mDurationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        mCurrentTimeMs = currentTimeMs;
        mDurationMs = durationMs;
    }
}
