package unnamed;

/**
 * Names and values of Android Market in-app billing, version 1: the keys and method names of the
 * request Bundles sent through {@link MarketBillingService}, the keys of its response Bundles, and
 * the response codes and purchase states, whose ordinals are the values the Market sends.
 */
public class BillingConstants {

	/**
	 * The Market's response codes. The ordinal is the value on the wire (RESPONSE_CODE in a
	 * response Bundle, response_code in a RESPONSE_CODE broadcast).
	 */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		/**
		 * Maps a wire value back to its code. A value outside the known range counts as
		 * RESULT_ERROR.
		 */
		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = values();
			if (index < 0 || index >= values.length) {
				return RESULT_ERROR;
			}
			return values[index];
		}
	}

	/**
	 * States of an order in the Market's signed purchase data. The ordinal is the value of its
	 * purchaseState field.
	 */
	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED;

		/**
		 * Maps a wire value back to its state. A value outside the known range counts as CANCELED,
		 * so it never passes as a purchase.
		 */
		public static PurchaseState valueOf(int index) {
			PurchaseState[] values = values();
			if (index < 0 || index >= values.length) {
				return CANCELED;
			}
			return values[index];
		}
	}

	/** The billing API version every request is made with. */
	public static final int BILLING_API_VERSION = 1;

	// Keys of a request Bundle.
	public static final String BILLING_REQUEST = "BILLING_REQUEST";
	public static final String API_VERSION = "API_VERSION";
	public static final String PACKAGE_NAME = "PACKAGE_NAME";
	public static final String ITEM_ID = "ITEM_ID";
	public static final String DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	public static final String NONCE = "NONCE";
	public static final String NOTIFY_IDS = "NOTIFY_IDS";

	// Values of BILLING_REQUEST: the request methods.
	public static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";
	public static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";
	public static final String GET_PURCHASE_INFORMATION = "GET_PURCHASE_INFORMATION";
	public static final String CONFIRM_NOTIFICATIONS = "CONFIRM_NOTIFICATIONS";
	public static final String RESTORE_TRANSACTIONS = "RESTORE_TRANSACTIONS";

	// Keys of a response Bundle.
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String REQUEST_ID = "REQUEST_ID";
	public static final String PURCHASE_INTENT = "PURCHASE_INTENT";

	/** The request id of a request the Market answers at once, with no later response code. */
	public static final long INVALID_REQUEST_ID = -1;
}
