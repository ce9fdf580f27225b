package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.calletro.billing.IAPBillingService;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Asks the Market whether in-app billing is supported. The Market answers at once; the observers
 * get onBillingSupported(true) only for RESULT_OK.
 */
public class CheckBillingSupported extends BillingRequest {

	public CheckBillingSupported(MarketBillingService service, IAPBillingService billingService,
			LinkedList<BillingRequest> pendingRequests, HashMap<Long, BillingRequest> requestsById) {
		// Not made by a service command, so it has no start id.
		super(-1, service, billingService, pendingRequests, requestsById);
	}

	@Override
	protected long send(MarketBillingService service) throws RemoteException {
		Bundle response = service.sendBillingRequest(makeRequestBundle(BillingConstants.CHECK_BILLING_SUPPORTED));
		BillingConstants.ResponseCode code = responseCodeOf(BillingConstants.CHECK_BILLING_SUPPORTED, response);
		PurchaseResponseHandler.checkBillingSupportedResponse(code == BillingConstants.ResponseCode.RESULT_OK);
		return BillingConstants.INVALID_REQUEST_ID;
	}
}
