package unnamed;

/**
 * A request to buy the Market product of a voucher template.
 */
public class VoucherRequest {

	/** The Market product id (the voucher template's market_product_identifier). */
	public String productId;

	public VoucherRequest(String productId) {
		this.productId = productId;
	}

	/**
	 * A purchase the Market reported, with what the server needs to create its voucher.
	 */
	public static class VoucherPurchase {
		/** The developer payload given with the purchase request: the voucher params. */
		public String purchaseData;
		/** The Market's signed data that reported the purchase. */
		public String extraData;
		/** The signed data and its signature, posted to the server as they are. */
		public String inappData;
		public String inappSignature;
		public String orderId;
		public String productId;
		public String voucherTemplateId;
	}
}
