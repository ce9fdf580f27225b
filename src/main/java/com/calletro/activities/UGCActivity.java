/*
 * Shows an HTML form in a WebView, collects what the user submits and e-mails it, optionally with
 * a picture or video attached. startUGCActivity packs the HTML, title, subject and address into
 * Intent extras that onCreate reads back, and onCreate also registers this activity as the page's
 * "HTMLOUT" JavaScript bridge. The first window-focus event either loads the form or, with no
 * HTML, opens the send dialog straight away. A submitted form arrives through processFormData into
 * formData, and the chosen dialog item leads to sendEmail, either directly or after pickMedia or
 * captureMedia and onActivityResult. sendEmail reads formData, attachmentIsVideo and captureUri,
 * so these must be set before it runs.
 */
package com.calletro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.UGCWebViewClient;
import unnamed.UGCCancelListener;
import unnamed.SendMailItemListener;
import unnamed.AttachPictureItemListener;
import unnamed.AttachVideoItemListener;
import unnamed.FormDataRunnable;

public class UGCActivity extends Activity {
	
    /**
     * Request codes let onActivityResult tell the three sources apart: picks and video captures
     * return their Uri in the result Intent, while image captures are read from captureUri.
     */
    private static final int REQUEST_CAPTURE_IMAGE 	= 1;
    private static final int REQUEST_CAPTURE_VIDEO 	= 2;
    private static final int REQUEST_PICK_MEDIA 	= 3;
	/**
	 * File Uri the camera was told to write a still image to; onActivityResult reads it back
	 * because the image-capture branch ignores the returned Intent.
	 */
	private Uri captureUri;
	// Set when the user chooses to attach a video rather than a picture.
	private boolean attachmentIsVideo;
	
    /**
     * OPTION_SELECT and OPTION_CREATE double as dialog ids in onCreateDialog (picture and video
     * choosers), so they must stay distinct from DIALOG_SEND_MAIL; OPTION_ATTACH_IMAGE is the type
     * passed to the file helpers.
     */
    private static final int OPTION_SELECT 	= 1;
    private static final int OPTION_CREATE 	= 2;
    private static final int OPTION_SEND 	= 0;
    private static final int OPTION_ATTACH_IMAGE = 1;
	
	public static final int DIALOG_SEND_MAIL 	= 0;
	
    
	/**
	 * Intent extra keys, written by startUGCActivity and read in onCreate.
	 */
	public static final String UGC_HTML 		= "ugc_html";
	public static final String DIALOG_TITLE 	= "dialog_title";
	public static final String MAIL_ADDRESS 	= "address";
	public static final String MAIL_SUBJECT 	= "subject";
	
	private boolean pageLoaded = false;
	
	// form processing
    public static final String PAGE_SUBMIT_SCRIPT = "document.getElementById('form_submit').onclick = function(){window.HTMLOUT.processFormData(getFormValues());}";
    
	private DialogInterface.OnCancelListener cancelListener;
	private String subject;
	private String address;
	private String dialogTitle;
	
	private String htmlContent;
	
	public WebView webView;
	/**
	 * Starts empty, so a mail sent before any form submission has an empty body.
	 */
	private String formData = "";
    
	
	/**
	 * Builds, but does not create, a path Pictures/Misc/IMG_<yyyyMMdd_HHmmss>.jpg on external
	 * storage; the type argument is not read. If storage is not writable or the directory is
	 * missing, mediaFile stays null.
	 */
	private Uri createOutputUri(int type) {
		Uri attachmentUri = null;
		File mediaFile = null;
		if (OSUtil.isExternalStorageWriteable()) {
			  File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
			            Environment.DIRECTORY_PICTURES), "Misc");

			  // Create the storage directory if it does not exist
			  if (! mediaStorageDir.exists()){
			      if (! mediaStorageDir.mkdirs()){
			          Log.d("MyCameraApp", "failed to create directory");
			      }
			  }

