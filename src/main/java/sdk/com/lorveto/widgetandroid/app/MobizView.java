/*
 * Builds the WebView that shows a poll or trivia widget and acts as its WebChromeClient. The
 * constructor creates the view, hands it to the MobizPollOptions, loads that object's widget URL,
 * and either enables or clears cookies based on the logged-in flag. The page's prompts are parsed
 * into WidgetMessage. The user status goes to MobizConfig, and login and close messages go to the
 * widget listener. Logout clears cookies and signs out of the provider recorded at login. Every
 * parsed message is passed to the poll object. Page scripts can start Facebook or Google sign-in
 * through LogInJavaScriptInterface.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.json.JSONException;

import sdk.com.cambium.widgetandroid.app.InfoUserAndStatusView;
import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.cambium.widgetandroid.app.MobizFacebookLogin;
import sdk.com.cambium.widgetandroid.app.MobizGoogleLogin;
import sdk.com.cambium.widgetandroid.app.MobizPollOptions;

 public class MobizView extends WebChromeClient {
   public String urlWidets="HostWidgets/";
   private Context activityApp;
   private static final String TAG = "MobizView";
   private static final String CONNECTION_TYPE_GOOGLE = "google";
   private static final String CONNECTION_TYPE_FACEBOOK = "facebook";
   private MobizPollOptions pollOptions;
   /**
    * Static and shared by all instances. Each new MobizView replaces it, so updateWebView targets
    * the most recently built one.
    */
   private static WebView currentWebView;
   private boolean isLoggedIn;
   private MobizFacebookLogin mobizFacebookLogin;
   private MobizGoogleLogin mobizGoogleLogin;
   private MobizWidgetListener widgetListener;
   /**
    * Set at login to "google" or "facebook" only, and cleared at logout.
    */
   private String mConnectionType;

    public MobizView(Context activityApp, boolean loggedIn, MobizPollOptions mobizPollOptions, MobizWidgetListener widgetListener) {
        this.activityApp = activityApp;
        this.isLoggedIn=loggedIn;
        this.pollOptions=mobizPollOptions;
        this.widgetListener=widgetListener;
        addSeatingCurrentWebView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void addSeatingCurrentWebView(){
        currentWebView= new WebView(activityApp);
        // Hands the view to the poll object so its execute methods can remove and destroy it.
        pollOptions.setWebView(currentWebView);
        // Static setting: applies to every WebView in the process, and only when the app is
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((activityApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings mWebSettings = currentWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        // File access is on for this view, while pages loaded from file URLs still can't read
        // other files or origins.
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings. setAllowContentAccess(true);
        mWebSettings.setUseWideViewPort(true);
        // Lets page scripts open windows; with multiple windows supported, these arrive as
        // new-window requests.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);

        String userAgent = mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(userAgent + " hostapp/1.0");
        // The view fills its parent layout in both directions.
        ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
         RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(params);
        currentWebView.setLayoutParams(layoutParams);
        currentWebView.setWebChromeClient(this);
        // Exposes the inner class to page scripts under that name; only its @JavascriptInterface
        // methods are callable.
        currentWebView.addJavascriptInterface(new LogInJavaScriptInterface(), "LogInJavaScriptInterface");
        currentWebView.loadUrl(pollOptions.getUrlWidget());
        currentWebView.setWebViewClient(new MobizWebViewClient(widgetListener,activityApp));
        if (isLoggedIn){
            setCookiesEnabled();
        }else {
            clearCookies();
        }
    }

     /**
      * Removes every cookie held for the app's WebViews and flushes the change to storage. Static
      * because CookieManager is a process-wide singleton.
      */
     static private void clearCookies() {
         Log.d(TAG, "Clear Cookies");
         CookieManager.getInstance().removeAllCookies(null);
         CookieManager.getInstance().flush();
     }

     /**
      * Turns on cookie acceptance process-wide and flushes it.
      */
     private void setCookiesEnabled() {
         Log.d(TAG, "Enabling Cookies");
         CookieManager.getInstance().setAcceptCookie(true);
         CookieManager.getInstance().flush();
     }

    /**
     * Needs at least one MobizView to have been created, because currentWebView starts as null.
     */
    public static void updateWebView(String url) {

        currentWebView.loadUrl(url);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        boolean ret = false;
        WidgetMessage widgetMessage=null;
        try {
            widgetMessage= new WidgetMessage(message);
            // Messages without a user status (the close button's) leave the stored status, as
            // MobizLogin does.
            if (widgetMessage.getUserStatus() != null) {
                MobizConfig.getInstance().setUserStatus(widgetMessage.getUserStatus());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (widgetMessage!=null){
            if (widgetListener!=null){
                // Only login-state messages and close-button messages reach the listener; the
                // getAction value of the built info object picks the branch below.
                if (widgetMessage.getState().equals("login") || widgetMessage.getAction().equals("closeBtn")) {
                    InfoUserAndStatusView infoUserAndStatusView = new InfoUserAndStatusView(widgetMessage.getFirstName(),
                            widgetMessage.getLastName(), widgetMessage.getUserImag(), widgetMessage.getUserStatus(),widgetMessage.getAction());
                    widgetListener.widgetListener(infoUserAndStatusView);
                    switch (infoUserAndStatusView.getAction()) {
                        case LOGIN:
                            Log.d(TAG,"LOGIN");
                            // With no connection type, or one matching neither provider,
                            // mConnectionType keeps its old value. Matching ignores case, so
                            // "Google" stores "google".
                            if (widgetMessage.getConnectionType() == null) {break;}
                            if (widgetMessage.getConnectionType().equalsIgnoreCase(CONNECTION_TYPE_GOOGLE)) {
                                mConnectionType = CONNECTION_TYPE_GOOGLE;
                            } else if (widgetMessage.getConnectionType().equalsIgnoreCase(CONNECTION_TYPE_FACEBOOK)) {
                                mConnectionType = CONNECTION_TYPE_FACEBOOK;
                            }
                            break;
                        case LOGOUT:
                            Log.d(TAG,"LOGOUT");
                            // Cookies are cleared on every logout, even when no provider was
                            // recorded.
                            clearCookies();
                            if (mConnectionType == null) {break;}
                            // Google sign-out happens only if a Google login helper has been set.
                            if (mConnectionType.equals(CONNECTION_TYPE_GOOGLE) && mobizGoogleLogin != null) {
                                mobizGoogleLogin.googleSignOut();
                            } else if (mConnectionType.equals(CONNECTION_TYPE_FACEBOOK)) {
                                if (mobizFacebookLogin != null) {
                                    mobizFacebookLogin.facebookLogOut();
                                }
                            }
                            // Reset so a later logout without a new login signs out of no
                            // provider.
                            this.mConnectionType = null;
                            break;
                        case CLOSE_VIEW:
                            Log.d(TAG,"CLOSE_VIEW");
                            break;
                    }
                }
            }
        }
        // Every parsed message reaches the poll object, including those not reported to the
        // listener.
        if(widgetMessage!=null){
            pollOptions.execute(widgetMessage);
        }
        result.confirm();
        ret = true;
        return ret;
    }

    /**
     * Until this is set, Facebook sign-in and sign-out requests from the page do nothing.
     */
    public void setMobizFacebookLogin(MobizFacebookLogin mobizFacebookLogin) {
        this.mobizFacebookLogin = mobizFacebookLogin;
    }

    /**
     * Until this is set, Google sign-in and sign-out requests from the page do nothing.
     */
    public void setMobizGoogleLogin(MobizGoogleLogin mobizGoogleLogin) {
        this.mobizGoogleLogin = mobizGoogleLogin;
    }

    /**
     * Android calls these methods on a background thread, not the UI thread.
     */
    class LogInJavaScriptInterface {

        @JavascriptInterface
        public void initFacebookSignIn() {
            //User requests Facebook sign in
            if (mobizFacebookLogin != null) {
                mobizFacebookLogin.facebookLogIn();
            }
        }

        @JavascriptInterface
        public void initGoogleSignIn() {
            //User requests Google sign in
            if (mobizGoogleLogin != null) {
                mobizGoogleLogin.googleSignIn();
            }
        }

         @JavascriptInterface
         public void getViewLink(String shareUrl) {
            // Passes the share URL to the Google login helper's liveShowLink, whatever the
            // recorded connection type.
            mobizGoogleLogin.liveShowLink(shareUrl);
         }
    }

}
