package lorveto.com.il.sport5.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of a "web" feed row. WebViewItem sizes it, sets its settings, client and JS
 * interface, so it adds nothing to WebView.
 */
public class FeedItemWebView extends WebView {

    public FeedItemWebView(Context context) {
        super(context);
    }

    public FeedItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
