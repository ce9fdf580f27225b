/*
 * A LinearLayout that shows a start-up preloader (a web page, an image or a video) picked from an
 * account's preload settings, then hides itself. setAPAccount or the individual setters fill in
 * the URL, type and exposure time, and loadView then dispatches to showWeb, showImage or
 * showVideo. The image path loads asynchronously; onTaskComplete then schedules an
 * ExposureTimerTask on the shared timer, which posts a HideOnUiThreadRunnable to the activity's UI
 * thread. dismiss hides the content view in use, cancels the timer, records the dismissal and
 * notifies the listener, so setListener must be called before loadView.
 */
package com.calletro.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.loader.image.ImageLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APPreloadURLType;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CloseClickListener;
import unnamed.PreloaderWebViewClient;
import unnamed.VideoPreparedListener;
import unnamed.VideoCompletionListener;
import unnamed.HideOnUiThreadRunnable;

public class ApplicationPreloader extends LinearLayout implements AsyncTaskListener<ImageLoader.ImageHolder[]> {
	private ImageView imageView;
	private VideoView videoView;

	private String preloadUrl;
	/**
	 * Once dismiss cancels this Timer, scheduling on it throws IllegalStateException, which is why
	 * onTaskComplete checks dismissed first.
	 */
	public Timer timer = new Timer();
	private boolean dismissed;
	/**
	 * Held in seconds and multiplied by 1000 when scheduled.
	 */
	public int exposureTime;
	/**
	 * Timer used to hide the splash image after {exposureTime} seconds 
	 */
	@SuppressWarnings("unused")
	private ExposureTimerTask exposureTask;
	public ImageView loadingIndicator;
	public AnimationDrawable loadingAnimation;
	public View closeButton;

	public PreloaderListener listener;

	public Activity activity;
	private APPreloadURLType preloadType;
	@SuppressWarnings("unused")
	private String preloadFallback;

	public HashMap<String, String> analyticsParams = new HashMap<String, String>();
	private WebView webView;

