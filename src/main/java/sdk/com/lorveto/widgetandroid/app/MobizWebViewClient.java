package sdk.com.lorveto.widgetandroid.app;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the widget's WebView to the listener once its page has loaded, so the host can show it.
 */
public class MobizWebViewClient extends WebViewClient {
    private final MobizWidgetListener widgetListener;
    private final Context activityApp;

    public MobizWebViewClient(MobizWidgetListener widgetListener, Context activityApp) {
        this.widgetListener = widgetListener;
        this.activityApp = activityApp;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (widgetListener != null) {
            widgetListener.widgetView(view);
        }
    }
}
