package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.calletro.billing.IAPBillingService;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Tells the Market that the purchase state changes with the given notification ids were received,
 * so it stops sending them again.
 */
public class ConfirmNotifications extends BillingRequest {

	private final String[] notifyIds;

	public ConfirmNotifications(int startId, String[] notifyIds, MarketBillingService service,
			IAPBillingService billingService, LinkedList<BillingRequest> pendingRequests,
			HashMap<Long, BillingRequest> requestsById) {
		super(startId, service, billingService, pendingRequests, requestsById);
		this.notifyIds = notifyIds;
	}

	@Override
	protected long send(MarketBillingService service) throws RemoteException {
		Bundle request = makeRequestBundle(BillingConstants.CONFIRM_NOTIFICATIONS);
		request.putStringArray(BillingConstants.NOTIFY_IDS, notifyIds);
		Bundle response = service.sendBillingRequest(request);
		responseCodeOf(BillingConstants.CONFIRM_NOTIFICATIONS, response);
		return requestIdOf(response);
	}
}
