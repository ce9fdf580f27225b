package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * The purchase observer of the embeddable storefront view: an {@link AbstractPurchaseObserver}
 * whose purchase callbacks are named onPurchaseStateChange and take the purchase as a
 * PurchaseVerification.VoucherPurchase (the type PurchaseResponseHandler reports) and the request
 * as a VoucherRequest.
 */
public abstract class BasePurchaseObserver extends AbstractPurchaseObserver {

	public BasePurchaseObserver(Activity activity, Handler handler) {
		super(activity, handler);
	}

	public abstract void onPurchaseStateChange(BillingConstants.PurchaseState purchaseState,
			PurchaseVerification.VoucherPurchase purchase);

	public abstract void onRequestPurchaseResponse(VoucherRequest request, BillingConstants.ResponseCode responseCode);

	@Override
	public final void onPurchaseStateChanged(BillingConstants.PurchaseState purchaseState,
			VoucherRequest.VoucherPurchase purchase) {
		onPurchaseStateChange(purchaseState, (PurchaseVerification.VoucherPurchase) purchase);
	}

	@Override
	public final void onRequestPurchaseResponse(PurchaseRequest request, BillingConstants.ResponseCode responseCode) {
		onRequestPurchaseResponse((VoucherRequest) request, responseCode);
	}
}
