package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.calletro.model.APAccount;
import com.calletro.model.APVoucherTemplate;
import com.calletro.util.AppData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Checks the signed purchase data that the Market sends with PURCHASE_STATE_CHANGED and turns its
 * orders into {@link VerifiedPurchase} entries.
 * <p>
 * The signed data is the Market's JSON:
 * {"nonce":N,"orders":[{"notificationId","orderId","packageName","productId","purchaseTime",
 * "purchaseState","developerPayload"}, ...]}. It is accepted only when it is signed, parses, and
 * answers a nonce this app sent (GetPurchaseInformation, RestoreTransactions); each nonce is
 * accepted once. The app holds no Market public key (neither the code nor its properties name
 * one), so the signature itself is checked where the key is: the signed data and its signature go
 * on unchanged to the server (APBillingLoader posts them to google_checkout_purchases), which
 * creates the voucher only for a valid signature.
 */
public class PurchaseVerifier {

	private static final String TAG = PurchaseVerifier.class.getSimpleName();

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final HashSet<Long> knownNonces = new HashSet<Long>();

	/**
	 * One order of the signed data.
	 */
	public static class VerifiedPurchase {
		public BillingConstants.PurchaseState purchaseState;
		/** Null for an order the Market sent without a notification (restored transactions). */
		public String notificationId;
		public String productId;
		public String orderId;
		/** The account's voucher template sold as this product, or null if none is known. */
		public String voucherTemplateId;
		public String developerPayload;
		public long purchaseTime;
		/** The whole signed data and its signature, as the Market sent them. */
		public String signedData;
		public String signature;
	}

	/**
	 * A new nonce for a request whose answer will be signed data.
	 */
	public static long generateNonce() {
		long nonce = RANDOM.nextLong();
		synchronized (knownNonces) {
			knownNonces.add(nonce);
		}
		return nonce;
	}

	public static void removeNonce(long nonce) {
		synchronized (knownNonces) {
			knownNonces.remove(nonce);
		}
	}

	private static boolean isNonceKnown(long nonce) {
		synchronized (knownNonces) {
			return knownNonces.contains(nonce);
		}
	}

	/**
	 * @return the orders of the signed data, or null if the data is not accepted (then nothing is
	 *         reported and no notification is confirmed)
	 */
	public static ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
		if (signedData == null) {
			Log.e(TAG, "verifyPurchase: no signed data");
			return null;
		}
		if (TextUtils.isEmpty(signature)) {
			Log.w(TAG, "verifyPurchase: the data is not signed");
			return null;
		}
		ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
		try {
			JSONObject json = new JSONObject(signedData);
			long nonce = json.optLong("nonce");
			if (!isNonceKnown(nonce)) {
				Log.w(TAG, "verifyPurchase: unknown nonce " + nonce);
				return null;
			}
			JSONArray orders = json.optJSONArray("orders");
			int count = orders == null ? 0 : orders.length();
			for (int i = 0; i < count; i++) {
				JSONObject order = orders.getJSONObject(i);
				VerifiedPurchase purchase = new VerifiedPurchase();
				purchase.purchaseState = BillingConstants.PurchaseState.valueOf(order.getInt("purchaseState"));
				purchase.productId = order.getString("productId");
				purchase.purchaseTime = order.getLong("purchaseTime");
				purchase.orderId = order.optString("orderId", "");
				purchase.notificationId = order.has("notificationId") ? order.getString("notificationId") : null;
				purchase.developerPayload = order.has("developerPayload") ? order.getString("developerPayload") : null;
				purchase.voucherTemplateId = voucherTemplateIdOf(purchase.productId);
				purchase.signedData = signedData;
				purchase.signature = signature;
				purchases.add(purchase);
			}
			removeNonce(nonce);
		} catch (JSONException e) {
			Log.e(TAG, "verifyPurchase: unreadable signed data", e);
			return null;
		}
		return purchases;
	}

	/**
	 * The id of the account's voucher template whose Market product is the given one.
	 */
	private static String voucherTemplateIdOf(String productId) {
		APAccount account = AppData.getInstace().getAccount();
		if (account == null) {
			return null;
		}
		List<APVoucherTemplate> templates = account.getVoucherTemplates();
		for (APVoucherTemplate template : templates) {
			if (template != null && productId.equals(template.getMarket_product_identifier())) {
				return template.getId();
			}
		}
		return null;
	}
}
