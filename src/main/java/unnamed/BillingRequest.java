package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.calletro.billing.IAPBillingService;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * One request to the Market's billing service. {@link #run()} sends it at once when the service
 * is connected; otherwise it queues the request in the shared pending list and binds to the
 * service, and APBillingService runs the queue once connected. A request the Market answers later
 * (with a RESPONSE_CODE broadcast) is kept in the shared map under the request id the Market gave
 * it, until APBillingService passes it that response code.
 */
public abstract class BillingRequest {

	protected final BillingLogger logger = new BillingLogger(getClass().getSimpleName());

	protected MarketBillingService service;

	protected final IAPBillingService billingService;

	private final LinkedList<BillingRequest> pendingRequests;

	private final HashMap<Long, BillingRequest> requestsById;

	private final int startId;

	protected long requestId = BillingConstants.INVALID_REQUEST_ID;

	/**
	 * @param startId the start id of the service command that made this request, or -1 for none
	 */
	protected BillingRequest(int startId, MarketBillingService service, IAPBillingService billingService,
			LinkedList<BillingRequest> pendingRequests, HashMap<Long, BillingRequest> requestsById) {
		this.startId = startId;
		this.service = service;
		this.billingService = billingService;
		this.pendingRequests = pendingRequests;
		this.requestsById = requestsById;
	}

	public int getStartId() {
		return startId;
	}

	/**
	 * Gives a queued request the Market service's binder once the service is connected.
	 */
	public void setService(MarketBillingService service) {
		this.service = service;
	}

	/**
	 * Sends the request now, or queues it and binds to the Market's service.
	 *
	 * @return false if the request could not be sent and the service could not be bound
	 */
	public boolean run() {
		if (runIfConnected()) {
			return true;
		}
		// Queued before binding, so the connection callback finds it.
		pendingRequests.add(this);
		if (billingService.bindToMarketBillingService()) {
			return true;
		}
		pendingRequests.remove(this);
		return false;
	}

	/**
	 * Sends the request if the Market's service is connected.
	 *
	 * @return true if the request was sent
	 */
	public boolean runIfConnected() {
		if (service != null) {
			try {
				requestId = send(service);
				logger.log("Debug > ", "request id: " + requestId);
				if (requestId >= 0) {
					requestsById.put(requestId, this);
				}
				return true;
			} catch (RemoteException e) {
				onRemoteException(e);
			}
		}
		return false;
	}

	/**
	 * The Market's service failed: its binder is dropped, so the request binds again when run.
	 */
	protected void onRemoteException(RemoteException e) {
		logger.log("Debug > ", "remote billing service failed: " + e);
		service = null;
	}

	/**
	 * Receives the response code that the Market sent later for this request's id.
	 */
	public void responseCodeReceived(BillingConstants.ResponseCode responseCode) {
	}

	/**
	 * Sends the request to the Market's service.
	 *
	 * @return the request id the Market gave, or INVALID_REQUEST_ID if no response code follows
	 */
	protected abstract long send(MarketBillingService service) throws RemoteException;

	/**
	 * A request Bundle for the given method, with the API version and this app's package name.
	 */
	protected Bundle makeRequestBundle(String method) {
		Bundle request = new Bundle();
		request.putString(BillingConstants.BILLING_REQUEST, method);
		request.putInt(BillingConstants.API_VERSION, BillingConstants.BILLING_API_VERSION);
		request.putString(BillingConstants.PACKAGE_NAME, billingService.getAPPackageName());
		return request;
	}

	/**
	 * The response code of a response Bundle, logged with the method's name. A Bundle without one
	 * counts as RESULT_ERROR.
	 */
	protected BillingConstants.ResponseCode responseCodeOf(String method, Bundle response) {
		BillingConstants.ResponseCode code = BillingConstants.ResponseCode.valueOf(response.getInt(
				BillingConstants.RESPONSE_CODE, BillingConstants.ResponseCode.RESULT_ERROR.ordinal()));
		logger.log("Debug > ", method + " received " + code);
		return code;
	}

	/**
	 * The request id of a response Bundle, or INVALID_REQUEST_ID if it has none.
	 */
	protected static long requestIdOf(Bundle response) {
		return response.getLong(BillingConstants.REQUEST_ID, BillingConstants.INVALID_REQUEST_ID);
	}
}
