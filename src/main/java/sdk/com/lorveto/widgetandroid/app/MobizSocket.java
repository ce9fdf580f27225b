/*
 * Keeps a hidden WebView loaded with the socket page and acts as its WebChromeClient, receiving
 * the page's messages as JavaScript prompts. Each prompt is parsed into a SocketMessage and passed
 * to the socket listener. The message then shows or hides the WebView, or creates a MobizTrivia or
 * MobizPoll for a post. The current poll object receives every parsed message. getInstance keeps
 * one static instance and rebuilds it whenever any of its four arguments differs by reference.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.json.JSONException;

import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.cambium.widgetandroid.app.MobizPoll;
import sdk.com.cambium.widgetandroid.app.MobizPollOptions;

public class MobizSocket extends WebChromeClient{

    private WebView socketWebView;
    private final Context activityApp;
    private final RelativeLayout relativeLayout;
    private final MobizSocketListener socketListener;
    private final MobizWidgetListener widgetListener;
    /**
     * Shared instance returned by getInstance; it is replaced whenever the arguments change.
     */
    private static MobizSocket instanse=null;
    /**
     * Holds the latest "on"/"addPost" message.
     */
    private SocketMessage lastEventFromWebView;

    /**
     * Field initializers run before the constructor body, so the config must be loaded before the
     * first instance is built.
     */
    private final String urlSocket=MobizConfig.getInstance().getConfigInfo().getSocketSubDomain();
    private final MobizServer mobizServer;
    /**
     * The trivia or poll for the current post; null until the first btnViewed/addPost message, and
     * replaced by each later one of a known type.
     */
    private  MobizPollOptions mobizPoll;

    /**
     * Empty handler: any response passed to it is discarded.
     */
    MobizServerListenerRes resMobizServer = new MobizServerListenerRes() {
        @Override
        public void onMobizServerRes(sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse mobizServerResponse, int responseCode) {
        }
    };

    /**
     * Private, so instances come only from getInstance. It creates the WebView at once, so it
     * needs a thread where Android allows WebView creation.
     */
    private MobizSocket(Context activityApp, RelativeLayout relativeLayout, MobizSocketListener socketListener, MobizWidgetListener widgetListener) {
        this.activityApp = activityApp;
        this.relativeLayout = relativeLayout;
        this.socketListener = socketListener;
        this.widgetListener=widgetListener;
        this.mobizServer= new MobizServer();
        addSettingsToWebViewSocket();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void addSettingsToWebViewSocket(){
        socketWebView = new WebView(activityApp);

        WebSettings mWebSettings = socketWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings. setAllowContentAccess(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportZoom(true) ;

        String userAgent = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(userAgent + " hostapp/1.0");

        // The socket view stays hidden until a post is shown
        socketWebView.setVisibility(View.GONE);
        // Remote debugging is on only when the app is built debuggable; this static setting covers
        // every WebView in the process.
        socketWebView.setWebContentsDebuggingEnabled((activityApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Registering this object routes the page's prompt() calls to onJsPrompt.
        socketWebView.setWebChromeClient(this);

        socketWebView.setBackgroundColor(Color.TRANSPARENT);
        // The URL is the Mobiz domain with the socket sub-domain value appended directly.
        socketWebView.loadUrl(MobizConfig.getInstance().getConfigInfo().getMobizDomain()+urlSocket);
    }

    public static MobizSocket getInstance(Context activityApp, RelativeLayout relativeLayout, MobizSocketListener socketListener, MobizWidgetListener widgetListener) {

        // Compares by reference. The same activity with a new listener object still builds a new
        // instance with its own WebView.
        if (instanse==null || instanse.activityApp!=activityApp || instanse.relativeLayout!=relativeLayout || instanse.socketListener!=socketListener || instanse.widgetListener!=widgetListener){
            instanse= new MobizSocket(activityApp,relativeLayout,socketListener,widgetListener);
              }
        return instanse;
    }

    /**
     * "trivia" builds a MobizTrivia and "poll" builds a MobizPoll; any other type leaves the
     * previous poll object in place.
     */
    private void handelAddPostMessege(SocketMessage socketMessage){
        if (socketMessage.getPollObj().getType().equals("trivia")){
            mobizPoll= new MobizTrivia(activityApp,relativeLayout,socketMessage);
        }else if (socketMessage.getPollObj().getType().equals("poll")){
            mobizPoll= new MobizPoll(activityApp,relativeLayout,socketMessage);
        }
    }

    public WebView getSocketWebView() {
        return socketWebView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        boolean ret = false;
        SocketMessage socketMessage=null;
        try {
            socketMessage= new SocketMessage(message);
            // The listener sees each parsed message before visibility or poll handling.
            if (socketListener!=null){
                socketListener.socketMessage(socketMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.confirm();
            return true;
        }
        // For action "on", addPost shows the view and removeItemFromDisplay hides it again.
        if (socketMessage.getAction().equals("on")){
          if (socketMessage.getEvent().equals("addPost")){
              lastEventFromWebView=socketMessage;
              socketWebView.setVisibility(View.VISIBLE);
          }

          if (socketMessage.getEvent().equals("removeItemFromDisplay")){
              socketWebView.setVisibility(View.GONE);
          }

        }else if (socketMessage.getAction().equals("btnViewed")){
            if (socketMessage.getEvent().equals("addPost")){
                handelAddPostMessege(socketMessage);
            }
        }
        // The current poll, new or earlier, receives this message too, including the one that
        // created it.
        if (mobizPoll!=null){
            mobizPoll.execute(socketMessage);
        }

        // confirm() resolves the page's prompt; returning true tells the WebView the prompt was
        // handled here.
        result.confirm();
        ret = true;
        return ret;
    }
}
