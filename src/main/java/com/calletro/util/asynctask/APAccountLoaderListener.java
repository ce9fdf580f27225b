/*
 * Processes a finished account load by storing the APAccount in AppData, starting the end-user
 * profile load, logging an app-start analytics event and filling the Facebook and Twitter
 * properties. It then either shows a blocking dialog or hands the account to the subclass through
 * handleApplicationDataLoaded. The Activity constructors clear AppData, local banners and the
 * message broker before the load result arrives. The no-argument constructor skips that clearing
 * and turns deprecation handling off.
 */
package com.calletro.util.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Window;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;
import com.calletro.loader.json.APEndUserProfileLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APModel;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.util.AppData;
import com.calletro.util.BillingUtil;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.ui.APLocalBanner;

import proguard.annotation.KeepPublicProtectedClassMemberNames;

import unnamed.AccountAlertInfo;
import unnamed.AccountDialogCloseListener;
import unnamed.AccountDialogOkListener;
import unnamed.EndUserProfileListener;

@KeepPublicProtectedClassMemberNames
public abstract class APAccountLoaderListener extends APModelLoaderTaskListener {

	/**
	 * When true, a deprecated account gets the blocking dialog and the subclass callback is
	 * withheld. When false, deprecation is ignored and such an account is handled like any other.
	 */
	protected boolean handleDepraction = true;
	
	/**
	 * Uses the application context and leaves the shared static state as it is.
	 */
	public APAccountLoaderListener() {
		super(CustomApplication.getAppContext());
		handleDepraction = false;
	}
	
	public APAccountLoaderListener(Activity activity){
		this(activity, true);
	}
	
	public APAccountLoaderListener(Activity activity, boolean handleDepraction){
		super(activity);
		this.handleDepraction = handleDepraction;
		// Clears shared state so that banners, broker messages and AppData values from an earlier
		// account load do not survive into this one.
		initStaticState();
	}
	
	/**
	 * Called at most once per load, and only when neither the deprecation dialog nor the error
	 * dialog was shown.
	 */
	protected abstract void handleApplicationDataLoaded(APAccount account);
	
	protected void initStaticState(){
		AppData.reset();
		APLocalBanner.clear();
		APMessageBroker.getInstance().clear();
	}
	
	@Override
	public void onTaskComplete(APModel model) {
		// The cast to Activity further down for AccountAlertInfo means mContext must be an
		// Activity whenever this method runs.
		APAccount account = (APAccount)model;
		AppData.getInstace().setAccount(account);
		new APEndUserProfileLoader(new EndUserProfileListener(), account.getId()).loadBean();
		AnalyticsAgentUtil.startActivityTrackingSessions(mContext);
		AnalyticsAgentUtil.logEvent("Application Started");
		AnalyticsAgentUtil.stopActivityTrackingSessions(mContext);
		AppData.setProperty("facebookAppId", account.getFacebook_app_id());
		//using default twitterKey and twitterSecret values
		if (StringUtil.isEmpty(AppData.getProperty("twitterKey")) ||
				StringUtil.isEmpty(AppData.getProperty("twitterSecret"))){
			// Reached only when either Twitter property is empty. The account values replace both
			// properties, and if either account value is empty both properties get the fixed
			// defaults, so key and secret are always written as a pair.
			String key = account.getTwitter_consumer_key();
			String secret = account.getTwitter_consumer_secret();
			if (StringUtil.isEmpty(key) || StringUtil.isEmpty(secret)){
				key = "YOUR_TWITTER_CONSUMER_KEY";
				secret = "YOUR_TWITTER_CONSUMER_SECRET";
			}			
			AppData.setProperty("twitterKey", key);
			AppData.setProperty("twitterSecret", secret);
		}
		AccountAlertInfo alertInfo = new AccountAlertInfo((Activity)mContext, account);
		boolean handleAppData = true;
		// Traced cases: deprecated and handled shows this dialog and withholds the callback.
		// Deprecated but not handled shows no dialog and still calls handleApplicationDataLoaded.
		if (handleDepraction && alertInfo.deprecated){
			AlertDialog.Builder builder = new AlertDialog.Builder(alertInfo.activity);
			builder.setTitle(alertInfo.title);
	    	builder.setMessage(alertInfo.message)
	    	       .setCancelable(false)
	    	       .setPositiveButton(alertInfo.buttonText, new  AccountDialogOkListener(alertInfo));
	    	AlertDialog alert = builder.create();
	    	alert.show();
	    	handleAppData = false;
		}
		// The !deprecated test keeps this dialog from stacking on the deprecation dialog, so at
		// most one dialog appears per load.
		if (!alertInfo.deprecated && alertInfo.hasError){
			AlertDialog.Builder builder = new AlertDialog.Builder(alertInfo.activity);
	    	builder.setMessage(alertInfo.account.getError_message())
	    	       .setCancelable(false)
	    	       .setPositiveButton(OSUtil.getStringResourceIdentifier("close_btn"), new AccountDialogCloseListener(alertInfo));   
	    	Dialog dlg = builder.create();
	    	// This must come before show(), which installs the dialog content; after that, window
	    	// features can no longer be requested.
	    	dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	dlg.show();
			handleAppData = false;
		}
		//registering purchase listeners only for non-free accounts
		if (!account.isFree()){
			// Registration depends only on isFree(), so it also happens when a dialog has blocked
			// the subclass callback.
			BillingUtil.registerPurchaseListeners();	
		}
		if (handleAppData){
			handleApplicationDataLoaded(account);
		}
	}

}
