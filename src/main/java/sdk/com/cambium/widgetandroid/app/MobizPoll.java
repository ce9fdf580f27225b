/*
 * Handles a poll shown in a WebView whose URL comes from the socket message. The poll is removed
 * from the layout and destroyed when the widget sends "closeBtn" or the socket sends
 * "removeItemFromDisplay".
 */
package sdk.com.cambium.widgetandroid.app;

import android.content.Context;
import android.widget.RelativeLayout;

import sdk.com.lorveto.widgetandroid.app.SocketMessage;
import sdk.com.lorveto.widgetandroid.app.WidgetMessage;

public class MobizPoll extends MobizPollOptions {
    private String urlWidget;
    private RelativeLayout relativeLayout;
    private MobizConfig mobizConfig = MobizConfig.getInstance();

    public MobizPoll(Context activity, RelativeLayout relativeLayout, SocketMessage socketMessage){
        super(activity, relativeLayout, socketMessage);
        // socketMessage must be non-null here, since its target URL becomes the widget URL.
        this.urlWidget = socketMessage.getToUrl();
        this.relativeLayout = relativeLayout;
    }
    @Override
    public void execute(WidgetMessage msgFromWidget) {
        if (msgFromWidget.getAction() != null && msgFromWidget.getAction().equals("closeBtn")) {
            if (relativeLayout != null) {
                relativeLayout.removeView(getWebView());
                getWebView().destroy();
            }
        }
    }

    @Override
    public void execute(SocketMessage msgFromSocket) {
        // A server-side removal tears the view down the same way as the close button; other events
        // are ignored.
        if (msgFromSocket.getEvent() != null && msgFromSocket.getEvent().equals("removeItemFromDisplay")) {
            if (relativeLayout != null) {
                relativeLayout.removeView(getWebView());
                getWebView().destroy();
            }
        }
    }


    @Override
    public String getUrlWidget() {
        return urlWidget;
    }

}
