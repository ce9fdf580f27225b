package com.calletro.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.calletro.analytics.AnalyticsAgentUtil;
import com.calletro.app.CustomApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.BillingConstants;
import unnamed.BillingLogger;
import unnamed.BillingRequest;
import unnamed.CheckBillingSupported;
import unnamed.ConfirmNotifications;
import unnamed.GetPurchaseInformation;
import unnamed.MarketBillingService;
import unnamed.PurchaseResponseHandler;
import unnamed.PurchaseVerifier;
import unnamed.RequestPurchase;
import unnamed.RestoreTransactions;

public class APBillingService extends Service implements ServiceConnection, IAPBillingService {

	private static final String TAG = APBillingService.class.getSimpleName();

	/**
	 * These fields are static, so every instance of the service shares one binder, one queue of
	 * requests waiting for a connection, and one map of requests waiting for a response code.
	 */
	private static MarketBillingService mService = null;

	private static LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();

	private static HashMap<Long, BillingRequest> requestsById = new HashMap<Long, BillingRequest>();

	private BillingLogger logger = new BillingLogger(TAG);

	public APBillingService() {
		logger.log("Enter > ", "APBillingService");
		logger.log("Exit > ", "APBillingService");
	}

	/**
	 * Attaches the given context as this object's base, which its context calls rely on.
	 * ContextWrapper throws IllegalStateException if a base context is already set.
	 */
	public final void setContext(Context context) {
		logger.log("Enter > ", "setContext");
		attachBaseContext(context);
		logger.log("Exit > ", "setContext");
	}

	/**
	 * We don't support binding to this service, only starting the service. This
	 * method always returns null.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		logger.log("Enter > ", "onBind");
		logger.log("Exit > ", "onBind");
		return null;
	}

	/**
	 * Checks if in-app billing is supported.
	 * 
	 * @return true if in-app billing is supported.
	 */
	public final boolean checkBillingSupported() {
		// The Exit line is logged before the request runs, so it does not mark completion.
		logger.log("Enter > ", "checkBillingSupported");
		logger.log("Exit > ", "checkBillingSupported");
		return new CheckBillingSupported(mService, this, pendingRequests, requestsById).run();
	}

	/**
	 * Requests to purchase an item.
	 * 
	 * @param productId
	 *            The product to purchase.
	 * @param developerPayload
	 *            A developer-specified string that contains supplemental
	 *            information about an order.
	 * @return true if the request was successful.
	 */
	public final boolean requestPurchase(String productId, String developerPayload) {
		logger.log("Enter > ", "requestPurchase");
		logger.log("Exit > ", "requestPurchase");
		return new RequestPurchase(productId, developerPayload, mService, this, pendingRequests, requestsById)
				.run();
	}

