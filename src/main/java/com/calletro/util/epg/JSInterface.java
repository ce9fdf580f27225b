/*
 * Bridge between a WebView page and native code. The page calls handleCommand on the object
 * registered under INTERFACE_NAME, passing a command name and a JSON options string. Each command
 * either posts a JSIntefaceMessage to the caller's Handler, tagged with one of the int codes
 * below, or acts directly by opening a browser, a web view activity or the SMS composer, finishing
 * the activity, or showing an alert. Results go back to the page through callJavaScriptCallback,
 * which loads a javascript: URL calling run_callback with an escaped callback name. Instances need
 * getInstance, because only it sets the WebView, the Handler and the screen fields.
 */
package com.calletro.util.epg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calletro.activities.OrientedWebView;
import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.util.FacebookUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertRunnable;
import unnamed.FBTokenCallback;

public class JSInterface {
	
	/**
	 * These codes become Message.what values, and the Handler's owner switches on them to read the
	 * JSIntefaceMessage fields each code fills.
	 */
	public static final int TELL_A_FRIEND = 0;
	public static final int SET_EPG_FRAME = 1;
	public static final int OPEN_FACEBOOK = 2;
	public static final int TOGGLE_FAVORITES = 3;
	public static final int CLICK_THROUGH = 4;
	public static final int GET_FB_TOKEN = 5;
	public static final int TWEET = 6;

	
    public static final String INTERFACE_NAME = "ClientInterface";
    
    public Activity activity;
    
    static String logTag = JSInterface.class.getSimpleName();

    private OSUtil.ScreenSizes screenSize = null;

    private WebView webView;
    private Handler handler;
    
    //screen params
    private float density;
    private int screenWidth;
    private int screenHeight;
    
    /**
     * Never assigned in this class. Callback names travel in JSIntefaceMessage.callback instead.
     */
    private String callbackName;

    private final static String callbackScript = "javascript:jQuery.calletro.core.run_callback";
    
    public JSInterface(Activity activity){
    	this.activity = activity;
    }
    
    private void refreshScreenMetrics(){
        // Width and height are measured once, after getInstance sets them to -1, and then cached.
        // screenSize is read again on every call.
        screenHeight = screenHeight < 0 ? OSUtil.getActivityDisplayHeight(activity) : screenHeight;
		screenWidth = screenWidth < 0 ? OSUtil.getScreenWidth(activity) : screenWidth;
		screenSize = OSUtil.getScreenSize(activity);
    }
    
	private void sendMessage(JSIntefaceMessage data, int what){
    	// Needs the handler set by getInstance. Messages go to that handler's thread, usually the
    	// UI thread, not the JavaScript binder thread.
    	Message m = handler.obtainMessage();
    	m.what = what;
    	m.obj = data;
    	handler.sendMessage(m);
    }

    private void handleTellAFriend(JSONObject obj) throws JSONException {
    	JSIntefaceMessage data = new JSIntefaceMessage();
        data.subject = obj.getString("subject");
        data.body = obj.getString("body");
        sendMessage(data, TELL_A_FRIEND);
    }
    
    private void handleSetEpgFrame(JSONObject obj) throws JSONException {
    	JSIntefaceMessage data = new JSIntefaceMessage();
        data.left = obj.getInt("left");
        data.top = obj.getInt("top");
        // True only when the value is the string "1", so a numeric 1 or a JSON true gives false.
        data.animate = "1".equals(obj.get("animated"));
        // getString turns a JSON number into text, so both 300 and "300" give a duration of 300.
        data.duration = Integer.parseInt(obj.getString("duration"));
        data.callback = obj.getString("callback");
        sendMessage(data, SET_EPG_FRAME);
    }
    
    private void handleAlert(JSONObject obj) throws JSONException {
        String msg = obj.getString("msg");
        // Dialogs must be built on the UI thread, so AlertRunnable is posted there with this
        // instance and the message.
        activity.runOnUiThread(new AlertRunnable(this, msg));
    }

    private void handleGetViewportSize(JSONObject obj) throws JSONException {
        String callback = obj.getString("callback");
        callJavaScriptCallback(callback, getScreenParamsDictionary());
    }

