/*
 * Renders an in-app storefront as a vertical list of voucher purchase rows and manages the market
 * billing session behind it. setUpStorefront calls initBilling first, so the observer and billing
 * service exist before any row is rendered. It then matches the account's voucher templates
 * against the item and subscription template ids and hands the result to renderStorefront.
 * Purchase callbacks reach the inner PurchaseObserver. For a purchased state it starts an
 * APBillingLoader, whose BillingListener shows progress and posts the outcome to APMessageBroker.
 * itemId, accountId and purchaseData are the state these callbacks share with the view.
 */
package com.calletro.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.loader.json.APBillingLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APVodItem;
import com.calletro.model.APVoucherTemplate;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.msgbroker.listeners.IAPBrokerListener;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePurchaseObserver;
import unnamed.BillingConstants;
import unnamed.LearnMoreClickListener;
import unnamed.MarketNotInitDismissListener;
import unnamed.PurchaseClickListener;
import unnamed.PurchaseObserverRegistry;
import unnamed.PurchaseVerification;
import unnamed.RedeemClickListener;
import unnamed.VoucherRequest;

/**
 * Subscribes to one broker event in its constructor. The static accessors near the end expose
 * private state and the dialog builder to listener classes that receive this view.
 */
public class APStorefrontView extends LinearLayout implements IAPBrokerListener{

	public static final String TAG = APStorefrontView.class.getSimpleName();
	
	private String itemId; // the current item id requested by the user.
	private String accountId; // the id of the current user.
	/**
	 * Set by casting the view's context, so the view must be created with an Activity context or
	 * the constructor throws ClassCastException; dialogs and the observer use it.
	 */
	public Activity activity;
	
	private PurchaseObserver observer = null;
	private Handler handler = null;
	/**
	 * Only setPurchaseData writes this; on a purchase the observer keeps a non-empty value here
	 * rather than replacing it with the market payload.
	 */
	private String purchaseData;
	/**
	 * Created in initBilling, so it is null until setup has run.
	 */
	private APBillingService billingService = null;
	private ProgressDialog progressDialog;
	/**
	 * Read from the showTitle style attribute, defaulting to true; when false, renderStorefront
	 * omits the title row.
	 */
	private boolean showTitle = true;
	
	/**
	 * Read with getInt from redeemVoucherPadding and applied as a layout margin, so it is in
	 * pixels; 0 keeps the inflated layout params.
	 */
	private int redeemTopMargin = 0;

