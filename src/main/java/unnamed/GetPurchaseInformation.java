package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.calletro.billing.IAPBillingService;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Asks the Market for the purchase state changes behind the given notification ids. The request
 * carries a fresh nonce; the Market answers with a PURCHASE_STATE_CHANGED broadcast whose signed
 * data holds the same nonce, which PurchaseVerifier requires.
 */
public class GetPurchaseInformation extends BillingRequest {

	private final String[] notifyIds;

	private long nonce;

	public GetPurchaseInformation(int startId, String[] notifyIds, MarketBillingService service,
			IAPBillingService billingService, LinkedList<BillingRequest> pendingRequests,
			HashMap<Long, BillingRequest> requestsById) {
		super(startId, service, billingService, pendingRequests, requestsById);
		this.notifyIds = notifyIds;
	}

	@Override
	protected long send(MarketBillingService service) throws RemoteException {
		nonce = PurchaseVerifier.generateNonce();
		Bundle request = makeRequestBundle(BillingConstants.GET_PURCHASE_INFORMATION);
		request.putLong(BillingConstants.NONCE, nonce);
		request.putStringArray(BillingConstants.NOTIFY_IDS, notifyIds);
		Bundle response = service.sendBillingRequest(request);
		responseCodeOf(BillingConstants.GET_PURCHASE_INFORMATION, response);
		return requestIdOf(response);
	}

	@Override
	protected void onRemoteException(RemoteException e) {
		super.onRemoteException(e);
		// The request did not reach the Market, so no answer will carry this nonce.
		PurchaseVerifier.removeNonce(nonce);
	}
}