    private void handlePostNotification(JSONObject obj) throws JSONException {
        String action = obj.getString("notification_name");
        if ("APEPGViewOpenExternalURLNotification".equals(action)) {
            String url = obj.getString("APEPGURLPathKey");
            if (!StringUtil.isEmpty(url)) {
            	// The analytics event below is logged even when the URL is empty and no browser
            	// opens.
            	OSUtil.launchBrowswer(activity, url);
            }
            Map<String, String> eventLogData = new HashMap<String, String>();
            eventLogData.put("URL Path", url);
            AnalyticsAgentUtil.logEvent("External URL Opened", eventLogData);
        } else if ("APEPGViewOpenWebViewNotification".equals(action)) {
            String url = obj.getString("APEPGURLPathKey");
            boolean portrait = obj.getBoolean("APEPGViewOpenWebViewPortraitKey");
            Intent i = new Intent(activity, OrientedWebView.class);
            i.putExtra("url", url);
            i.putExtra("orientation", portrait);
            activity.startActivity(i);
            AnalyticsAgentUtil.logEvent("Native Webview Displayed");
        } else if ("APFacebookOpenFeedNotification".equals(action)) {
        	JSIntefaceMessage data = new JSIntefaceMessage();
            data.name = obj.getString("name");
            data.description = obj.getString("description");
            data.caption = obj.getString("caption");
            data.link = obj.getString("link");
            data.picture = obj.getString("picture");
            sendMessage(data, OPEN_FACEBOOK);
            AnalyticsAgentUtil.logEvent("Facebook Dialog Displayed");
        } else if ("APFavoriteDidAddNotification".equals(action)) {
        	JSIntefaceMessage data = new JSIntefaceMessage();
        	data.isAdded = true;
            sendMessage(data, TOGGLE_FAVORITES);
        } else if ("APFavoriteDidRemoveNotification".equals(action)) {
        	JSIntefaceMessage data = new JSIntefaceMessage();
        	data.isAdded = false;
            sendMessage(data, TOGGLE_FAVORITES);
        } else if("APEPGViewSwitchChannelNotification".equals(action)) {
        	// Recognised but deliberately ignored, like the notification after it. Unknown names
        	// are also ignored.
        	; // no operation
        } else if ("APEPGViewShowViewNotification".equals(action)) {
        	; // no operation
        } else if ("APShowMessageComposerNotification".equals(action)) {
        	handleSMS(obj);
        }
    }

    private void handleFacebookAskForToken(JSONObject obj)
    		throws JSONException {
    	JSIntefaceMessage data = new JSIntefaceMessage();
        data.forced = Boolean.valueOf(obj.getString("forced"));
    	data.callback = obj.getString("callback_name");
    	sendMessage(data, GET_FB_TOKEN);
    }

	private void handleTweet(JSONObject obj) throws JSONException {
		String bodyWithoutURL = obj.getString("body");
		String url = obj.getString("url");
		// Example: body "Hi" with url "abc" gives "Hi abc", and an empty url leaves just "Hi".
		String body = StringUtil.isEmpty(url) ? bodyWithoutURL :
						bodyWithoutURL + " " + url;
		JSIntefaceMessage data = new JSIntefaceMessage();
		data.originalTweet = body;
		sendMessage(data, TWEET);
	}

    /**
     * One mutable carrier for every command. Only the fields used by its what code are filled, and
     * the rest keep their defaults of 0, false or null.
     */
    public static class JSIntefaceMessage{

        public int left;
        public int top;
        public int duration;
        public boolean animate;
        public String callback;

        public String subject;
        public String body;

        public String originalTweet;

        //facebook feed params
        public String name;
        public String description;
        public String caption;
        public String link;
        public String picture;
        
        public boolean isAdded;
        public boolean forced;

    }
    
    /**
     * Sends page console output to logcat at debug level. Returning true marks each message as
     * handled.
     */
    final class WebConsoleClient extends WebChromeClient {

        @Override
        public final boolean onConsoleMessage(ConsoleMessage cm) {
        	Log.d(logTag, "Console Message: "+ cm.message());
            return true;
        }
    }
    
    public static JSInterface getInstance(Activity activity, WebView webView, final Handler h, String name){
        JSInterface i = new JSInterface(activity);
        i.activity = activity;
        i.webView = webView;
        i.handler = h;
        i.density = OSUtil.getScreenDensity(i.activity);
        // The -1 sentinel makes refreshScreenMetrics measure the display on its first call.
        i.screenWidth = -1;
        i.screenHeight = -1;
        // The page reaches this object as window.ClientInterface. An interface added this way
        // becomes visible to pages loaded after the call.
        webView.addJavascriptInterface(i, INTERFACE_NAME);
        // Replaces any WebChromeClient already set on this WebView.
        webView.setWebChromeClient(i.new WebConsoleClient());
        return i;
    }
    