	public APStorefrontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute ids are resolved at runtime, and values are read by position in this array:
		// index 0 is showTitle and index 1 is redeemVoucherPadding.
		TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] { OSUtil.getAttributeResourceIdentifier("showTitle"), OSUtil.getAttributeResourceIdentifier("redeemVoucherPadding") }, 0, 0);
		showTitle = a.getBoolean(0, true);
		redeemTopMargin = a.getInt(1, 0);
		
		// market not connected event
		APMessageBroker.getInstance().addListener(268435465, this);

		activity = (Activity) this.getContext();
	}
	
	/**
	 * Takes string resource ids for title and message. The dialog cannot be dismissed by back; OK
	 * only closes it, and learn-more passes the localized help URI to LearnMoreClickListener.
	 */
	private Dialog buildHelpDialog(int title, int message) {
		Uri urlToOpen = Uri.parse(APStorefront.replaceLanguageAndRegion(this.activity.getString(OSUtil.getStringResourceIdentifier("storefront_help_url"))));
		
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(title)
               .setIcon(android.R.drawable.stat_sys_warning)
               .setMessage(message)
               .setCancelable(false)
               .setPositiveButton(android.R.string.ok, null)
               .setNegativeButton(OSUtil.getStringResourceIdentifier("storefront_learn_more"), new LearnMoreClickListener(this, urlToOpen));
        return builder.create();
    }


	/**
	 * Each template fills at most one slot, tested in the order item, season, show, subscription.
	 * For example, if one id is both the item and season template id, it fills only the item slot
	 * with item params. If two templates share the item id, the later one wins.
	 */
	private void setUpStorefront(APAccount account, APVodItem item, String subExpiration) {
		// Each setup replaces the handler, observer and billing service and may show the
		// cannot-connect dialog.
		initBilling();
		
		accountId = account.getId();
		// A null item is allowed: the item ids stay null, so only subscription templates can match
		// and no title is shown.
		itemId = item == null ? null : item.getId();
				
		String itemVoucherTemplateId = item == null ? null : item.getItem_voucher_template_id();
		String seasonVoucherTemplateId = item == null ? null : item.getSeason_voucher_template_id();
		String showVoucherTemplateId = item == null ? null : item.getShow_voucher_template_id();		
		List<String> subscriptionVoucherTemplateIds = account.getSubscription_voucher_template_ids();
		
		ArrayList<APVoucherTemplate> subscriptionVoucherTemplates = new ArrayList<APVoucherTemplate>();
		APVoucherTemplate itemVT = null;
		APVoucherTemplate seasonVT = null;
		APVoucherTemplate showVT = null;
		
		List<APVoucherTemplate> voucherTemplates = account.getVoucherTemplates();
		
		if (voucherTemplates != null) {			
			for (APVoucherTemplate vt: voucherTemplates) {
				if (vt != null) {
					String id = vt.getId();
					if (itemVoucherTemplateId != null && itemVoucherTemplateId.equals(id)) {
						// The params are set on the template object taken from the account's list,
						// so they stay attached to it after this method returns.
						vt.setVoucherParams(item.getItem_voucher_params_as_string());
						itemVT = vt;
					} else if (seasonVoucherTemplateId != null && seasonVoucherTemplateId.equals(id)) {
						vt.setVoucherParams(item.getSeason_voucher_params_as_string());
						seasonVT = vt;
					} else if (showVoucherTemplateId != null && showVoucherTemplateId.equals(id)) {
						vt.setVoucherParams(item.getShow_voucher_params_as_string());
						showVT = vt;
					} else if (subscriptionVoucherTemplateIds != null && subscriptionVoucherTemplateIds.contains(id)) {
						vt.setVoucherParams(account.getSubscription_voucher_paramsJson());
						subscriptionVoucherTemplates.add(vt);
					}
				}

			}
		}

		// Rows follow the order item, season, show, then every matched subscription template in
		// account order. For example, item and show matches plus two subscriptions give four rows.
		ArrayList<APVoucherTemplate> vtList = new ArrayList<APVoucherTemplate>();
		if (itemVT != null) {
			vtList.add(itemVT);
		}
		if (seasonVT != null) {
			vtList.add(seasonVT);
		}
		if (showVT != null) {
			vtList.add(showVT);
		}
		
		// add ALL subscription voucher templates to the end of the AppVoucher list
		vtList.addAll(subscriptionVoucherTemplates);
		
		// This local hides the showTitle field; renderStorefront still checks the field for title
		// visibility.
		String showTitle = item == null ? null : item.getShow_name();
		String subTitle = item == null ? null : item.getTitle();
		
		String redeemVoucherUrl = null;
		// When the account has no redeem code templates the URL stays null, which hides the redeem
		// row.
		if (account.hasRedeemCodeTemplates()) {
			redeemVoucherUrl = account.getRedeemUrl();
		}
		renderStorefront(showTitle, subTitle, vtList, redeemVoucherUrl, subExpiration);
	}
	

	/**
	 * A non-null subExpiration takes precedence: the title, voucher rows and redeem row are all
	 * skipped and only the expiration text is shown.
	 */
	private void renderStorefront(String title, String subTitle, ArrayList<APVoucherTemplate> voucherTemplates,
			String redeemVoucherUrl, String subExpiration) {

		// Clearing first makes each call replace the previous storefront instead of appending to
		// it.
		removeAllViews();
		LayoutInflater inflater = OSUtil.getLayoutInflater(this.getContext());

		// display the subscription expiration date if there is one, otherwise display the list of app vouchers
		if (subExpiration == null) {
			// create the storefront title view
			if (showTitle && !StringUtil.isEmpty(title)) {
				// Needs both the showTitle field and a non-empty title; the subtitle may be null.
				View titleView = inflater.inflate(OSUtil.getLayoutResourceIdentifier("app_storefront_title"), null);
				TextView titleText = (TextView) titleView.findViewById(OSUtil.getResourceId("storefront_title"));
				titleText.setText(title);
				TextView subTitleText = (TextView) titleView.findViewById(OSUtil.getResourceId("storefront_subtitle"));
				subTitleText.setText(subTitle);
				addView(titleView);
			}
			
			for (APVoucherTemplate voucherTemplate : voucherTemplates) {
				View itemView = inflater.inflate(OSUtil.getLayoutResourceIdentifier("ap_storefront_appvoucher_item"), null);
				// add the onclick listener for clicking the button in this item row
				ImageButton imageBtn = (ImageButton) itemView.findViewById(OSUtil.getResourceId("app_voucher_btn"));
				// Each button's listener captures its own template's market product identifier and
				// the voucher params set in setUpStorefront.
				PurchaseClickListener itemListener = new PurchaseClickListener(this, voucherTemplate.getMarket_product_identifier(), voucherTemplate.getVoucherParams());
				imageBtn.setOnClickListener(itemListener);
	
				// set the title of this item in the TextView
				TextView voucherTitle = (TextView) itemView.findViewById(OSUtil.getResourceId("app_voucher_title"));
				voucherTitle.setText(voucherTemplate.getName());
				addView(itemView);
			}
	
			if (!StringUtil.isEmpty(redeemVoucherUrl)) {
				// create the redeem app voucher row item
				View itemView = inflater.inflate(OSUtil.getLayoutResourceIdentifier("ap_storefront_appvoucher_item"), null);
				
				// set the top margin of the redeem row item if applicable
				if (redeemTopMargin > 0) {
					// LinearLayout.LayoutParams is built from the MarginLayoutParams, so the top
					// margin carries over; the width fills the parent.
					ViewGroup.MarginLayoutParams margins = new MarginLayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					margins.topMargin = redeemTopMargin;
					itemView.setLayoutParams(new LayoutParams(margins));
				}
				
				// Reuses the voucher row layout, but with a RedeemClickListener for the URL
				// instead of a purchase listener.
				ImageButton redeemBtn = (ImageButton) itemView.findViewById(OSUtil.getResourceId("app_voucher_btn"));
				RedeemClickListener redeemListener = new RedeemClickListener(this, redeemVoucherUrl);
				redeemBtn.setOnClickListener(redeemListener);
				
				TextView bundleBtnTitle = (TextView) itemView.findViewById(OSUtil.getResourceId("app_voucher_title"));
				bundleBtnTitle.setText(OSUtil.getStringResourceIdentifier("storefront_redeem_code_title"));
				
				addView(itemView);
			}
		} else {
			// create the row for the subscription expiration item.
			View itemView = inflater.inflate(OSUtil.getLayoutResourceIdentifier("ap_subscription_expiration"), null);
			TextView voucherTitle = (TextView) itemView.findViewById(OSUtil.getResourceId("subscription_exp"));
			voucherTitle.setText(subExpiration);
			addView(itemView);
		}

	}


	/**
	 * Shows an indeterminate dialog with empty title and message and keeps it for
	 * dismissProgressDialog.
	 */
	private void showProgressDialog() {
		final String mess = "";
		progressDialog = ProgressDialog.show(this.activity, mess, mess, true);
	}

	/**
	 * Requires showProgressDialog to have run, since progressDialog starts null.
	 */
	private void dismissProgressDialog() {
		progressDialog.dismiss();
	}
	
	/**
	 * Each call registers a new observer with PurchaseObserverRegistry. A false synchronous check
	 * shows the cannot-connect dialog; a not-supported answer through onBillingSupported shows a
	 * separate dialog.
	 */
	private void initBilling() {
		this.handler = new Handler();
		this.observer = new PurchaseObserver(handler);
		this.billingService = new APBillingService();
		this.billingService.setContext(this.getContext());
		PurchaseObserverRegistry.register(observer);
		
		// Check if billing is supported.
		if (!this.billingService.checkBillingSupported()) {
			// billing cannot be reached, show the help dialog
			Dialog dlg = buildHelpDialog(OSUtil.getStringResourceIdentifier("storefront_cannot_connect_title"), OSUtil.getStringResourceIdentifier("storefront_cannot_connect_message"));
			dlg.show();
		}
	}
	
	/**
	 * Unbinds before stopping, with no guard; onDetachedFromWindow uses the reverse order and
	 * guards each step.
	 */
	private void shutdownBilling() {
		this.billingService.unbind();
		this.billingService.stopSelf();
	}


	/**
	 * Reacts only to the event type subscribed in the constructor. It shows a non-cancelable
	 * warning whose single button hands this view to MarketNotInitDismissListener.
	 */
	@Override
	public void onBrokerEventOccurred(Integer eventType, Object data) {
		// market not connected event
		if(eventType==268435465) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			
			builder.setTitle(
					OSUtil.getStringResourceIdentifier("market_not_init_title"))
					.setIcon(android.R.drawable.stat_sys_warning)
					.setMessage(
							OSUtil.getStringResourceIdentifier("market_not_init_message"))
					.setCancelable(false)
					.setNeutralButton(OSUtil.getStringResourceIdentifier("ok_btn"), new MarketNotInitDismissListener(this));

			AlertDialog alert = builder.create();
			alert.show();
			
		}

	}


	/**
	 * Each step has its own try, so a failure in stopSelf, including a null billingService when
	 * setup never ran, still lets unbind be attempted.
	 */
	@Override
	protected void onDetachedFromWindow() {

		// failures while shutting down the billing service are ignored
		try
		{
			this.billingService.stopSelf();
		}
		catch(Exception ex)
		{

		}
		
		try
		{
			this.billingService.unbind();
		}
		catch(Exception ex)
		{

		}

	}



	/**
	 * A {@link PurchaseObserver} is used to get callbacks when Android
	 * Market sends messages to this application so that we can update the UI.
	 */
	final class PurchaseObserver extends BasePurchaseObserver {

		/**
		 * The outer view, kept so the static accessors can reach its private fields.
		 */
		private APStorefrontView owner;

		public PurchaseObserver(Handler handler) 
		{
			// Reads the outer activity field, which the constructor sets before any setup can
			// create this observer.
			super(activity, handler);
			owner = APStorefrontView.this;
			Log.d(TAG, "AppStorefrontPurchaseObserver");
		}
		
		/**
		 * Called for each notification within the purchase cycle including: 
		 * item purchased, item canceled, item refund.
		 */
		@Override
		public void onPurchaseStateChange(BillingConstants.PurchaseState purchaseState, PurchaseVerification.VoucherPurchase verPurchase) {
			
			Log.d(TAG, "onPurchaseStateChange: verPurchase = " + verPurchase);
			Log.d(TAG, "onPurchaseStateChange: purchaseState = " + purchaseState);
			
			// The notification is dropped only when both payload and returnData are null; either
			// one being non-null is enough to proceed.
			if ( (verPurchase.payload == null) &&
					(verPurchase.returnData == null) ) {
				Log.d(TAG, "AppStorefrontPurchaseObserver#onPurchaseStateChange: purchase return data are null.");
			} else {
				if (BillingConstants.PurchaseState.REFUNDED.equals(purchaseState)) {
					// refunds are ignored
				} else if (BillingConstants.PurchaseState.PURCHASED.equals(purchaseState)) {
					// keep the current purchaseData, falling back to the payload when it is empty.
					setPurchaseData(owner, StringUtil.isEmpty(owner.purchaseData) ? verPurchase.payload : owner.purchaseData);
					
					// verify the purchase with the billing loader
					APBillingLoader apbl = new APBillingLoader(new BillingListener() , owner.accountId, verPurchase, owner.purchaseData);
					apbl.loadBean();
				} else {
					// Any state other than purchased or refunded fires this event with the current
					// item id, which may be null if no item was set.
					APMessageBroker.getInstance().fireNotificationsByType(268435462, (Object)APStorefrontView.this.getItemId(APStorefrontView.this));
				}
			}			
		}
		
		@Override
		public void onRestoreTransactionsResponse(BillingConstants.ResponseCode checkState) {
			if (checkState == BillingConstants.ResponseCode.RESULT_OK) {
				Log.d(TAG, "transaction result OK.");
			} else {
				Log.d(TAG, "RestoreTransactions error: " + checkState);			
			}			
		}
		
		@Override
		public void onRequestPurchaseResponse(VoucherRequest request, BillingConstants.ResponseCode responseCode) {
		    // Only user cancelation notifies the broker; success and other codes are just logged.
		    if (responseCode == BillingConstants.ResponseCode.RESULT_OK) {
		        Log.d(TAG, "sending purchase request. result ok");
		    } else if (responseCode == BillingConstants.ResponseCode.RESULT_USER_CANCELED){
		    	Log.d(TAG, "dismissed purchase dialog, product id = " + request.productId);
		    	// user canceled purchase, notify the messagebroker that we didn't finish the purchase.
		    	APMessageBroker.getInstance().fireNotificationsByType(268435463, (Object)APStorefrontView.this.getItemId(APStorefrontView.this)); 
		    } else {
		    	Log.d(TAG, "request purchase returned for product id = " + request.productId + ", response code = " + responseCode);
		    }			
		}
		
		@Override
		public void onBillingSupported(boolean supported) {
			Log.d(TAG, "onBillingSupported: supported = " + supported);
			// Goes through the static buildHelpDialogFor to reach the outer view's private
			// builder.
			if (!supported) {
				Dialog dlg = buildHelpDialogFor(owner, OSUtil.getStringResourceIdentifier("storefront_billing_not_supported_title"), OSUtil.getStringResourceIdentifier("storefront_billing_not_supported_message"));
				dlg.show();
			}			
		}
	}
	
	
	/**
	 * Method to provide access to the builder for this dialog.
	 */
	public static Dialog buildHelpDialogFor(APStorefrontView o, int title, int message) {return o.buildHelpDialog(title, message);}
	

	/**
	 * Sole writer of purchaseData; the observer calls it before starting verification.
	 */
	public static void setPurchaseData(APStorefrontView o, String data) {o.purchaseData = data;}
	
	/**
	 * Method to provide access to the item id for this view.
	 */
	public static String getItemId(APStorefrontView o) {return o.itemId;}
	
	/**
	 * Method to provide access to the billing service.
	 */
	public static APBillingService getBillingService(APStorefrontView o) {return o.billingService;}
	
    /**
     * Keeps its own progress dialog, separate from the view's field. It is created in onTaskStart,
     * so onTaskComplete and handleException depend on onTaskStart having run first.
     */
    final class BillingListener implements AsyncTaskListener {
    	private APStorefrontView owner;
    	private ProgressDialog progressDialog;

    	private BillingListener() {
    		this.owner = APStorefrontView.this;
    	}
        
        @Override
        public void onTaskStart() {
            this.progressDialog = ProgressDialog.show(this.owner.activity, "", this.owner.activity.getString(OSUtil.getStringResourceIdentifier("verify_purchase")), true);
        }
        
        @Override
        public void onTaskComplete(Object result) {
        	Log.d(TAG, "BillingListener#onTaskComplete: result = " + result);
        	this.progressDialog.dismiss();
            // Success carries the item id, while the failure event below carries null.
            APMessageBroker.getInstance().fireNotificationsByType(268435461, (Object)APStorefrontView.this.getItemId(APStorefrontView.this));
        }
        
        @Override
        public void handleException(Exception e) {
        	Log.d(TAG, "BillingListener#handleException: e = " + e.getMessage());
        	this.progressDialog.dismiss();
        	APMessageBroker.getInstance().fireNotificationsByType(268435464, null);
        }
    }
}
