/*
 * Handles a trivia post. Its widget URL is the addPost message's target URL, and its WebView is
 * removed from the layout and destroyed when the widget sends closeBtn or the socket sends
 * removeItemFromDisplay.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.cambium.widgetandroid.app.MobizPollOptions;

public class MobizTrivia extends MobizPollOptions {

    private String urlWidget;
    private MobizConfig mobizConfig=MobizConfig.getInstance();
    private RelativeLayout relativeLayout;

    @Override
    public void execute(WidgetMessage widgetMessage){
        if (widgetMessage.getAction()!=null){
            if (widgetMessage.getAction().equals("closeBtn")){
                if (relativeLayout!=null){
                    relativeLayout.removeView(getWebView());
                    getWebView().destroy();
                }
            }
        }
    }
    @Override
    public void execute(SocketMessage mobizSocketFromWebview) {
        if (mobizSocketFromWebview.getEvent()!=null){
            if (mobizSocketFromWebview.getEvent().equals("removeItemFromDisplay")){
                if (relativeLayout!=null){
                    relativeLayout.removeView(getWebView());
                    getWebView().destroy();
                }
            }
        }
    }

    /**
     * Keeps the layout so the execute methods can remove the WebView from it later.
     */
    public MobizTrivia(Context activityApp, RelativeLayout relativeLayout, SocketMessage lastEventFromWebView) {
        super(activityApp,relativeLayout,lastEventFromWebView);
        this.urlWidget=lastEventFromWebView.getToUrl();
        this.relativeLayout=relativeLayout;

    }
    @Override
    public String getUrlWidget(){
        return urlWidget;
    }

}