    public void callJavaScriptCallback(String callback){
    	callJavaScriptCallback(callback, null);
    }
    
    /**
     * WebView.loadUrl must run on the UI thread, which is why the GetViewportSize branch of
     * handleCommand posts its call through runOnUiThread.
     */
    public void callJavaScriptCallback(String callback, String jsonParams) {
    	Log.d(logTag, "callJavaScriptCallback: "+ callback);
        String callbackLiteral = toJavaScriptString(callback);
        // jsonParams is inserted as is, so it must already be a valid JavaScript expression, such
        // as the output of getScreenParamsDictionary. Only the callback name is escaped.
        if (jsonParams == null){
	        this.webView.loadUrl(callbackScript+"("+callbackLiteral+")");
        } else {
        	Log.d(logTag, "callJavaScriptCallback: " + jsonParams);
        	this.webView.loadUrl(callbackScript+"("+callbackLiteral+","+jsonParams+")");
        }
    }
    
    private static String toJavaScriptString(String value) {
    	String s = String.valueOf(value);
    	StringBuilder sb = new StringBuilder(s.length() + 2);
    	sb.append('"');
    	for (int k = 0; k < s.length(); k++) {
    		char c = s.charAt(k);
    		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.') {
    			sb.append(c);
    		} else {
    			sb.append(String.format("\\u%04x", (int) c));
    		}
    	}
    	sb.append('"');
    	return sb.toString();
    }
    
    public String getScreenParams(){
    	refreshScreenMetrics();
    	// Example output shape: &density=2.0&screenWidth=720&screenHeight=1184&physicalSize=
    	// followed by screenSize's toString.
    	return "&density="+density+"&screenWidth="+screenWidth+"&screenHeight="+screenHeight+"&physicalSize="+screenSize;
    }
    
    public String getScreenParamsDictionary(){
    	refreshScreenMetrics();
    	// Builds a JavaScript object literal with single quotes, not strict JSON. It works here
    	// because callJavaScriptCallback evaluates it as script.
    	return "{'density':"+density+",'width':"+screenWidth+",'height':"+screenHeight+",'physicalSize':"+screenSize+"}";
    }

    public void handleClickThrough(JSONObject obj) {
        JSIntefaceMessage message = new JSIntefaceMessage();
        // The message carries no data; the what code alone tells the handler a click-through
        // happened.
        sendMessage(message, CLICK_THROUGH);
    }

    /**
     * Called by page script on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void handleCommand(String cmd, String options) {
        Log.d(logTag, "cmd:" + cmd + "\noptions: " + options);
        try {
            // Options are parsed before the command name is checked, so every command, even stop,
            // needs valid JSON object text. For example, ("stop", "") only logs the parse failure
            // and the activity stays open.
            JSONObject obj = new JSONObject(options);
            // Command names are matched case-sensitively, except APFacebookAskForToken and tweet,
            // which ignore case. Unmatched names do nothing.
            if ("tellAfriend".equals(cmd)) {
            	JSIntefaceMessage data = new JSIntefaceMessage();
                data.subject = obj.getString("subject");
                data.body = obj.getString("body");
                sendMessage(data, TELL_A_FRIEND);
            } else if ("post_notification".equals(cmd)) {
                String action = obj.getString("notification_name");
                if ("APEPGViewOpenExternalURLNotification".equals(action)) {
                    String url = obj.getString("APEPGURLPathKey");
                    if (!StringUtil.isEmpty(url)) {
                    	OSUtil.launchBrowswer(activity, url);
                    }
                    Map<String, String> eventLogData = new HashMap<String, String>();
                    eventLogData.put("URL Path", url);
                    AnalyticsAgentUtil.logEvent("External URL Opened", eventLogData);
                } else if ("APEPGViewOpenWebViewNotification".equals(action)) {
                    String url = obj.getString("APEPGURLPathKey");
                    boolean portrait = obj.getBoolean("APEPGViewOpenWebViewPortraitKey");
                    Intent i = new Intent(activity, OrientedWebView.class);
                    i.putExtra("url", url);
                    i.putExtra("orientation", portrait);
                    activity.startActivity(i);
                    AnalyticsAgentUtil.logEvent("Native Webview Displayed");
                } else if ("APFacebookOpenFeedNotification".equals(action)) {
                	JSIntefaceMessage data = new JSIntefaceMessage();
                    data.name = obj.getString("name");
                    data.description = obj.getString("description");
                    data.caption = obj.getString("caption");
                    data.link = obj.getString("link");
                    data.picture = obj.getString("picture");
                    sendMessage(data, OPEN_FACEBOOK);
                    AnalyticsAgentUtil.logEvent("Facebook Dialog Displayed");
                } else if ("APFavoriteDidAddNotification".equals(action)) {
                	JSIntefaceMessage data = new JSIntefaceMessage();
                	data.isAdded = true;
                    sendMessage(data, TOGGLE_FAVORITES);
                } else if ("APFavoriteDidRemoveNotification".equals(action)) {
                	JSIntefaceMessage data = new JSIntefaceMessage();
                	data.isAdded = false;
                    sendMessage(data, TOGGLE_FAVORITES);
                } else if("APEPGViewSwitchChannelNotification".equals(action)) {
                	; // no operation
                } else if ("APEPGViewShowViewNotification".equals(action)) {
                	; // no operation
                } else if ("APShowMessageComposerNotification".equals(action)) {
                	handleSMS(obj);
                }
            } else if ("stop".equals(cmd)) {
            	// Finishes the hosting activity at once, from the JavaScript thread.
            	activity.finish();
            } else if("reloadVideo".equals(cmd)) {
            	
            } else if ("setEPGFrame".equals(cmd)) {
                handleSetEpgFrame(obj);
            } else if ("alert".equals(cmd)) {
                handleAlert(obj);
            } else if ("GetViewportSize".equals(cmd)) {
                // Captured as final so the UI-thread runnable can read it.
                final String callback = obj.getString("callback");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        callJavaScriptCallback(callback, getScreenParamsDictionary());
                    }
                });
            } else if ("androidClickThrough".equals(cmd)) {
                handleClickThrough(obj);
            } else if ("APFacebookAskForToken".equalsIgnoreCase(cmd)) {
            	JSIntefaceMessage data = new JSIntefaceMessage();
                data.forced = Boolean.valueOf(obj.getString("forced"));
            	data.callback = obj.getString("callback_name");
            	sendMessage(data, GET_FB_TOKEN);
            } else if ("tweet".equalsIgnoreCase(cmd)) {
        		String bodyWithoutURL = obj.getString("body");
        		String url = obj.getString("url");
        		String body = StringUtil.isEmpty(url) ? bodyWithoutURL :
        						bodyWithoutURL + " " + url;
        		JSIntefaceMessage data = new JSIntefaceMessage();
        		data.originalTweet = body;
        		sendMessage(data, TWEET);
        	}

        } catch (JSONException e) {
            // Any missing key or malformed options lands here, and the whole command is dropped
            // after this warning.
            Log.w(getClass().getSimpleName(), String.format("Failed to parse cmd:%s\n options: %s", cmd, options));
        }
    }

	public void handleFBTokenRequest(String cmd, String callbackName,
			boolean forced, String[] permissions) {
		String separator = ",";
		// Permissions are joined with commas, for example {"email","user_likes"} becomes
		// "email,user_likes", and handed to FBTokenCallback with the callback name and cmd so the
		// token result can be returned to the page.
		String fbPermission = StringUtil.fromArray(permissions, separator);
		FacebookUtil.getFBToken(cmd, activity, forced,
				new FBTokenCallback(this, callbackName, fbPermission, cmd),
				permissions);
	}
	
	public void handleSMS(JSONObject obj) throws JSONException{
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);  
        // A missing key throws JSONException to the caller, while an empty value just leaves that
        // extra unset.
        String recipients = obj.getString("recipients");
        if (!StringUtil.isEmpty(recipients)){
        	// Example: "555,666" becomes "555;666".
        	recipients = recipients.replaceAll(",", ";");
        	sendIntent.putExtra("address",recipients);    
        }
        String body = obj.getString("body");
        if (!StringUtil.isEmpty(body)){
        	sendIntent.putExtra("sms_body", body); 
        }
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Analytics is logged only when the composer starts. A failure such as no app handling the
        // intent is caught and logged, so the page gets no error.
        try {
			activity.startActivity(sendIntent);  
            AnalyticsAgentUtil.logEvent("SMS Message Sent");
		} catch (Throwable t) {
			Log.w(getClass().getSimpleName(), String.format("Failed to open SMS options: %s", obj));
		}
	}
	
}
