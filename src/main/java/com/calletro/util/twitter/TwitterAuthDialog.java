/*
 * Shows a title-less dialog with a coloured header and a WebView that opens the request URL given
 * to the constructor. onCreate builds the header, the WebView and a progress dialog, then starts
 * loading. From then on the inner TwitterWebViewClient drives the flow: it shows the progress
 * dialog while pages load and copies each page title into the header. It also checks every
 * navigation for the callback URL. Reaching that URL turns it into a Bundle for onComplete and
 * closes the dialog, a load error goes to onError, and the back key goes to onCancel.
 */
package com.calletro.util.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.util.StringUtil;
import com.calletro.util.exception.APException;

public class TwitterAuthDialog extends Dialog
{
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_CALLBACK_URL = "CALLBACK_URL";

    private static final String LOG_TAG = TwitterAuthDialog.class.getName();

    /**
     * Background colour of the header text view.
     */
    private static int    headerColor = -16737591;
    /**
     * Header padding in pixels on the top, right and bottom; the left side uses 6.
     */
    private static int    headerPadding = 4;
    private static int    unusedOrientation = 2;
    private static String touchMode = "touch";

    private ProgressDialog progressDialog;
    private LinearLayout container;

    private WebView webView;
    private DialogListener listener;

    private String url, callbackUrl;

    private TextView titleView;

    /**
     * Margins in dp taken off the screen width (index 0) and height (index 1); landscape removes
     * less width than portrait, 20 dp against 40.
     */
    private static float[] portraitSizes  = { 40, 60 };
    private static float[] landscapeSizes = { 20, 60 };

    /**
     * One static instance shared by every dialog's WebView, filling the parent in both directions.
     */
    private static FrameLayout.LayoutParams fullLayoutParams =
       new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);


    public TwitterAuthDialog(Context context, String requestUrl, String callbackUrl, DialogListener l)
    {
        super(context);

        // Nothing is loaded here; the URL is only opened once onCreate runs.
        this.url = requestUrl;
        this.listener = l;

        this.callbackUrl = callbackUrl;
        Log.d(LOG_TAG, "Callback url: " + callbackUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Create the progress dialog
        this.progressDialog = new ProgressDialog(this.getContext());
        // Created in onCreate, shown from onPageStarted and hidden again from onPageFinished or
        // onReceivedError.
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.progressDialog.setMessage("Loading...");

        this.container = new LinearLayout(this.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);

        // Requested before addContentView at the end of onCreate, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.titleView = new TextView(this.getContext());

        this.titleView.setText("Twitter");

        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setBackgroundColor(headerColor);
        this.titleView.setPadding(6, headerPadding, headerPadding, headerPadding);
        this.titleView.setCompoundDrawablePadding(6);
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        this.container.addView(this.titleView);

        this.webView = new WebView(this.getContext());

        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        // The client is set before loadUrl, so the first page load already reports to it.
        this.webView.setWebViewClient(new TwitterWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url);
        this.webView.setLayoutParams(fullLayoutParams);

        this.container.addView(this.webView);

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();

        float density = this.getContext().getResources().getDisplayMetrics().density;
        int orientation =  this.getContext().getResources().getConfiguration().orientation;
        float[] dimensions = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? landscapeSizes : portraitSizes;

        // Example in landscape at density 1.5 on a 1280 x 720 screen: 1280 - (int)(30.5) = 1250
        // wide and 720 - (int)(90.5) = 630 high.
        this.addContentView(this.container, new LinearLayout.LayoutParams(
            display.getWidth() - (int) ((dimensions[0] * density) + 0.5F),
            display.getHeight() - (int) ((dimensions[1] * density) + 0.5F)));
    }

    private void addHeader()
    {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.titleView = new TextView(this.getContext());

        this.titleView.setText("Twitter");

        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setBackgroundColor(headerColor);
        this.titleView.setPadding(6, headerPadding, headerPadding, headerPadding);
        this.titleView.setCompoundDrawablePadding(6);
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        this.container.addView(this.titleView);
    }

    private void addWebView()
    {
        this.webView = new WebView(this.getContext());

        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(new TwitterWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url);
        this.webView.setLayoutParams(fullLayoutParams);

        this.container.addView(this.webView);
    }

    @Override
    public void onBackPressed()
    {
        // The default handling cancels the dialog, then the listener hears onCancel; a null
        // listener throws here.
        super.onBackPressed();
        this.listener.onCancel();
    }

    /**
     * The web client calls only onComplete and onError; onCancel comes from the back key.
     */
    public interface DialogListener
    {
        void onCancel();

        void onComplete(Bundle values);

        void onError(APException.APTwitterException error);
    }

    /**
     * A non-static inner class, so it reaches the dialog's private fields through the dialog
     * field.
     */
    final class TwitterWebViewClient extends WebViewClient
    {
        /**
         * The enclosing dialog; every callback goes through it to the progress dialog, header,
         * listener and callback URL.
         */
        private TwitterAuthDialog dialog = TwitterAuthDialog.this;

        /**
         * Only a URL starting with callbackUrl calls onComplete and returns true, which keeps the
         * WebView from loading it. Any other navigation is loaded in the WebView and the dialog
         * stays open.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            Log.d(LOG_TAG, "TwitterWebViewClient - Url a procesar: " + url);

            boolean retVal = false;

            // A null URL counts as ordinary navigation and is loaded normally.
            if (url != null && url.startsWith(dialog.callbackUrl))
            {
              Log.d(LOG_TAG, "TwitterWebViewClient - Callback twitter url : " + url);

               Bundle values = StringUtil.parseUrl(url, dialog.callbackUrl.substring(0, dialog.callbackUrl.indexOf(":")));
              // The listener hears onComplete before the dialog closes.
              dialog.listener.onComplete(values);
              dialog.dismiss();
              retVal = true;
            }
            else
              Log.d(LOG_TAG, "TwitterWebViewClient - loading in dialog: " + url);

            return retVal;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The progress dialog is hidden before the error is reported, and then the auth dialog
            // itself closes, so a failed load ends the flow.
            dialog.progressDialog.dismiss();
            // The message joins error code, description and failing URL with " - " between them.
            dialog.listener.onError(new APException.APTwitterException(new Exception(errorCode +" - " + description + " - " + failingUrl)));
            dialog.dismiss();
        }

        @Override
        public final void onPageStarted(WebView view, final String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            Log.d(LOG_TAG, "TwitterWebViewClient - loading URL: " + url);
            // Shown on every page start, redirects included; onPageFinished or onReceivedError
            // hides it again.
            dialog.progressDialog.show();
        }

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            String title = dialog.webView.getTitle();

            // A null or empty page title leaves the header as it was, starting from the text
            // Twitter.
            if (title != null && title.length() > 0)
                dialog.titleView.setText(title);

            dialog.progressDialog.dismiss();
        }
  }
}
