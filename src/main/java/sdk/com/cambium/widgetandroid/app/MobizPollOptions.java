/*
 * Base for widget handlers: subclasses override both execute methods and getUrlWidget. The WebView
 * is stored through setWebView and read back by subclasses to tear it down.
 */
package sdk.com.cambium.widgetandroid.app;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import sdk.com.lorveto.widgetandroid.app.SocketMessage;
import sdk.com.lorveto.widgetandroid.app.WidgetMessage;

public class MobizPollOptions {
    /**
     * Never assigned in this class, so the base getUrlWidget returns null unless overridden.
     */
    private String urlWidet;
    private WebView webView;


    /**
     * The arguments are ignored; subclasses keep their own copies of the layout and message.
     */
    public MobizPollOptions(Context activity, RelativeLayout relativeLayout, SocketMessage socketMessage) {}


    public String getUrlWidget() {
        return urlWidet;
    }
    public void execute(WidgetMessage msgFromWidget){}
    public void execute(SocketMessage msgFromSocket){}

    public WebView getWebView()
    {
        return webView;
    }
    public void setWebView(WebView webView)
    {
        this.webView=webView;
    }

}
