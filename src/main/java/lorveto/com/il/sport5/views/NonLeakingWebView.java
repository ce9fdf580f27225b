package lorveto.com.il.sport5.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * The article WebView. Every touch event goes first to the listener set with
 * {@link #setOnWebViewTouchListener(NonLeakingWebTouchListener)}; the event reaches the WebView
 * unless the listener returns true. The listener is dropped in {@link #destroy()}, so a destroyed
 * view keeps no reference to the fragment that set it.
 */
public class NonLeakingWebView extends WebView {

    /**
     * Receives the WebView's touch events before it handles them.
     */
    public interface NonLeakingWebTouchListener {
        /**
         * @return true to consume the event, false to leave it for the WebView
         */
        boolean onWebViewTouched(View view, MotionEvent event);
    }

    private NonLeakingWebTouchListener mTouchListener;

    public NonLeakingWebView(Context context) {
        super(context);
    }

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonLeakingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnWebViewTouchListener(NonLeakingWebTouchListener listener) {
        mTouchListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchListener != null && mTouchListener.onWebViewTouched(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        mTouchListener = null;
        super.destroy();
    }
}
