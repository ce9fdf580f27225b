package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.calletro.billing.IAPBillingService;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Asks the Market to sell a product. The Market answers with the intent of its buy page, which
 * the registered purchase observer starts; the response code that follows (RESULT_OK, or
 * RESULT_USER_CANCELED when the user closes the buy page) goes to the observers'
 * onRequestPurchaseResponse. The purchase itself arrives later as a purchase state change.
 */
public class RequestPurchase extends BillingRequest {

	private final PurchaseRequest purchaseRequest;

	private final String developerPayload;

	/**
	 * @param developerPayload data the Market keeps with the order and returns with the purchase
	 *            state; may be null
	 */
	public RequestPurchase(String productId, String developerPayload, MarketBillingService service,
			IAPBillingService billingService, LinkedList<BillingRequest> pendingRequests,
			HashMap<Long, BillingRequest> requestsById) {
		// Not made by a service command, so it has no start id.
		super(-1, service, billingService, pendingRequests, requestsById);
		this.purchaseRequest = new PurchaseRequest(productId);
		this.developerPayload = developerPayload;
	}

	@Override
	protected long send(MarketBillingService service) throws RemoteException {
		Bundle request = makeRequestBundle(BillingConstants.REQUEST_PURCHASE);
		request.putString(BillingConstants.ITEM_ID, purchaseRequest.productId);
		if (developerPayload != null) {
			request.putString(BillingConstants.DEVELOPER_PAYLOAD, developerPayload);
		}
		Bundle response = service.sendBillingRequest(request);
		BillingConstants.ResponseCode code = responseCodeOf(BillingConstants.REQUEST_PURCHASE, response);
		PendingIntent pendingIntent = response.getParcelable(BillingConstants.PURCHASE_INTENT);
		if (pendingIntent == null) {
			// No buy page: the refusal is the final answer to this request.
			logger.log("Debug > ", "requestPurchase: no purchase intent for " + purchaseRequest.productId);
			responseCodeReceived(code);
			return BillingConstants.INVALID_REQUEST_ID;
		}
		PurchaseResponseHandler.buyPageIntentResponse(pendingIntent, new Intent());
		return requestIdOf(response);
	}

	@Override
	public void responseCodeReceived(BillingConstants.ResponseCode responseCode) {
		PurchaseResponseHandler.requestPurchaseResponse(purchaseRequest, responseCode);
	}
}
