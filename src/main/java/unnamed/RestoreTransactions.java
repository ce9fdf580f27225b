package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.calletro.billing.IAPBillingService;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Asks the Market to send again the state of every purchase this user made in this app, as after
 * a reinstall. The request carries a fresh nonce, as GetPurchaseInformation does; its response code
 * goes to the observers' onRestoreTransactionsResponse.
 */
public class RestoreTransactions extends BillingRequest {

	private long nonce;

	public RestoreTransactions(MarketBillingService service, IAPBillingService billingService,
			LinkedList<BillingRequest> pendingRequests, HashMap<Long, BillingRequest> requestsById) {
		// Not made by a service command, so it has no start id.
		super(-1, service, billingService, pendingRequests, requestsById);
	}

	@Override
	protected long send(MarketBillingService service) throws RemoteException {
		nonce = PurchaseVerifier.generateNonce();
		Bundle request = makeRequestBundle(BillingConstants.RESTORE_TRANSACTIONS);
		request.putLong(BillingConstants.NONCE, nonce);
		Bundle response = service.sendBillingRequest(request);
		responseCodeOf(BillingConstants.RESTORE_TRANSACTIONS, response);
		return requestIdOf(response);
	}

	@Override
	protected void onRemoteException(RemoteException e) {
		super.onRemoteException(e);
		PurchaseVerifier.removeNonce(nonce);
	}

	@Override
	public void responseCodeReceived(BillingConstants.ResponseCode responseCode) {
		PurchaseResponseHandler.restoreTransactionsResponse(responseCode);
	}
}
