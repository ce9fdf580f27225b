/*
 * A HorizontalScrollView that wraps its scroll position. When the offset enters the first or last
 * quarter of the first child's width, it jumps half that width toward the middle. autoScrolled
 * lets the scroll callback caused by the jump pass without a second jump. The other overrides only
 * call through, one adding a log line.
 */
package lorveto.com.il.sport5.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView{
    private static final String TAG = "CustomHorizontalScrollView";

    private boolean autoScrolled = true;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {

        Log.i(TAG, "oldX: " + oldx);
        Log.i(TAG, "x: "+ x);
        if (autoScrolled) {
            // Integer division; with a child 4000 px wide, barWidth is 1000, so x 3100 jumps to
            // 1100 and x 900 jumps to 2900.
            int barWidth = getChildAt(0).getWidth() / 4;

            if (x >= (3 * barWidth)) {
                int newX = x - (getChildAt(0).getWidth() / 2);

                autoScrolled = false;
                scrollTo(newX, 0);
            } else if (x <= (barWidth)) {
                int newX = x + (getChildAt(0).getWidth() / 2);

                autoScrolled = false;
                scrollTo(newX, 0);
            }
        } else {
            // Skips the check once, for the callback fired by the jump's own scrollTo, then
            // re-arms.
            autoScrolled = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        Log.i(TAG, "on stoped x: " + getScrollX());

    }
}
