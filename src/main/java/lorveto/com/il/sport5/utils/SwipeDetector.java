/*
 * Turns one touch gesture into one of four swipe callbacks on the listener. The start point is
 * captured from the first ACTION_MOVE and kept in fields until ACTION_UP. There the start-to-end
 * distance on each axis is measured, the start is reset for the next gesture, and a distance over
 * MIN_DISTANCE fires the matching callback.
 */
package lorveto.com.il.sport5.utils;

import android.view.MotionEvent;
import android.view.View;

import lorveto.com.il.sport5.interfaces.SwipeDetectorListener;

public class SwipeDetector implements View.OnTouchListener {

    /**
     * -1 marks that no start point has been captured for the current gesture yet.
     */
    private float downX = -1, downY = -1, upX, upY;
    static final int MIN_DISTANCE = 40;
    private SwipeDetectorListener listener;


    public SwipeDetector(SwipeDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_MOVE: {
                // start point is taken from the first move event
                if (downX == -1) {
                    downX = event.getX();
                    downY = event.getY();
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                // with no move event there is no start point, so the gesture moved nowhere
                if (downX == -1) {
                    downX = upX;
                    downY = upY;
                }

                // Start minus end: a move starting at x=100 and a lift at x=30 give deltaX=70,
                // which is above 40, so onRightToLeftSwipe fires.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                downX = -1;
                downY = -1;

                // horizontal swipe detection
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // left or right
                    if (deltaX < 0) {
                        this.listener.onLeftToRightSwipe();
                        return true;
                    }
                    if (deltaX > 0) {
                        this.listener.onRightToLeftSwipe();
                        return true;
                    }
                }

                // vertical swipe detection
                if (Math.abs(deltaY) > MIN_DISTANCE) {
                    // top or down
                    if (deltaY < 0) {
                        this.listener.onTopToBottomSwipe();
                        return true;
                    }
                    if (deltaY > 0) {
                        this.listener.onBottomToTopSwipe();
                        return true;
                    }
                }

                //no detected swipe.
                return false;
            }
        }
        return false;
    }
}
