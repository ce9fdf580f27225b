/*
 * Hosts a WebView that shows site pages and decides, per navigation, whether the app's
 * UrlNavigationManager or the WebView itself handles a link. A URL starts from the newInstance
 * arguments and gets a chromeless parameter; later loads come through handleUrl, goBack or
 * intercepted link clicks. A private list of visited URLs drives back navigation, and a
 * short-lived single-tap flag set by the touch listener lets shouldOverrideUrlLoading tell user
 * clicks from page-driven loads. The page also talks back through a JavaScript interface, prompt()
 * messages and a file chooser that can add a camera capture. The fragment must be built by
 * newInstance, as onCreate only sets up its state when arguments are present.
 */
package lorveto.com.il.sport5.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentWebViewBinding;
import lorveto.com.il.sport5.interfaces.MenuClosedListener;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.ImplicitIntentSender;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.views.NonLeakingWebView;

import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLWebListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.cambium.widgetandroid.app.InfoUserAndStatusView;
import sdk.com.cambium.widgetandroid.app.MobizConfig;
import sdk.com.lorveto.widgetandroid.app.MobizWidgetListener;
import sdk.com.lorveto.widgetandroid.app.WidgetMessage;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyWebViewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyWebViewFragment extends Fragment implements NonLeakingWebView.NonLeakingWebTouchListener, MenuClosedListener {

    public static final String TAG = "MyWebViewFragment";
    private FragmentWebViewBinding mBinding;

    private static final String ARG_PARAM1 = "param1";
    private MyWebViewClient mClient;
    private UrlNavigationManager mUrlNavigationManager;
    /**
     * Horizontal tolerance in pixels between finger down and up for a touch to count as a tap in
     * onWebViewTouched.
     */
    private float mClickDelta = 10;


    /**
     * URI and file for the current camera capture offer; both are filled in onShowFileChooser and
     * read in the chooser result callback.
     */
    private Uri mCapturedImageURI = null;
    private File mCapturedImageFile;
    private String mUrl = "";
    /**
     * Player parameters last reported by the page through jsInterface.playerParams; attached to
     * intercepted links and cleared by handleUrl.
     */
    private String mPlayerParams;

    /**
     * Routes page link clicks either to the app's navigation manager or back to the WebView, and
     * hides the loading overlay when a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        public MyWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            S5Logger.i("hiding loader after page finished loading");
            // This hides the overlay as soon as the page is done; hideLoaderIn5Seconds hides it
            // anyway if this never fires.
            mBinding.customLoaderLoading.loadingContainer.setVisibility(View.GONE);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            S5Logger.i("navigating to new url", FlowTag.DEEP_LINK_NAVIGATION);
            // mUrlType is reused for each click, so its URL, params and type are overwritten here
            // before checkUrlBranded sets the type for the new URL.
            mUrlType.setUrl(request.getUrl().toString());

            mUrlType.setParams(mPlayerParams);
            mUrlNavigationManager.checkUrlBranded(mUrlType);
            S5Logger.d(mUrlType.getUrl(), FlowTag.DEEP_LINK_NAVIGATION);

            // The app takes over when the user tapped within the last 3 seconds, the target is
            // unbranded, or the load is a redirect; any other load, such as one the page starts on
            // its own, returns false and the WebView loads it.
            if (mSingleDetectOnWebView || mUrlType.getType().equals(Type.UNBRANDED_PAGE) || request.isRedirect()) {

                S5Logger.i("click detected with url", FlowTag.DEEP_LINK_NAVIGATION);
                // The last argument is true for real clicks and false for redirects.
                mUrlNavigationManager.handleUrl(getContext(), mUrlType, !request.isRedirect());
                // The tap is used up here, so the next page-driven load without a fresh tap goes
                // back to the WebView.
                mSingleDetectOnWebView = false;
                stopSingleTapTimer();
                if (mUrlType.getType().equals(Type.BRANDED_PAGE)) {
                    S5Logger.i("link is branded, adding to history", FlowTag.DEEP_LINK_NAVIGATION);
                    // Only branded pages enter the back history, so goBack never returns to an
                    // unbranded page opened this way.
                    mHistoryUrl.add(mUrlType.getUrl());
                    DataUtils.getInstance(getContext()).setCurrentUrlDisplayed(mUrlType.getUrl());
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Shared, mutable description of the page shown; intercepted links, TBL clicks, goBack and
     * handleUrl all rewrite it.
     */
    private UrlType mUrlType;
    /**
     * Back history in visit order; the last entry is the page now on screen, which is why
     * canGoBack needs at least two entries.
     */
    private ArrayList<String> mHistoryUrl;
    /**
     * Event times of the previous and latest finger lifts, compared against DOUBLE_TAP_TIMEOUT.
     */
    private long mLastUp;
    private long mCurrentUp;
    /**
     * True for up to 3 seconds after a tap on the WebView; read and cleared by
     * shouldOverrideUrlLoading.
     */
    private boolean mSingleDetectOnWebView = false;
    private Timer mSingleTapTimer;
    private final long DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    private float mStartX;
    private AdsUtils mAdsUtils;
    private MainActivity mActivity;
    private WebPageCommentsListener mWebPageCommentsListener;
    private MobizWidgetListener mWidgetListener;
    /**
     * Guard that makes scrollToComments ignore repeat calls for 700 ms after it starts a scroll.
     */
    private boolean isScrollingToComments = false;

    /**
     * Exposed to page scripts as JsInterface; WebView calls these methods on its own background
     * thread, not the main thread.
     */
    public class jsInterface {

        @JavascriptInterface
        public void playerParams(String params){
                S5Logger.d(params, FlowTag.FIREBASE_ANALYTIC);
                // Kept so the next intercepted link can pass these parameters on to the navigation
                // manager.
                mPlayerParams = params;
        }

        @JavascriptInterface
        public void GA4Event(String params) {
            S5Logger.d(params, FlowTag.FIREBASE_ANALYTIC);

            JSONObject obj;
            // Malformed JSON from the page is only logged; no event is sent.
            try {
                obj = new JSONObject(params);
                AnalyticsUtils.sendEventFromJson(getContext(), obj);
            } catch (JSONException e) {
                S5Logger.e(e, FlowTag.FIREBASE_ANALYTIC);
            }

        }

        @JavascriptInterface
        public void playItemByUrl(String radioItem) {
            try {
                // Each get throws JSONException when title, url or isLive is missing, so an item
                // lacking any of them is logged and not played.
                JSONObject item = new JSONObject(radioItem);
                item.put("title", item.get("title"));
                item.put("url", item.get("url"));
                item.put("isLive", item.get("isLive"));
                // The whole item JSON travels as the URL string of a radio-stream UrlType.
                UrlType type = new UrlType(Type.VIDEO_STREAM_RADIO_URL, item.toString());
                UrlNavigationManager.getInstance().handleUrl(getContext(),type,true);

            } catch (JSONException e) {
                S5Logger.e(e, FlowTag.RADIO_EMBED_NATIVE_PLAYER);
            }
        }
    }

    public MyWebViewFragment() {
        // Required empty public constructor
    }
    /**
     * Told whether the comments control should show, each time a page is loaded or the view is
     * created.
     */
    public interface WebPageCommentsListener {
        void toggleCommentsVisibility(boolean shouldShow);
    }

    /**
     * Steps back one entry: with history [A, B, C] it loads B and leaves [A, B]; with one entry or
     * none it does nothing.
     */
    public void goBack() {
        if (mHistoryUrl.size() > 1) {
            mUrlType.setType(Type.BACK_HISTORY_URL);
            mUrlType.setUrl(mHistoryUrl.get(mHistoryUrl.size() - 2));
            mHistoryUrl.remove(mHistoryUrl.size() - 1);
            // The navigation manager is told about the back step before the WebView loads the URL
            // itself.
            mUrlNavigationManager.handleUrl(getContext(), mUrlType, false);
            S5Logger.i("attempting to show interstitial", FlowTag.DEEP_LINK_NAVIGATION);
            // Going back also counts toward interstitial ads for the restored URL.
            mAdsUtils.setInterstitialAdsCounter(getContext(), mUrlType.getUrl());
            S5Logger.i("loading last Url");
            mBinding.webViewFragment.loadUrl(mUrlType.getUrl());
            if (mWebPageCommentsListener != null) {
                mWebPageCommentsListener.toggleCommentsVisibility(mUrlNavigationManager.checkHasComments(mUrlType));
            }
        }
    }

    public WebView getWebView() {
        return mBinding.webViewFragment;
    }
    public boolean canGoBack() {
        return mHistoryUrl.size() > 1;
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }

    /**
     * JavaScript and DOM storage are on because the pages and the JsInterface bridge depend on
     * scripts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        mBinding.webViewFragment.getSettings().setJavaScriptEnabled(true);

        mBinding.webViewFragment.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mBinding.webViewFragment.getSettings().setDomStorageEnabled(true);
        mBinding.webViewFragment.getSettings().setAllowFileAccess(true);
        mBinding.webViewFragment.getSettings().setAllowContentAccess(true);
        mBinding.webViewFragment.getSettings().setBuiltInZoomControls(true);
        mBinding.webViewFragment.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mBinding.webViewFragment.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mBinding.webViewFragment.getSettings().setUseWideViewPort(true);
        mBinding.webViewFragment.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Needs mUrlType and mHistoryUrl from onCreate, so it must run after onCreate; the starting
     * URL becomes the first history entry.
     */
    private void initWebView() {
        configureWebSettings();

        mClient = new MyWebViewClient();
        mBinding.webViewFragment.addJavascriptInterface(new jsInterface(), "JsInterface");
        mBinding.webViewFragment.setWebViewClient(mClient);
        mBinding.webViewFragment.setWebChromeClient(new WebChromeClient() {

            // The page's prompt() calls carry widget messages; the prompt is always confirmed and
            // true returned, so no dialog is ever shown.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                WidgetMessage widgetMessageData = null;
                try {
                    widgetMessageData = new WidgetMessage(message);
                    // The user status is stored globally whenever parsing succeeds, even when no
                    // listener is registered.
                    MobizConfig.getInstance().setUserStatus(widgetMessageData.getUserStatus());
                } catch (JSONException e) {
                    S5Logger.e(e);
                }
                if (widgetMessageData != null) {
                    if (mWidgetListener != null) {
                        // Only login states or a close-button action are passed on to the widget
                        // listener.
                        if (widgetMessageData.getState().equals("login") || widgetMessageData.getAction().equals("closeBtn")) {
                            InfoUserAndStatusView infoUserAndStatusView = new InfoUserAndStatusView(widgetMessageData.getFirstName(),
                                    widgetMessageData.getLastName(),
                                    widgetMessageData.getUserImag(),
                                    widgetMessageData.getUserStatus(),
                                    widgetMessageData.getAction());
                            mWidgetListener.widgetListener(infoUserAndStatusView);
                        }
                    }
                }
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // Without permissions the request is started and false returned, telling the
                // WebView this code will not answer the callback; the user has to open the chooser
                // again once access is granted.
                if (!hasStorageAndCameraPermission()) {
                    S5Logger.i("does not have permissions", FlowTag.WEB_VIEW_FILE_CHOOSER);
                    requestPermissions();
                    return false;
                } else {
                    S5Logger.i("already have permissions", FlowTag.WEB_VIEW_FILE_CHOOSER);
                }

                // Cleared first so a capture URI from an earlier chooser is not reused for this
                // one.
                mCapturedImageURI = null;
                Intent intent = fileChooserParams.createIntent();
                intent = Intent.createChooser(intent, "Image Chooser");
                String[] acceptTypes = fileChooserParams.getAcceptTypes();

                if (acceptTypes != null && acceptTypes.length > 0) {
                    try {
                        for (String acceptType : acceptTypes) {
                            if (acceptType.contains("image/*")) {
                                S5Logger.i("acceptTypes has image/* , adding camera intent", FlowTag.WEB_VIEW_FILE_CHOOSER);
                                // Captures go to a Sport5Camera folder under the app's external
                                // pictures directory, named IMG_ plus the current millisecond time
                                // with a .jpg suffix.
                                File path = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                        "Sport5Camera");
                                boolean res = path.exists();
                                if (!res) {
                                    try {
                                        //Then create it
                                        res = path.mkdirs();
                                        S5Logger.i("creating new folder", FlowTag.WEB_VIEW_FILE_CHOOSER);
                                    } catch (SecurityException e) {
                                        S5Logger.e(e, FlowTag.WEB_VIEW_FILE_CHOOSER);
                                        res = false;
                                    }
                                }
                                // When the folder can't be made, the chooser still opens, just
                                // without the camera option.
                                if (res) {
                                    mCapturedImageFile = new File(path + File.separator + "IMG_"
                                            + System.currentTimeMillis() + ".jpg");
                                    // The camera app writes through the app's FileProvider, as a
                                    // file:// URI may not leave the app.
                                    mCapturedImageURI = FileProvider.getUriForFile(requireContext(),
                                            requireContext().getPackageName() + ".fileprovider", mCapturedImageFile);

                                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

                                }
                                break;
                            }
                        }
                    } catch (NullPointerException e) {
                        S5Logger.e(e, FlowTag.WEB_VIEW_FILE_CHOOSER);
                    }
                }

                ImplicitIntentSender.getInstance().launchIntentForResult(intent,
                        uri -> {
                            S5Logger.i("launchIntentForResult callback -> uri", FlowTag.WEB_VIEW_FILE_CHOOSER);
                            // A camera capture writes to the file given in EXTRA_OUTPUT and may
                            // return no URI, so the stored camera URI is used instead. That field
                            // is reset each time the chooser opens and used only once the camera
                            // has written to it; null is passed when nothing was picked.
                            Uri result = uri != null ? uri : (mCapturedImageURI != null
                                    && mCapturedImageFile.length() > 0 ? mCapturedImageURI : null);
                            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                        });

                // Returning true promises that filePathCallback is answered, which the result
                // callback above always does, with null when nothing was picked.
                return true;
            }
        });

        // Touch events reach onWebViewTouched, which sets the single-tap flag used by
        // MyWebViewClient.
        mBinding.webViewFragment.setOnWebViewTouchListener(this);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mBinding.webViewFragment, true);
        mHistoryUrl.add(mUrlType.getUrl());
        DataUtils.getInstance(getContext()).setCurrentUrlDisplayed(mUrlType.getUrl());
        // The TBL page is built on the WebView before the first URL is loaded into it.
        configTBLWebPage();
        mBinding.webViewFragment.loadUrl(mUrlType.getUrl());

        S5Logger.i("loaded initial web view url", FlowTag.DEEP_LINK_NAVIGATION);
        S5Logger.d(mUrlType.getUrl(), FlowTag.DEEP_LINK_NAVIGATION);
    }

    private void configTBLWebPage() {
        S5Logger.i("configuring tbl page", FlowTag.TBL_CLASSIC);
        // For organic items the app handles the URL, adds it to history and returns false; any
        // other item returns true with no further action here.
        Taboola.getWebPage().build(mBinding.webViewFragment, new TBLWebListener() {

            @Override
            public boolean onItemClick(String placement,
                                       String clickId,
                                       String itemUrl,
                                       boolean organic,
                                       @Nullable String extraData) {
                if (organic) {
                    S5Logger.i("tbl item is organic", FlowTag.TBL_CLASSIC);
                    mUrlType.setUrl(itemUrl);
                    // The URL is checked for an app custom page parameter, which may change
                    // mUrlType before it is handled.
                    mUrlNavigationManager.checkAppCustomPageParam(mUrlType);
                    mUrlNavigationManager.handleUrl(getContext(), mUrlType, true);
                    mHistoryUrl.add(mUrlType.getUrl());
                    return false;
                } else {
                    S5Logger.i("handling non organic tbl click", FlowTag.TBL_CLASSIC);
                    return true;
                }

            }
        }).fetchContent();
    }


    /**
     * On Android 13 and later the camera and READ_MEDIA_IMAGES must both be granted; any exception
     * counts as not granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private boolean hasPhotosAndCameraPermission() {

        boolean hasPermissions = false;
        try {
            S5Logger.i("checking permissions for android 13+", FlowTag.WEB_VIEW_FILE_CHOOSER);
            int unfortunately = ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.CAMERA);
            int readPermission = ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_IMAGES);
            hasPermissions = unfortunately == PackageManager.PERMISSION_GRANTED
                    && readPermission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.WEB_VIEW_FILE_CHOOSER);
        }
        return hasPermissions;

    }

    /**
     * Before Android 13 the camera plus storage read and write permissions are all required; on 13
     * and later it defers to hasPhotosAndCameraPermission.
     */
    private boolean hasStorageAndCameraPermission() {
        boolean hasPermissions = false;
        try {
            S5Logger.i("checking permissions", FlowTag.WEB_VIEW_FILE_CHOOSER);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return hasPhotosAndCameraPermission();
            }
            int unfortunately = ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.CAMERA);
            int readPermission = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            hasPermissions = unfortunately == PackageManager.PERMISSION_GRANTED
                    && readPermission == PackageManager.PERMISSION_GRANTED
                    && writePermission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.WEB_VIEW_FILE_CHOOSER);
        }

        return hasPermissions;
    }


    /**
     * The activity reference is kept only in the instance field, while the UrlType travels in the
     * arguments bundle.
     */
    public static MyWebViewFragment newInstance(MainActivity activity,UrlType param1) {
        MyWebViewFragment fragment = new MyWebViewFragment();
        fragment.mActivity = activity;
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrlNavigationManager = UrlNavigationManager.getInstance();
            // The chromeless parameter is joined with & when a query exists: page?id=7 becomes
            // page?id=7&chromeless=true, and page becomes page?chromeless=true.
            mUrlType = getArguments().getParcelable(ARG_PARAM1);
            if (mUrlType != null) {
                // Request the chromeless version of the page
                String urlWithChromeless = mUrlType.getUrl()
                        + (mUrlType.getUrl().contains("?") ? "&" : "?") + "chromeless=true";
                mUrlType.setUrl(urlWithChromeless);

            }
            // The history list and ads helper exist only when arguments were given; later methods
            // use them without null checks.
            mHistoryUrl = new ArrayList<>();
            mAdsUtils = AdsUtils.getInstance();


        }
        if(mActivity != null){
            // Registers for menu-closed callbacks, whose handler here does nothing.
            mActivity.setMenuClosedListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentWebViewBinding.inflate(inflater, container, false);
        // Schedules the fallback hide each time a view is created, in case onPageFinished never
        // fires.
        hideLoaderIn5Seconds();
        return mBinding.getRoot();
    }

    /**
     * Hides the loading overlay 5000 ms later on the main thread, whether or not the page has
     * finished.
     */
    private void hideLoaderIn5Seconds() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            S5Logger.i("hiding loader after 5 seconds");
            mBinding.customLoaderLoading.loadingContainer.setVisibility(View.GONE);
        }, 5000);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The comments listener can only be informed here if it was set before the view was
        // created.
        initWebView();
        if (mWebPageCommentsListener != null) {
            mWebPageCommentsListener.toggleCommentsVisibility(mUrlNavigationManager.checkHasComments(mUrlType));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a holder must call setWebPageCommentsListener again after the
        // view is recreated.
        mWebPageCommentsListener = null;
        mBinding.webViewFragment.destroy();
    }


    /**
     * Permission results are not handled in this fragment; the request only prepares for the next
     * file chooser attempt. Request code 1 is used on both paths.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionsForAndroid13();
        }else {
            S5Logger.i("requesting permissions for android 12 and under", FlowTag.WEB_VIEW_FILE_CHOOSER);
            String[] permissions = new String[] {
                    android.Manifest.permission.CAMERA ,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            try {
                ActivityCompat.requestPermissions(requireActivity(), permissions, 1);
            } catch (Exception e) {
                S5Logger.e(e, FlowTag.WEB_VIEW_FILE_CHOOSER);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void requestPermissionsForAndroid13() {
        S5Logger.i("requesting permissions for android 13+", FlowTag.WEB_VIEW_FILE_CHOOSER);
        String[] permissions = new String[]{
                android.Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
        };
        try {
            ActivityCompat.requestPermissions(requireActivity(), permissions, 1);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.WEB_VIEW_FILE_CHOOSER);
        }
    }

    /**
     * Replaces any running timer so only the latest tap's 3-second window is in effect.
     */
    private void startSingleTapTimer() {

        S5Logger.i("started timer for single tap", FlowTag.DEEP_LINK_NAVIGATION);
        stopSingleTapTimer();

        final Timer timer = new Timer();
        mSingleTapTimer = timer;
        mSingleTapTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The reset is posted to the main thread and applies only while this timer is
                // still the current one.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A timer cancelled or replaced after it fired no longer matches, so an older
                    // tap cannot clear the flag for a newer one.
                    if (mSingleTapTimer == timer) {
                        S5Logger.i("setting mSingleDetectOnWebView to false", FlowTag.DEEP_LINK_NAVIGATION);
                        mSingleDetectOnWebView = false;
                    }
                });
            }
        }, 3000);

    }

    /**
     * Safe to call repeatedly; a null timer means nothing is pending.
     */
    private void stopSingleTapTimer() {
        if (mSingleTapTimer == null) {
            S5Logger.i("already stopped timer", FlowTag.DEEP_LINK_NAVIGATION);
            return;
        }

        S5Logger.i("stopping the timer", FlowTag.DEEP_LINK_NAVIGATION);
        mSingleTapTimer.cancel();
        mSingleTapTimer = null;

    }

    @Override
    public boolean onWebViewTouched(View view, MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                S5Logger.i("ACTION_DOWN");
                mStartX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                S5Logger.i("ACTION_UP");
                mLastUp = mCurrentUp;
                mCurrentUp = event.getEventTime();

                if (view instanceof WebView) {
                    // Counts as a tap when the finger moved less than mClickDelta sideways: down
                    // at 100 and up at 105 gives 95 < 100 < 115, a tap; up at 112 gives 102 < 100,
                    // no tap.
                    if (event.getX() - mClickDelta < mStartX &&
                            mStartX < event.getX() + mClickDelta) {

                        mSingleDetectOnWebView = true;
                        startSingleTapTimer();

                        // A double tap is only logged; it leaves the flag and timer as set above.
                        if (mCurrentUp - mLastUp < DOUBLE_TAP_TIMEOUT) {
                            S5Logger.i("Double tap");
                        }
                    }

                }

                break;

            }
        }
        return false;
    }

    /**
     * The resource script's result string is parsed as a boolean; only "true" counts as visible,
     * so any other result goes on to scroll.
     */
    public void scrollToComments() {
        final String javascript = getString(R.string.webview_scroll_to_comments_script);
        mBinding.webViewFragment.evaluateJavascript(javascript, value -> {
            final boolean isCommentsVisible = Boolean.parseBoolean(value);
            if (isCommentsVisible) {
                S5Logger.d("Comments is visible, Returning without doing anything");
                return;
            }

            if (isScrollingToComments) {
                S5Logger.d("Already scrolling to comments, Returning without doing anything");
                return;
            }

            S5Logger.d("Scrolling to comments");
            // addCommentFlow is a function the loaded page must define; its return value is
            // ignored.
            mBinding.webViewFragment.evaluateJavascript("addCommentFlow()", null);
            isScrollingToComments = true;

            // The guard clears after 700 ms on the thread that ran this callback.
            new Handler().postDelayed(() -> {
                isScrollingToComments = false;
                S5Logger.d("is scrolling to comments is now false");
            }, 700);
        });
    }

    public void setWebPageCommentsListener(WebPageCommentsListener listener) {
        mWebPageCommentsListener = listener;
    }

    public void setWidgetListener(MobizWidgetListener widgetListener) {
        mWidgetListener = widgetListener;
    }

    /**
     * Appends the chromeless parameter to the given UrlType itself, so the caller's object changes
     * too.
     */
    public void handleUrl(UrlType urlType, boolean addToHistory, boolean isDeepLink) {
        // Request the chromeless version of the page
        String urlWithChromeless = urlType.getUrl()
                + (urlType.getUrl().contains("?") ? "&" : "?") + "chromeless=true";
        urlType.setUrl(urlWithChromeless);

        S5Logger.i("loading new url", FlowTag.DEEP_LINK_NAVIGATION);
        S5Logger.d(urlType.getUrl(), FlowTag.DEEP_LINK_NAVIGATION);
        // Shows the loading overlay again for the new page, with the 5-second fallback hide.
        mBinding.customLoaderLoading.loadingContainer.setVisibility(View.VISIBLE);
        hideLoaderIn5Seconds();
        // Parameters from the previous page are dropped so they are not attached to links on the
        // new one.
        mPlayerParams = null;
        mUrlType = urlType;
        mBinding.webViewFragment.loadUrl(urlType.getUrl());
        // Callers choose whether this load enters back history; a load without it leaves goBack
        // returning to the page before it.
        if (addToHistory) {
            S5Logger.i("loading new url and adding to history");
            mHistoryUrl.add(urlType.getUrl());
        }else  {
            S5Logger.i("loading new url without adding to history");
        }
        if (mWebPageCommentsListener != null) {
            mWebPageCommentsListener.toggleCommentsVisibility(mUrlNavigationManager.checkHasComments(mUrlType));
        }
        mAdsUtils.setStickyBanners(getContext(),"","","","",
                "",0, urlType.getUrl());
        // Deep-link loads skip the interstitial counter; other loads count toward it.
        if (!isDeepLink) {
            S5Logger.i("attempting to show interstitial isDeepLink = " + isDeepLink, FlowTag.DEEP_LINK_NAVIGATION);
            mAdsUtils.setInterstitialAdsCounter(getContext(), mUrlType.getUrl());
        }
        else {
            S5Logger.i("not showing interstitial isDeepLink = " + isDeepLink, FlowTag.DEEP_LINK_NAVIGATION);
        }
    }

    @Override
    public void onMenuClosed(boolean hasBadgeNotificationOn) {

    }
}
