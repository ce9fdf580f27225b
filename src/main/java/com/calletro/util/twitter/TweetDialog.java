/*
 * Shows a title-less dialog for editing a tweet: onCreate inflates the tweet_dialog layout and
 * sizes it to the screen less an orientation-dependent margin. It then hands this dialog to the
 * send and cancel button listeners and fills the body with the starting text. The caller hears
 * back through TweetDialogListener, whose onCancel also runs when the back key closes the dialog.
 */
package com.calletro.util.twitter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.util.OSUtil;

import unnamed.CancelButtonListener;
import unnamed.TweetButtonListener;

public class TweetDialog extends Dialog
{
    /**
     * Receives the outcome of the dialog; inside this class only onCancel is called, from
     * onBackPressed.
     */
    public interface TweetDialogListener
    {
        void onTweet(String inTweetTxt);
        void onCancel();
    }

    private String          tweetText;
    /**
     * Public and null until onCreate runs; after that it holds the tweet_body view.
     */
    public TextView         bodyView;

    public TweetDialogListener  listener;

    private View            sendButton, cancelButton;


    /**
     * Margins in dp taken off the screen width (index 0) and height (index 1); portrait removes 40
     * dp of width, landscape 60 dp.
     */
    private static float[]  portraitSizes  = { 40, 60 };
    private static float[]  landscapeSizes = { 60, 60 };

    public TweetDialog(Context context, String tweetTxt, TweetDialogListener l)
    {
        super(context);
        // A null text becomes an empty string, so setText in onCreate always gets a non-null
        // value.
        tweetText = (tweetTxt == null) ? "" : tweetTxt;
        listener = l;
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling cancels the dialog before the listener is told; a null
        // listener throws here.
        super.onBackPressed();
        listener.onCancel();
    }

    private View layoutContent()
    {
        View tweetLayout = OSUtil.getLayoutInflater(this.getContext()).inflate(OSUtil.getLayoutResourceIdentifier("tweet_dialog"), null);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        float density = getContext().getResources().getDisplayMetrics().density;
        int orientation = getContext().getResources().getConfiguration().orientation;
        float[] dimensions = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? landscapeSizes : portraitSizes;

        View container = tweetLayout.findViewById(OSUtil.getResourceId("tweet_container"));

        container.setPadding(OSUtil.convertDPToPixels(10), OSUtil.convertDPToPixels(10), OSUtil.convertDPToPixels(10), 0);

        bodyView = (TextView)tweetLayout.findViewById(OSUtil.getResourceId("tweet_body"));

        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            bodyView.setLines(8);
        }

        this.addContentView(tweetLayout, new LinearLayout.LayoutParams(
            display.getWidth() - (int) ((dimensions[0] * density) + 0.5F),
            display.getHeight() - (int) ((dimensions[1] * density) + 0.5F)));

        return tweetLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requested before any content is added, because Android rejects window features requested
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View tweetLayout = OSUtil.getLayoutInflater(this.getContext()).inflate(OSUtil.getLayoutResourceIdentifier("tweet_dialog"), null);

        Display display = getWindow().getWindowManager().getDefaultDisplay();

        float density = getContext().getResources().getDisplayMetrics().density;
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Only ORIENTATION_LANDSCAPE picks landscapeSizes; portrait and any other value use
        // portraitSizes.
        float[] dimensions = (orientation == Configuration.ORIENTATION_LANDSCAPE) ? landscapeSizes : portraitSizes;

        View container = tweetLayout.findViewById(OSUtil.getResourceId("tweet_container"));

        // 10 dp of padding on the left, top and right, none at the bottom.
        container.setPadding(OSUtil.convertDPToPixels(10), OSUtil.convertDPToPixels(10), OSUtil.convertDPToPixels(10), 0);

        bodyView = (TextView)tweetLayout.findViewById(OSUtil.getResourceId("tweet_body"));

        // Only portrait fixes the body at eight lines; in landscape it keeps the height the layout
        // gives it.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            bodyView.setLines(8);
        }

        // Margins go from dp to pixels with rounding: at density 2 on a 720 x 1280 portrait screen
        // the width is 720 - (int)(80.5) = 640 and the height 1280 - (int)(120.5) = 1160.
        this.addContentView(tweetLayout, new LinearLayout.LayoutParams(
            display.getWidth() - (int) ((dimensions[0] * density) + 0.5F),
            display.getHeight() - (int) ((dimensions[1] * density) + 0.5F)));

        // The buttons are looked up on the dialog only after addContentView, since findViewById
        // searches the window's content.
        sendButton = findViewById(OSUtil.getResourceId("tweet_btn"));
        sendButton.setOnClickListener(new TweetButtonListener(this));

        cancelButton = findViewById(OSUtil.getResourceId("cancel_btn"));
        cancelButton.setOnClickListener(new CancelButtonListener(this));

        // Looked up again from the dialog, and the starting text is set last, after both buttons
        // are wired.
        bodyView = (TextView)findViewById(OSUtil.getResourceId("tweet_body"));
        bodyView.setText(tweetText);
    }
}
