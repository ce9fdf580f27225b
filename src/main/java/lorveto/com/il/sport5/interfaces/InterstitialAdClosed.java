/*
 * Single-method callback invoked when an interstitial ad closes.
 */
package lorveto.com.il.sport5.interfaces;

public interface InterstitialAdClosed {
    void onInterstitialAdClosed();
}