			  // Checked again because mkdirs can fail; in that case no file name is built.
			  if (mediaStorageDir.exists()) {
				  // Create a media file name
				  String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				  mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
			  }
		}	
		// Any failure building the Uri is logged and turns into a null return, which captureMedia
		// treats as "no output Uri".
		try {
			attachmentUri = Uri.fromFile(mediaFile);
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Exception " + e.getClass().getSimpleName(), e);
		}
		return attachmentUri;
	}
	
	private void setFormData(String formData) {
		System.out.println("formData: " + formData);
		this.formData = formData;
		// JavaScript bridge calls arrive off the UI thread, so the follow-up work is posted to it
		// through FormDataRunnable after formData is stored.
		runOnUiThread(new FormDataRunnable(this));
	}
	
	/* called by the form page's submit button (PAGE_SUBMIT_SCRIPT) through the HTMLOUT interface */
	@JavascriptInterface
	public void processFormData(String formData) {
		setFormData(formData);
	}
	
	/**
	 * Returns null when the directory cannot be created or storage is not writable; otherwise it
	 * returns a timestamped .jpg path under Pictures/Misc for OPTION_ATTACH_IMAGE without creating
	 * the file.
	 */
	private static File createImageFile(int type) {	
	  File mediaFile = null;
	  if (OSUtil.isExternalStorageWriteable()) {
		  File mediaStorageDir = null;
		  if (type==OPTION_ATTACH_IMAGE) {
			  mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
			            Environment.DIRECTORY_PICTURES), "Misc");
		  }

		  // Create the storage directory if it does not exist
		  if (! mediaStorageDir.exists()){
		      if (! mediaStorageDir.mkdirs()){
		          Log.d("MyCameraApp", "failed to create directory");
		          return null;
		      }
		  }

		  // Create a media file name
		  String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		  if (type==OPTION_ATTACH_IMAGE) {
			  mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
		  }
	  }
	   return mediaFile;
	}
	
	/**
	 * Resolves a MediaStore content Uri to the file path in its DATA column, reading the first row
	 * of a cursor whose lifecycle managedQuery ties to this activity.
	 */
	private String getPathFromUri(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = 	cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		String imagePath = cursor.getString(column_index);
		return imagePath;
	}

	
	/**
	 * Replaces every % with the HTML entity &#37;, e.g. "50%" becomes "50&#37;".
	 */
	private static String escapePercent(String s) {
		String result = s;
		result = result.replaceAll("%", "&#37;");
		return result;
	}
	
	public static void startUGCActivity(Activity activity, String dialogTitle, String subject, String address, String htmlContent) {
        Intent intent = new Intent(activity, UGCActivity.class);
        intent.putExtra(UGC_HTML, htmlContent);
        intent.putExtra(DIALOG_TITLE, dialogTitle);
        intent.putExtra(MAIL_ADDRESS, address);
        intent.putExtra(MAIL_SUBJECT, subject);
        activity.startActivity(intent);
	}
	
	
	public final void sendEmail(Uri attachment) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType(attachment == null ? "text/html" : (attachmentIsVideo ? "video/*" : "image/jpg"));

		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The submitted form HTML is turned into styled text for the mail body.
        sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(formData));
        if (attachment != null) {
	        sendIntent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
		
        startActivity(sendIntent);
        finish();
	}
	
	public final void pickMedia(boolean video) {
	    // Recorded before launching so that sendEmail labels the returned attachment with the
	    // matching MIME type.
	    attachmentIsVideo = video;
	    Intent intent = new Intent();

	    intent.setType(video ? "video/*" : "image/*");
	    intent.setAction(Intent.ACTION_GET_CONTENT);

	    startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_MEDIA);					
	}
	
	public final void captureMedia(boolean video) {
	   attachmentIsVideo = video;
	   Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
	   if (video) {
		   // Quality 0 asks the camera for low-quality video.
		   intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
	   } else {	
		   // Stills are written to a known file Uri; if none could be built, EXTRA_OUTPUT is left
		   // out.
		   captureUri = createOutputUri(UGCActivity.OPTION_ATTACH_IMAGE);
		   if (captureUri != null) {
			   intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		   }		
	   }
	   startActivityForResult(intent, video ? REQUEST_CAPTURE_VIDEO : REQUEST_CAPTURE_IMAGE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; a cancelled pick or capture sends nothing and leaves the
		// activity open.
		if (resultCode==-1) {
			if (requestCode == REQUEST_PICK_MEDIA || requestCode == REQUEST_CAPTURE_VIDEO) {
				sendEmail(data.getData());
			} else {
				try {
					// The image path goes through captureUri; if it is null, sendEmail falls back
					// to a text/html mail with no attachment.
					sendEmail(captureUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout, string and view ids are looked up by name through OSUtil.
		setContentView(OSUtil.getLayoutResourceIdentifier("oriented_webview"));
		
		Intent intent = getIntent();
		
		htmlContent = intent.getStringExtra(UGC_HTML);
		dialogTitle = intent.getStringExtra(DIALOG_TITLE);
		// Without a title extra, the ugc_dialog_title string resource is used.
		if (dialogTitle == null) {
			dialogTitle = this.getString(OSUtil.getStringResourceIdentifier("ugc_dialog_title"));
		}
		subject  = intent.getStringExtra(MAIL_SUBJECT); 
		address = intent.getStringExtra(MAIL_ADDRESS); 
		
		//set the wb
		webView  = (WebView) findViewById(OSUtil.getResourceId("web_view"));

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new UGCWebViewClient(this));	
		// Exposes this activity to page scripts as window.HTMLOUT, which PAGE_SUBMIT_SCRIPT calls.
		webView.addJavascriptInterface(this, "HTMLOUT");
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Every dialog built in onCreateDialog gets this one cancel listener.
		cancelListener = new UGCCancelListener(this);
	}
	
    
	@Override
	protected Dialog onCreateDialog(int id) {
	    final Dialog dialog;
	    
	    switch (id) {
	    
	    case DIALOG_SEND_MAIL:
	    	{
		    	// Item order (send, attach picture, attach video) fixes the indexes
		    	// SendMailItemListener receives.
		    	final CharSequence[] items = {
		    			this.getString(OSUtil.getStringResourceIdentifier("mail_send")), 
		    			this.getString(OSUtil.getStringResourceIdentifier("mail_attach_picture")),
		    			this.getString(OSUtil.getStringResourceIdentifier("mail_attach_video"))	
		    	};

		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	builder.setTitle(dialogTitle);
		    	builder.setItems(items, new SendMailItemListener(this));
		    	dialog = builder.create();
		    }
	    	break;
	    case OPTION_SELECT:
	    	{
		    	// Both attach dialogs list "select" at index 0 and "create" at index 1; only the
		    	// title and listener differ.
		    	final CharSequence[] items = {this.getString(OSUtil.getStringResourceIdentifier("mail_select")), this.getString(OSUtil.getStringResourceIdentifier("mail_create"))	};
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	builder.setTitle(this.getString(OSUtil.getStringResourceIdentifier("mail_attach_picture")));
		    	builder.setItems(items, new AttachPictureItemListener(this));
		    	dialog = builder.create();
	    	}
	    	break;
	    case OPTION_CREATE:
	    	{
		    	final CharSequence[] items = {this.getString(OSUtil.getStringResourceIdentifier("mail_select")), this.getString(OSUtil.getStringResourceIdentifier("mail_create"))	};
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	builder.setTitle(this.getString(OSUtil.getStringResourceIdentifier("mail_attach_video")));
		    	builder.setItems(items, new AttachVideoItemListener(this));
		    	dialog = builder.create();
	    	}
	    	break;
	    default:
	        dialog = null;
	    }
	    
	    dialog.setOnCancelListener(cancelListener);
	    
	    return dialog;
	}
	/* load the form once, or show the send dialog when there is no HTML */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if (!pageLoaded) {
	    	if (!StringUtil.isEmpty(htmlContent)) {
				webView.loadDataWithBaseURL (null, htmlContent, "text/html","utf-8",null);
	    	} else {
	    		showDialog(UGCActivity.DIALOG_SEND_MAIL);
	    	}	    		
    		// Set in both branches so later focus changes neither reload the page nor reopen the
    		// dialog.
    		pageLoaded = true;
    	}

    }    
	
}