	public final void unbind() {
		logger.log("Enter > ", "unbind");
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
			// This might happen if the service was disconnected
		}
		logger.log("Exit > ", "unbind");
	}

	/**
	 * Connects the service to MarketBillingService.
	 * 
	 * @return the return value of Context.bindService
	 */
	@Override
	public boolean bindToMarketBillingService() {
		logger.log("Enter > ", "bindToMarketBillingService");
		try {
			// Both failure paths, a refused bind or a SecurityException, end in the false return
			// below. The intent names the Market's package: since API 21 an implicit service
			// intent throws IllegalArgumentException.
			boolean bindResult = bindService(new Intent(
					"com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"), this,
					Context.BIND_AUTO_CREATE);
			if (bindResult) {
				logger.log("Exit > ", "bindToMarketBillingService: return = true");
				return true;
			} else {
				logger.log("Debug > ",
						"bindToMarketBillingService: Could not bind to service.");
			}
		} catch (SecurityException e) {
			logger.log("Debug > ",
					"bindToMarketBillingService: Security exception: " + e);
		}
		logger.log("Exit > ", "bindToMarketBillingService: return = false");
		return false;
	}

	/**
	 * This is the callback for when the service has successfully been bound by
	 * a call to bindService().
	 * 
	 * @param name
	 *            The concrete component name of the service that has been
	 *            connected.
	 * @param service
	 *            The IBinder of the service's communication channel, which you
	 *            can now make calls on.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		logger.log("Enter > ", "onServiceConnected: Billing service connected.");
		// The binder goes into the static field, so the queued requests drained just below and all
		// later requests use it.
		mService = MarketBillingService.Stub.asInterface(service);
		runPendingRequests();
		logger.log("Exit > ", "onServiceConnected");
	}

	/**
	 * Called whenever the service has been unbound.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		logger.log("Enter > ", "onServiceDisconnected: Billing service disconnected.");
		logger.log("Exit > ", "onServiceDisconnected");
	}

	/**
	 * Confirms that the specified notifications were received.
	 * 
	 * @param notifyIds
	 *            The notification IDs to acknowledge.
	 * @param startId
	 *            The start ID of the command being processed.
	 * @return true if the request was sent successfully.
	 */
	private boolean confirmNotifications(int startId, String[] notifyIds) {
		logger.log("Enter > ", "confirmNotifications");
		logger.log("Exit > ", "confirmNotifications");
		return new ConfirmNotifications(startId, notifyIds, mService, this, pendingRequests,
				requestsById).run();
	}

	/**
	 * Gets purchase information from Android Market.
	 * 
	 * @param startId
	 *            the start ID for this command, which we use to stop the
	 *            service when all commands are complete
	 * @param notifyIds
	 *            notification IDs from Android Market
	 * @return true if successful
	 */

	private boolean getPurchaseInformation(int startId, String[] notifyIds) {
		logger.log("Enter > ", "getPurchaseInformation");
		logger.log("Exit > ", "getPurchaseInformation");
		return new GetPurchaseInformation(startId, notifyIds, mService, this, pendingRequests,
				requestsById).run();
	}

	/**
	 * Verifies the signature on the purchase information, reports each
	 * verified purchase and confirms the received notifications.
	 * 
	 * @param startId
	 *            the start ID for the command being processed
	 * @param signedData
	 *            the signed JSON string (signed, not encrypted)
	 * @param signature
	 *            the signature for the signedData
	 */
	private void handlePurchaseStateChanged(int startId, String signedData,
			String signature) {
		logger.log("Enter > ", "purchaseStateChanged: startId = " + startId + ", signedData = "
				+ signedData + ", signature = " + signature);
		// A null result ends handling: nothing is reported and no notification is confirmed.
		ArrayList<PurchaseVerifier.VerifiedPurchase> purchases = PurchaseVerifier.verifyPurchase(
				signedData, signature);
		if (purchases == null) {
			logger.log("Exit > ", "purchaseStateChanged");
			return;
		}

		ArrayList<String> notifyList = new ArrayList<String>();
		for (PurchaseVerifier.VerifiedPurchase vp : purchases) {
			Log.d(APBillingService.class.getSimpleName(), "VerifiedPurchase "
					+ vp);
			// Only purchases carrying a notification id are acknowledged, but every purchase is
			// still passed to purchaseResponse.
			if (vp.notificationId != null) {
				notifyList.add(vp.notificationId);
			}
			// send purchase analytics event
			if (BillingConstants.PurchaseState.PURCHASED.equals(vp.purchaseState)) {
				HashMap<String, String> eventParameters = new HashMap<String, String>(3);
				eventParameters.put("Order id", vp.orderId);
				eventParameters.put("Product id", vp.productId);
				eventParameters.put("Voucher template id", vp.voucherTemplateId);

				AnalyticsAgentUtil.logEvent("Purchase", eventParameters);
			}
			PurchaseResponseHandler.purchaseResponse(this, vp);
		}

		// Confirmation is sent only when at least one id was collected, so no empty request is
		// issued.
		if (!notifyList.isEmpty()) {
			String[] notifyIds = notifyList
					.toArray(new String[notifyList.size()]);
			confirmNotifications(startId, notifyIds);
		}

		logger.log("Exit > ", "purchaseStateChanged");
		return;
	}

	/**
	 * Gets the context.
	 */
	@Override
	public Context getContext() {
		// Returns the application context held by CustomApplication, not this service. It is null
		// until the application's onCreate has run.
		return CustomApplication.getAppContext();
	}

	/**
	 * Passes the response code to the matching request and removes the
	 * request from the map of requests by ID.
	 * 
	 * @param requestId
	 */
	private void deliverResponseCode(long requestId, BillingConstants.ResponseCode code) {
		logger.log("Enter > ", "checkResponseCode");
		// The id is removed even when no request matches, so an unknown id is dropped silently.
		BillingRequest request = requestsById.get(requestId);
		if (request != null) {
			logger.log("Debug > ", "checkResponseCode: " + request.getClass().getSimpleName()
					+ " : " + code);
			request.responseCodeReceived(code);
		}
		requestsById.remove(requestId);
		logger.log("Exit > ", "checkResponseCode");
	}

	private void handleCommand(Intent intent, int startId) {
		logger.log("Enter > ", "handleCommand");
		String action = intent.getAction();
		logger.log("Debug > ", "handleCommand: action = " + action);
		if ("com.calletro.billing.CONFIRM_NOTIFICATION".equals(action)) {
			String[] notifyIds = intent.getStringArrayExtra("notification_id");
			confirmNotifications(startId, notifyIds);
		} else if ("com.calletro.billing.GET_PURCHASE_INFORMATION".equals(action)) {
			String notifyId = intent.getStringExtra("notification_id");
			// A single id is wrapped in a one-element array. A missing extra yields an array
			// holding one null.
			String[] notifyIds = new String[] { notifyId };
			getPurchaseInformation(startId, notifyIds);
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			handlePurchaseStateChanged(startId, signedData, signature);
		} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			long requestId = intent.getLongExtra("request_id", -1);
			int responseCodeIndex = intent.getIntExtra("response_code",
					BillingConstants.ResponseCode.RESULT_ERROR.ordinal());
			BillingConstants.ResponseCode responseCode = BillingConstants.ResponseCode.valueOf(responseCodeIndex);
			deliverResponseCode(requestId, responseCode);
		}
		logger.log("Exit > ", "handleCommand");
	}

	/**
	 * Runs any pending requests that are waiting for a connection to the
	 * service to be established, and stops the service once none remain. This
	 * runs in {@link #onServiceConnected(ComponentName, IBinder)}.
	 */
	private void runPendingRequests() {
		logger.log("Enter > ", "runPendingRequests");
		// -1 means no request finished. Otherwise this holds the highest start id among finished
		// requests. Example: start ids 2, 5 and 3 finish, so stopSelf(5) is called. That stops the
		// service only if no start id after 5 has arrived.
		int maxStartId = -1;
		for (;;) {
			BillingRequest request = pendingRequests.peek();
			if (request == null) {
				break;
			}
			// A request that cannot run stays at the head of the queue, which keeps the order.
			// Draining stops and a rebind is attempted, and the rest runs on the next
			// onServiceConnected.
			// A request queued before the connection holds no binder yet: it gets the one just
			// connected.
			request.setService(mService);
			if (request.runIfConnected()) {
				pendingRequests.remove();
				if (maxStartId < request.getStartId()) {
					maxStartId = request.getStartId();
				}
			} else {
				bindToMarketBillingService();
				return;
			}
		}
		if (maxStartId >= 0) {
			logger.log("Debug > ", "runPendingRequests: stopping service, startId: " + maxStartId);
			stopSelf(maxStartId);
		}
		logger.log("Exit > ", "runPendingRequests");
	}

	@Override
	public Context getAPContext() {
		logger.log("Enter > ", "getAPContext");
		logger.log("Exit > ", "getAPContext");
		return getApplicationContext();
	}

	@Override
	public String getAPPackageName() {
		logger.log("Enter > ", "getAPPackageName");
		logger.log("Exit > ", "getAPPackageName");
		return getPackageName();
	}

	/**
	 * Restores existing transactions. This is necessary whenever an application
	 * is reinstalled or on a new device.
	 * 
	 * @return true if the request was sent successfully
	 */
	private boolean restoreTransactions() {
		logger.log("Enter > ", "restoreTransactions");

		logger.log("Exit > ", "restoreTransactions");
		return new RestoreTransactions(mService, this, pendingRequests,
				requestsById).run();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logger.log("Enter > ", "onStart");
		if (intent != null) {
			handleCommand(intent, startId);
		}
		logger.log("Exit > ", "onStart");
		// START_NOT_STICKY: after the process is killed, the service is not recreated unless start
		// intents are still pending.
		return (Service.START_NOT_STICKY);
	}

}
