package unnamed;

/**
 * The purchase request the storefront's observer is told about: a {@link VoucherRequest}, so the
 * storefront view's observer gets the same object.
 */
public class PurchaseRequest extends VoucherRequest {

	public PurchaseRequest(String productId) {
		super(productId);
	}
}
