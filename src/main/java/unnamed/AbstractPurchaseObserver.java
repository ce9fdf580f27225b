package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

/**
 * A screen's receiver of the Market's billing answers, registered in
 * {@link PurchaseObserverRegistry}. Each answer runs on the observer's handler (the screen's UI
 * thread); the Market's buy page is started from the observer's activity.
 */
public abstract class AbstractPurchaseObserver {

	private static final String TAG = AbstractPurchaseObserver.class.getSimpleName();

	private final Activity activity;

	private final Handler handler;

	public AbstractPurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/** Whether the Market supports in-app billing. */
	public abstract void onBillingSupported(boolean supported);

	/** A purchase changed its state (purchased, canceled, refunded). */
	public abstract void onPurchaseStateChanged(BillingConstants.PurchaseState purchaseState,
			VoucherRequest.VoucherPurchase purchase);

	/** The Market's response code for a purchase request. */
	public abstract void onRequestPurchaseResponse(PurchaseRequest request, BillingConstants.ResponseCode responseCode);

	/** The Market's response code for a restore-transactions request. */
	public abstract void onRestoreTransactionsResponse(BillingConstants.ResponseCode responseCode);

	void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
		try {
			activity.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Log.e(TAG, "startBuyPageActivity: cannot start the buy page", e);
		}
	}

	void postBillingSupported(final boolean supported) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postPurchaseStateChange(final BillingConstants.PurchaseState purchaseState,
			final VoucherRequest.VoucherPurchase purchase) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onPurchaseStateChanged(purchaseState, purchase);
			}
		});
	}

	void postRequestPurchaseResponse(final PurchaseRequest request, final BillingConstants.ResponseCode responseCode) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}

	void postRestoreTransactionsResponse(final BillingConstants.ResponseCode responseCode) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onRestoreTransactionsResponse(responseCode);
			}
		});
	}
}
