/*
 * Receives one callback for each of the four swipe directions.
 */
package lorveto.com.il.sport5.interfaces;

public interface SwipeDetectorListener {
    void onRightToLeftSwipe();

    void onLeftToRightSwipe();

    void onTopToBottomSwipe();

    void onBottomToTopSwipe();

}
