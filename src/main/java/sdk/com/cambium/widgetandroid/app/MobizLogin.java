/*
 * Handles messages from the login widget page. "closeBtn" detaches and destroys its WebView,
 * "getPic" opens the gallery picker activity, and "login" records the reported user status in
 * MobizConfig. Socket messages are ignored, and the widget URL is the one given at construction.
 */
package sdk.com.cambium.widgetandroid.app;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import sdk.com.lorveto.widgetandroid.app.SelectImagFromeGalery;
import sdk.com.lorveto.widgetandroid.app.SocketMessage;
import sdk.com.lorveto.widgetandroid.app.WidgetMessage;

public class MobizLogin extends MobizPollOptions {
    private String urlWidet;
    private RelativeLayout relativeLayout;
    /**
     * The field initializer and the constructor both fetch the same singleton.
     */
    private MobizConfig mobizConfig = MobizConfig.getInstance();
    private Context activityApp;
    public MobizLogin(Context context, RelativeLayout relativeLayout, SocketMessage socketMessage,String urlWidget) {
        super(context, relativeLayout, socketMessage);
        this.urlWidet = urlWidget;
        this.relativeLayout = relativeLayout;
         this.activityApp=context;
        mobizConfig = MobizConfig.getInstance();
    }
    @Override
    public void execute(WidgetMessage msgFromWidget) {
        // Actions are compared exactly; a null or unknown action matches no branch and does
        // nothing.
        if (msgFromWidget.getAction() != null && msgFromWidget.getAction().equals("closeBtn")) {
            if (relativeLayout != null) {
                // The view is removed from the layout before being destroyed; this relies on
                // setWebView having stored a WebView.
                relativeLayout.removeView(getWebView());
                getWebView().destroy();
            }
        } else if (msgFromWidget.getAction() != null && msgFromWidget.getAction().equals("getPic")) {
            Intent intent2gallery = new Intent(activityApp, SelectImagFromeGalery.class);
            activityApp.startActivity(intent2gallery);
        } else if (msgFromWidget.getAction() != null && msgFromWidget.getAction().equals("login")) {

            // Only a non-null status overwrites the stored one, so the previous status remains
            // until the widget sends a new value.
            if (msgFromWidget.getUserStatus() != null)
            {mobizConfig.setUserStatus(msgFromWidget.getUserStatus());}

        }
    }
    /**
     * No-op: this handler reacts only to widget messages.
     */
    @Override
    public void execute(SocketMessage msgFromSocket) {

    }


    @Override
    public String getUrlWidget() {
        return urlWidet;
    }
}
