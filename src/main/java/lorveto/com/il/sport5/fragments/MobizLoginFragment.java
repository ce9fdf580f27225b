/*
 * Shows a full-screen dialog that hosts a WebView supplied by the host for login, sign-up and
 * profile pages. The host hands the WebView over through setMobizView or setMobizAfterLoadFragment
 * and can seed the history with setStartingUrl, and the host activity must implement
 * MobizFragmentListener. Every navigation passes through MyWebViewClient, which records html pages
 * in mWebViewHistory, sends video and mail links to UrlNavigationManager, and opens PDFs through
 * an embedded viewer. The back button and the dialog's back key walk that history and close the
 * dialog once it runs out. Google and Facebook sign-in requests from the page go to the sign-in
 * utilities, and the resulting tokens are returned to the page by calling its JavaScript
 * functions.
 */
package lorveto.com.il.sport5.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentMobizLoginFragmentBinding;
import lorveto.com.il.sport5.interfaces.SignInListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.FacebookLogInUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.GoogleSignInUtils;
import lorveto.com.il.sport5.utils.NetworkUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsElementClickValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.cambium.widgetandroid.app.MobizFacebookLogin;
import sdk.com.cambium.widgetandroid.app.MobizGoogleLogin;

public class MobizLoginFragment extends DialogFragment implements View.OnClickListener, MobizGoogleLogin,
        MobizFacebookLogin, SignInListener {
    // region Constants
    public static final String TAG = "MobizLoginFragment";
    private static final String URL_SIGN_UP = "signUp.html?ConnectionType=1";
    /**
     * These constants are matched as substrings of full URLs with contains or endsWith, not
     * compared for equality.
     */
    private static final String URL_FACEBOOK = "m.facebook";
    private static final String URL_VIDEO = "m3u8";
    private static final String URL_SUBSCRIBER_INACTIVE = "subscriber-inactive";
    private static final String URL_5MOBILE_HTML = "5mobile.html";
    private static final String URL_PROFILE = "profile.html";
    /**
     * This is matched against a lower-cased URL, so it has to stay lower case or the offline check
     * in MyWebViewClient never fires.
     */
    private static final String URL_PROFILE_LOGOUT  = "profile.html#logout";
    private static final String URL_LOGIN = "login";
    private static final String SEND_MAIL_URL = "mailto:";
    /**
     * Request code that links the startActivityForResult call in googleSignInIntent to the branch
     * in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    // endregion

    // region Private fields
    private MobizFragmentListener mListener;
    /**
     * Created in onCreate, or created lazily in setMobizAfterLoadFragment if that runs first.
     */
    private MyWebViewClient mClient;
    /**
     * The WebView is not inflated here; the host supplies it, and onDismiss destroys it and sets
     * this field to null.
     */
    private WebView mMobizWebView;
    private FragmentMobizLoginFragmentBinding mBinding;
    private Context mContext;
    /**
     * Visited html pages in order, with the current page last; back navigation pops from the end.
     * Either setStartingUrl or onCreate may create it first, which is why both check for null.
     */
    private List<String> mWebViewHistory;
    private UrlNavigationManager mUrlNavigationManager;
    private GoogleSignInUtils mGoogleSignInUtils;
    private FacebookLogInUtils mFacebookLogInUtils;
    // endregion

    public interface MobizFragmentListener {
        /**
         * Called from onStart each time the dialog becomes visible.
         */
        void mobizOpened();

        /**
         * Passed true when the header logo is tapped and false when back navigation runs out of
         * history.
         */
        void mobizClosed(boolean finishActivity);

        void resetMobiz();
    }

    /**
     * Bound to the page as "jsInterface". sendEvent parses eventProperties as a JSON object and
     * copies each key into a Bundle as a string; malformed JSON is only logged.
     */
    private static class JSInterface {
        @JavascriptInterface
        public void sendEvent(String eventType, String eventProperties) {
            try {
                S5Logger.i("sending analytics event",FlowTag.MOBIZ);
                JSONObject jsonEventProperties = new JSONObject(eventProperties);
                Bundle bundleEventProperties = new Bundle();
                for (Iterator<String> iter = jsonEventProperties.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    bundleEventProperties.putString(key, jsonEventProperties.getString(key));
                }
            } catch (JSONException e) {
                S5Logger.e(e);
            }
        }
    }

    public static MobizLoginFragment newInstance() {
        return new MobizLoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        S5Logger.i("view is attached",FlowTag.MOBIZ);
        try {
            mContext = context;
            // If the host does not implement MobizFragmentListener, the ClassCastException is only
            // logged and mListener stays null, while mContext is still set.
            mListener = (MobizFragmentListener) context;
        } catch (ClassCastException e) {
            S5Logger.e(e,FlowTag.MOBIZ);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the dialog is resized to fill the screen here rather
        // than in onCreate.
        mListener.mobizOpened();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            S5Logger.i("setting mobiz width and height",FlowTag.MOBIZ);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S5Logger.i("fragment created",FlowTag.MOBIZ);
        // setStyle has to run before the dialog is created in onCreateDialog, or the style does
        // not apply.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.MobizStyle);
        mClient = new MyWebViewClient();
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        if (mWebViewHistory == null) {
            mWebViewHistory = new ArrayList<>();
        }
        mGoogleSignInUtils = GoogleSignInUtils.getInstance();
        // mContext is already set, because onAttach runs before onCreate.
        mGoogleSignInUtils.initGoogleSignIn(mContext);
        mGoogleSignInUtils.setListener(this);
        mFacebookLogInUtils = FacebookLogInUtils.getInstance();
        mFacebookLogInUtils.initializeFacebookLogIn();
        mFacebookLogInUtils.setListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {
            S5Logger.i("returning custom dialog",FlowTag.MOBIZ);
            // Overrides the back key so it steps back through the page history instead of closing
            // the dialog straight away.
            return new Dialog(getActivity(), this.getTheme()) {
                @Override
                public void onBackPressed() {
                    S5Logger.i("attempting to nav back",FlowTag.MOBIZ);
                    mobizViewNavBack();
                }
            };
        }
        S5Logger.i("returning dialog from super call",FlowTag.MOBIZ);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        S5Logger.i("view created",FlowTag.MOBIZ);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        mBinding = FragmentMobizLoginFragmentBinding.inflate(inflater, container, false);

        // The WebView may still be null here; in that case setMobizAfterLoadFragment adds it to
        // the frame later.
        if (mMobizWebView != null) {
            S5Logger.i("configuring web view",FlowTag.MOBIZ);
            mMobizWebView.setBackgroundColor(0x00000000);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMobizWebView.setLayoutParams(rl);

            // Removing it from this frame first keeps it from being added twice. Removing it from
            // any other parent is needed because addView throws when the child already has a
            // parent.
            mBinding.mainFrameLayout.removeView(mMobizWebView);
            // Remove mMobizWebView from its previous parent, if there is one.
            if (mMobizWebView.getParent() != null) {
                ((ViewGroup) mMobizWebView.getParent()).removeView(mMobizWebView);
            }
            mBinding.mainFrameLayout.addView(mMobizWebView);
            mBinding.mainFrameLayout.invalidate();
        }
        mBinding.back.setOnClickListener(this);
        mBinding.ivHeaderLogo.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            S5Logger.i("handling result from google",FlowTag.MOBIZ);
            // The RC_SIGN_IN result is parsed with the Google sign-in API and passed to
            // GoogleSignInUtils; other request codes are ignored.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            mGoogleSignInUtils.handleSignInResult(result);
        }
    }

    /**
     * Returns true for every URL, so the WebView never navigates on its own. Each page the user
     * reaches goes through handleUrlHistory first and is then loaded here or handed off.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Logging out needs the network: when offline, the banner slides in and the navigation
            // is cancelled.
            if (url.toLowerCase().contains(URL_PROFILE_LOGOUT) && !NetworkUtils.getInstance().isNetworkAvailable()) {
                showNoNetworkMessage();
                return true;
            }

            S5Logger.i("loading new url",FlowTag.MOBIZ);
            S5Logger.d("URL : %s " + url, FlowTag.MOBIZ);
            MobizLoginFragment.this.handleUrlHistory(url);
            // m3u8 streams and mailto links leave the WebView through UrlNavigationManager. Any
            // other URL ending in .pdf is rewritten by checkIfPdfUrl, and the rest load as they
            // are.
            if (!url.contains(URL_VIDEO) && !url.contains(SEND_MAIL_URL)) {
                if (url.endsWith(".pdf")) {
                    S5Logger.i("pdf link",FlowTag.MOBIZ);
                    url = checkIfPdfUrl(url);
                }
                S5Logger.i("loading new link",FlowTag.MOBIZ);
                view.loadUrl(url);
            } else {
                S5Logger.i("video/ mail link",FlowTag.MOBIZ);
                UrlType urlType = new UrlType(Type.UNIDENTIFIED_URL, url);
                mUrlNavigationManager.handleUrl(
                        MobizLoginFragment.this.getContext(),
                        urlType,
                        true,
                        false);
            }
          return true;
        }
    }

    /**
     * Turns a URL ending in .pdf into an embedded-viewer URL with the original as its url
     * parameter; for example, a.com/x.pdf becomes the viewer address with url=a.com/x.pdf and
     * embedded=true. Any other URL comes back unchanged.
     */
    private String checkIfPdfUrl(String pdfUrl){
        if(pdfUrl.endsWith(".pdf")) {
            return "https://docs.google.com/viewer?url=" + pdfUrl + "&embedded=true";
        }
        else{
            return pdfUrl;
        }
    }

    /**
     * Only URLs that contain "html" and are neither video nor Facebook affect history. A profile
     * or subscriber page drops every entry containing "login", so back can no longer reach the
     * login page. Subscriber-inactive and 5mobile pages are never recorded. For example, going to
     * a/profile.html with history [a/login.html] leaves [a/profile.html]. The "html" check is
     * case-sensitive, while the profile and subscriber checks are not.
     */
    private void handleUrlHistory(String url) {
        S5Logger.d("MobizLoginFragment.handleUrlHistory() -> " +
                "Mobiz loading new url = %s " + url, FlowTag.MOBIZ);
        if (!url.contains(URL_VIDEO) && !url.contains(URL_FACEBOOK)) {
            if (url.contains("html")) {
                S5Logger.i("not a facebook or video link",FlowTag.MOBIZ);
                if (url.toLowerCase().contains("profile") ||
                        url.toLowerCase().contains("subscriber")) {
                    S5Logger.i("removing url to history",FlowTag.MOBIZ);
                    removeUrlFromHistory(URL_LOGIN);
                }

                if (url.toLowerCase().contains(URL_SUBSCRIBER_INACTIVE) ||
                        url.contains(URL_5MOBILE_HTML)) {
                    // Do not add url to history.
                } else {
                    S5Logger.i("adding url to history",FlowTag.MOBIZ);
                    addUrlToHistory(url);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        S5Logger.i("view is detached clearing history",FlowTag.MOBIZ);
        // Clearing the history on detach means the next time the dialog is shown it starts from
        // whatever setStartingUrl seeds.
        mWebViewHistory.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        S5Logger.i("disconnecting google client",FlowTag.MOBIZ);
        // Uses mContext from onAttach to disconnect the Google client that onCreate set up.
        mGoogleSignInUtils.disconnect(mContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pops the last entry from the navigation manager's own history, not from mWebViewHistory.
        UrlNavigationManager.getInstance().removeLastUrlFromHistory();
        // destroy the web view
        if(mMobizWebView != null){
            S5Logger.i("destroying mobiz web view",FlowTag.MOBIZ,FlowTag.DESTROY_WEB_VIEWS);
            // The WebView is destroyed and the field set to null, so the host must supply a new
            // one through setMobizView or setMobizAfterLoadFragment before the dialog is shown
            // again.
            mMobizWebView.destroy();
            mMobizWebView = null;
        }
        if (getActivity() != null) {
            S5Logger.i("resetting mobiz activity",FlowTag.MOBIZ);
            ((MainActivity) getActivity()).resetMobizActivity();
        }
        mListener.resetMobiz();
    }

    @Override
    public void onClick(View v) {
        String clickValueAction = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_NAVIGATE.toString();
        // Tapping the logo sends an analytics event and tells the host to finish with
        // finishActivity true, then dismisses without any back navigation.
        if (v.getId() == R.id.ivHeaderLogo) {
            String element = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_LOGO.toString();
            AnalyticsUtils.sendElementClickEvent(mContext, AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(), AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_TOP.toString(), element, element, element, clickValueAction, "logo_btn");

            mListener.mobizClosed(true);
            // no nav back on logo clicked
            // dismiss after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 500);

        } else if (v.getId() == R.id.back) {
            // The back button sends its own analytics event and action, then follows the same path
            // as the dialog's back key.
            String element = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_HEADER_BACK.toString();
            clickValueAction = AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_ACTION_BACK.toString();
            AnalyticsUtils.sendElementClickEvent(mContext, AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_PURPOSE_NAVIGATION.toString(), AnalyticsElementClickValues.CLICK_ELEMENT_VALUE_POSITION_TOP.toString(), element, element, element, clickValueAction, "back_btn");

            mobizViewNavBack();
        }
    }

    @Override
    public void googleSignIn() {
        S5Logger.i("Mobiz google sign in");
        mGoogleSignInUtils.googleSignIn();
    }

    @Override
    public void googlesSignInResult(String token) {
        S5Logger.i("signed in with google");
        // The token is placed inside a single-quoted JavaScript string and passed to the page's
        // googleLoginCallback.
        this.mMobizWebView.loadUrl("javascript:googleLoginCallback('" + token + "')");
    }

    @Override
    public void googleSignInIntent(Intent signInIntent) {
        S5Logger.i("opening google signIn intent",FlowTag.MOBIZ);
        // The result comes back to onActivityResult with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void googleSignOut() {
        S5Logger.i("Mobiz google sign out");
        mGoogleSignInUtils.googleSignOut();
    }

    /**
     * Drops every history entry containing "profile", so back no longer returns to the signed-in
     * profile page.
     */
    public void googleLogOut() {
        S5Logger.i("removing profile url from history",FlowTag.MOBIZ);
        removeUrlFromHistory("profile");
    }

    @Override
    public void facebookLogIn() {
        S5Logger.i("Mobiz facebook log in");
        mFacebookLogInUtils.logIn(mContext, this);
    }

    @Override
    public void facebookSignInResult(String token) {
        S5Logger.i("signed in with facebook");
        // Like the Google callback, this passes the token to the page's facebookLoginCallback as a
        // single-quoted string.
        this.mMobizWebView.loadUrl("javascript:facebookLoginCallback('" + token + "')");
    }

    @Override
    public void facebookLogOut() {
        S5Logger.i("Mobiz facebook log out");
        mFacebookLogInUtils.logOut();
    }

    @Override
    public void signInFailed() {
        S5Logger.e(new Exception("Google sign in Failed"),FlowTag.MOBIZ);
        // On failure, only the page's loader is hidden; the page is not otherwise notified.
        this.mMobizWebView.loadUrl("javascript:hideLoader()");
    }

    /**
     * Goes back only when there are at least two entries and the current page is not profile.html.
     * Otherwise it closes the dialog. For example, [a/login.html, a/signUp.html] drops signUp and
     * loads login; a second back then finds one entry and closes.
     */
    private void mobizViewNavBack() {
        if (mWebViewHistory.size() > 1 && !mWebViewHistory.get(mWebViewHistory.size() - 1).contains(URL_PROFILE)) {
            S5Logger.i("navigating back",FlowTag.MOBIZ);
            final String navBackUrl = mWebViewHistory.get(mWebViewHistory.size() - 2);
            mWebViewHistory.remove(mWebViewHistory.size() - 1);
            mMobizWebView.loadUrl(navBackUrl);
        } else {
            S5Logger.i("dismissing mobiz", FlowTag.MOBIZ);
            mListener.mobizClosed(false);
            // dismiss after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 500);
        }
    }

    /**
     * Loops over a copy so that removing from mWebViewHistory does not break the iteration. Every
     * entry that contains the given text as a substring is removed, not just exact matches.
     */
    private void removeUrlFromHistory(String url) {
        List<String> temp = new ArrayList<>(mWebViewHistory);
        for (String historyUrl : temp) {
            if (historyUrl.contains(url)) {
                mWebViewHistory.remove(historyUrl);
                S5Logger.d("MobizLoginFragment.removeUrlFromHistory() -> Mobiz remove url from history" + " url : " + historyUrl + " history count : " + mWebViewHistory.size());
            }
        }
    }

    /**
     * Skips the URL when any stored entry contains it. For example, with [a/login.html,
     * a/signUp.html], going back to a/login.html adds nothing and signUp stays last.
     */
    private void addUrlToHistory(String url) {
        boolean add = true;
        for (String url1 : mWebViewHistory) {
            if (url1.contains(url)) {
                add = false;
                S5Logger.i("url is already in history",FlowTag.MOBIZ);
            }
        }
        if (add) {
            mWebViewHistory.add(url);
            S5Logger.d("Mobiz add url to history" + " url : " + url + " history count : " + mWebViewHistory.size(),FlowTag.MOBIZ);
        }
    }

    /**
     * Only stores the view; the client and JavaScript interface are not attached here, and
     * onCreateView places the view in the frame.
     */
    public void setMobizView(WebView mobizView) {
        this.mMobizWebView = mobizView;
    }

    /**
     * Can run before onCreate, so the list is created here if needed. The starting URL goes
     * through the same filters as navigated URLs.
     */
    public void setStartingUrl(String startingUrl) {
        S5Logger.i("setting start url",FlowTag.MOBIZ);
        if (mWebViewHistory == null) {
            mWebViewHistory = new ArrayList<>();
        }
        handleUrlHistory(startingUrl);
    }

    @Override
    public void liveShowLink(String liveUrl) {
        if (liveUrl.contains(URL_VIDEO)) {
            S5Logger.d("Live Url -> %s " + liveUrl,FlowTag.MOBIZ);
            UrlType urlType = new UrlType(Type.UNIDENTIFIED_URL, liveUrl);
            mUrlNavigationManager.handleUrl(getContext(), urlType, true, false);
        }
    }

    /**
     * Attaches the client and JavaScript interface, and adds the view to the frame right away if
     * the fragment's view already exists. Otherwise onCreateView adds it.
     */
    public void setMobizAfterLoadFragment(WebView mobizView){
        S5Logger.i("setting mobiz after load fragment",FlowTag.MOBIZ);
        this.mMobizWebView = mobizView;
        if (mClient == null) {
            mClient = new MyWebViewClient();
        }
        this.mMobizWebView.setWebViewClient(mClient);
        // Pages call window.jsInterface.sendEvent through this name.
        this.mMobizWebView.addJavascriptInterface(new JSInterface(), "jsInterface");
        if (this.mMobizWebView != null && mBinding != null) {
            this.mMobizWebView.setBackgroundColor(0x00000000);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.mMobizWebView.setLayoutParams(rl);

            mBinding.mainFrameLayout.removeView(this.mMobizWebView);
            // Remove mMobizWebView from its previous parent, if there is one.
            if (this.mMobizWebView.getParent() != null) {
                ((ViewGroup) this.mMobizWebView.getParent()).removeView(this.mMobizWebView);
            }
            mBinding.mainFrameLayout.addView(this.mMobizWebView);
            mBinding.mainFrameLayout.invalidate();
        }
    }

    public void showNoNetworkMessage() {
        // The banner only slides in when it is currently GONE, so repeated offline taps do not
        // stack animations. It slides out after 3000 ms, but the error is logged on every call.
        if (mBinding.mobizNoNetworkFrame.getVisibility() == View.GONE) {
            S5Logger.i("sliding in message",FlowTag.MOBIZ);
            GeneralUtils.getInstance().slideInUpAnimation(mBinding.mobizNoNetworkFrame);
            // use delayed handler to slide out the "no network" message
            new Handler(Looper.getMainLooper()).postDelayed(() -> GeneralUtils.getInstance()
                    .slideOutDownAnimation(mBinding.mobizNoNetworkFrame), 3000);
        }
        S5Logger.e(new Exception("Network not available"),FlowTag.MOBIZ);
    }
}
