package unnamed;

/**
 * The purchase as the storefront view's observer reads it.
 */
public class PurchaseVerification {

	/**
	 * A {@link VoucherRequest.VoucherPurchase}, so it goes to APBillingLoader as it is, under the
	 * view's field names: payload is purchaseData, returnData is extraData.
	 */
	public static class VoucherPurchase extends VoucherRequest.VoucherPurchase {
		public String payload;
		public String returnData;
	}
}
