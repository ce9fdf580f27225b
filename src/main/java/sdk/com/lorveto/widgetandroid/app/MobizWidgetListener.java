/*
 * Callback for widget events: widgetListener gets user info and the action from login and close
 * messages, and widgetView is declared to receive a WebView.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.webkit.WebView;

import sdk.com.cambium.widgetandroid.app.InfoUserAndStatusView;

public interface MobizWidgetListener {

    public void widgetListener(InfoUserAndStatusView infoUserAndStatusView);
    public void widgetView(WebView webViewInfo);

}
