package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Passes the Market's answers from the billing requests and APBillingService to the purchase
 * observers registered in {@link PurchaseObserverRegistry}, on each observer's handler.
 */
public class PurchaseResponseHandler {

	private static final String TAG = PurchaseResponseHandler.class.getSimpleName();

	public static void checkBillingSupportedResponse(boolean supported) {
		for (AbstractPurchaseObserver observer : PurchaseObserverRegistry.getObservers()) {
			observer.postBillingSupported(supported);
		}
	}

	/**
	 * Starts the Market's buy page from the observer registered last, which belongs to the screen
	 * in front.
	 */
	public static void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {
		AbstractPurchaseObserver observer = PurchaseObserverRegistry.getLatest();
		if (observer == null) {
			Log.e(TAG, "buyPageIntentResponse: no purchase observer to start the buy page");
			return;
		}
		observer.startBuyPageActivity(pendingIntent, intent);
	}

	public static void requestPurchaseResponse(PurchaseRequest request, BillingConstants.ResponseCode responseCode) {
		for (AbstractPurchaseObserver observer : PurchaseObserverRegistry.getObservers()) {
			observer.postRequestPurchaseResponse(request, responseCode);
		}
	}

	public static void restoreTransactionsResponse(BillingConstants.ResponseCode responseCode) {
		for (AbstractPurchaseObserver observer : PurchaseObserverRegistry.getObservers()) {
			observer.postRestoreTransactionsResponse(responseCode);
		}
	}

	/**
	 * Reports one order of accepted signed data to the observers. The purchase they get carries
	 * the developer payload (the voucher params given with the purchase request) as purchaseData
	 * and payload, and the Market's signed data and signature, which the server needs to create
	 * the voucher, as inappData and inappSignature (and as extraData and returnData).
	 */
	public static void purchaseResponse(Context context, PurchaseVerifier.VerifiedPurchase verified) {
		PurchaseVerification.VoucherPurchase purchase = new PurchaseVerification.VoucherPurchase();
		purchase.productId = verified.productId;
		purchase.orderId = verified.orderId;
		purchase.voucherTemplateId = verified.voucherTemplateId;
		purchase.purchaseData = verified.developerPayload;
		purchase.payload = verified.developerPayload;
		purchase.extraData = verified.signedData;
		purchase.returnData = verified.signedData;
		purchase.inappData = verified.signedData;
		purchase.inappSignature = verified.signature;
		for (AbstractPurchaseObserver observer : PurchaseObserverRegistry.getObservers()) {
			observer.postPurchaseStateChange(verified.purchaseState, purchase);
		}
	}
}
