/*
 * Reports whether the main feed became visible or hidden.
 */
package lorveto.com.il.sport5.interfaces;

public interface MainActivityVisibilityListener {
    void onMainFeedVisibilityChanged(boolean isVisible);

}