	public ApplicationPreloader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity or this cast throws ClassCastException;
		// ExposureTimerTask relies on it to reach the UI thread.
		activity = (Activity) context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(OSUtil.getLayoutResourceIdentifier("app_preloader"), this, true);
		closeButton = findViewById(OSUtil.getResourceId("btn_close"));
		closeButton.setOnClickListener(new CloseClickListener(this));
		loadingIndicator = (ImageView) findViewById(OSUtil.getResourceId("preloading_indicator"));
		// The indicator's drawable in the inflated layout must be an AnimationDrawable for this
		// cast to succeed.
		loadingAnimation = (AnimationDrawable) loadingIndicator.getDrawable();
	}

	/**
	 * A null or empty value gives 6 seconds. Otherwise parseInt is used, so "10" gives 10 (a 10000
	 * ms delay), while non-numeric text throws NumberFormatException.
	 */
	private static int parseExposureTime(String exposureTime) {
		if ((exposureTime == null) || exposureTime.length()==0) {
			return  6;
		} else {
			return  Integer.parseInt(exposureTime);
		}
	}

	/**
	 * Dismiss this preloader by making sure the webView, imageView or videoView are gone and that
	 * the preloader is invisible.
	 */
	public final void dismiss() {
		// Because this is an else-if chain, only the first non-null view is hidden, and a web view
		// is also destroyed.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		} else if (imageView != null) {
			imageView.setVisibility(View.GONE);
		} else if (videoView != null) {
			videoView.setVisibility(View.GONE);
		}
		setVisibility(View.GONE);
		dismissed = true;
		timer.cancel();
		// A null listener throws NullPointerException here, after the view is already hidden and
		// the timer cancelled.
		listener.onPreloaderFinish();
	}


	public APPreloadURLType getPreloadType() {
		return preloadType;
	}

	/**
	 * handling errors accessing the resource
	 */
	public void handleException(Exception e) {
		dismiss();
	}

	/**
	 * Show the appropriate view for this Preloader according to its type and	 
	 * passed parameters
	 */
	public void loadView() {
		// Calling equals on the constants means a null preloadType matches no branch, and nothing
		// is shown.
		if (APPreloadURLType.Web.equals(preloadType)) {
			showWeb();
		} else if (APPreloadURLType.Image.equals(preloadType)) {
			showImage();
		} else if (APPreloadURLType.Video.equals(preloadType)) {
			showVideo();
		} else if (APPreloadURLType.None.equals(preloadType)) {
			// Reporting start before dismiss means the listener always sees a start followed by a
			// finish, even when there is nothing to show.
			listener.onPreloaderStart();
			setVisibility(View.GONE);
			dismiss();
		}
	}

	/**
	 * Callback for when the image is loaded 
	 */
	public void onTaskComplete(ImageLoader.ImageHolder[] images) {
		// A preloader closed while its image loaded stays closed; its timer is already cancelled.
		if (dismissed) {
			return;
		}
		// Only the first holder is read; showImage always submits exactly one.
		imageView.setImageDrawable(images[0].getDrawable());
		timer.schedule(new ExposureTimerTask(), exposureTime * 1000);
		setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
		AnalyticsAgentUtil.logEvent("Application Preload Viewed", analyticsParams);
		listener.onPreloaderStart();
	}

	public void onTaskStart() {
	}

	public void setAPAccount(APAccount account) {
		// Preload URL
		this.preloadUrl = account.getPreload_url();
		// With an empty URL the type becomes None, and the exposure time and analytics parameters
		// keep their previous values.
		if (StringUtil.isEmpty(preloadUrl)) {
			this.preloadType = APPreloadURLType.None;
		} else {
			this.exposureTime = parseExposureTime(account.getPreload_url_exposure_time());
			this.preloadType = account.getPreload_url_type();
			// A null type from the account throws NullPointerException at toString.
			analyticsParams.put("preloadType", preloadType.toString());
			analyticsParams.put("preloadUrl", preloadUrl);
			account.getWeb_preload_fallback();
		}
	}

	public void setExposureTime(String exposureTime) {
		this.exposureTime = parseExposureTime(exposureTime);
	}

	public void setListener(PreloaderListener listener) {
		this.listener = listener;
	}

	public void setPreloadFallback(String preloadFallback) {
	}

	public void setPreloadType(APPreloadURLType preloadType) {
		this.preloadType = preloadType;
	}

	public void setPreloadUrl(String preloadUrl) {
		this.preloadUrl = preloadUrl;
	}


	/**
	 * Show the splash screen image
	 */
	public void showImage() {
		// The preloader's own visibility is left unchanged here; onTaskComplete makes it visible
		// once the image arrives.
		imageView = (ImageView)findViewById(OSUtil.getResourceId("preloader_image"));
		// The image_loading resource must be an AnimationDrawable for the cast on the next line to
		// work.
		imageView.setImageResource(OSUtil.getDrawableResourceIdentifier("image_loading"));
		((AnimationDrawable) imageView.getDrawable()).start();

		ImageLoader.ImageHolder img= new ImageLoader.ImageHolder(preloadUrl);

		// Passing this makes onTaskComplete the callback when the image has loaded.
		ImageLoader imageLoader= new ImageLoader(this, img);
		imageLoader.loadImages();
	}

	/**
	 * Show the splash screen video
	 */
	public void showVideo() {
		videoView = (VideoView)findViewById(OSUtil.getResourceId("preloader_video"));

		this.setVisibility(View.VISIBLE);
		videoView.setVisibility(View.VISIBLE);

		// The stored URL is parsed as it stands; a null URL fails here.
		Uri uri = Uri.parse(preloadUrl);
		videoView.setVideoURI(uri);

		loadingIndicator.setVisibility(View.VISIBLE);
		loadingAnimation.start();

		// The prepared and completion listeners receive this preloader so they can act on it
		// later.
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.start();
	}

	/**
	 * Show the splash screen website
	 */
	public void showWeb() {
		// WebView
		webView = (WebView)findViewById(OSUtil.getResourceId("preloader_web"));

		this.setVisibility(View.VISIBLE);
		webView.setVisibility(View.VISIBLE);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// JavaScript is enabled so the preload page can run its scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PreloaderWebViewClient(this));
		webView.loadUrl(preloadUrl);
	}

	/**
	 * TimerTask to show the splash screen image for given exposure time
	 */
	public final class ExposureTimerTask extends TimerTask {
		public ApplicationPreloader preloader;

		public ExposureTimerTask() {
			super();
			// Captures the enclosing preloader so run can reach its activity.
			preloader = ApplicationPreloader.this;
		}

		@Override
		public final void run() {
			// Timer tasks run on the Timer's own thread, so the view work is handed to the UI
			// thread through runOnUiThread.
			preloader.activity.runOnUiThread(new HideOnUiThreadRunnable(this));
		}

	}


}
