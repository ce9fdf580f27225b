/*
 * Declares the lifecycle and playback callbacks an ad manager must handle.
 */
package lorveto.com.il.sport5.utils.PlayerAdsManagers;

public interface AdsManager {

    void resumeContent();
    void pauseContent();
    void destroy();
    void onPause();
    void onResume();
    void onPlayerbackEnded();
}
