/*
 * Acts as the billing service binder that a Play billing client talks to: install registers a
 * service for the bind action and hands this binder to bindService, sells and owns fill the
 * product and purchase maps, and onTransact decodes each incoming call and writes a reply. The
 * maps are shared between the test thread that fills them and the binder calls that read and
 * consume them, so every method touching them is synchronized. Purchases are signed at the moment
 * they are listed, with the private key read in the constructor.
 */
package lorveto.com.il.sport5.utils.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Test-only stand-in for the Play Store's billing service, which the Play billing library binds to
 * ("com.android.vending.billing.InAppBillingService.BIND"). Robolectric has no Play Store, so the
 * library finds no service and reports billing unavailable; a test that needs a store registers
 * this one ({@link #install}) with the in-app products it sells and the purchases the user owns.
 *
 * <p>It answers the service's binder calls that the library makes here, by their transaction
 * codes: isBillingSupported (1) and isBillingSupportedExtraParams (10) with OK, getPurchases (4) and
 * getPurchasesExtraParams (11) with the owned purchases, consumePurchaseExtraParams (12) by removing
 * the purchase, getSkuDetailsExtraParams (901) with the products asked for. Purchases are signed
 * with the store's private key (play_private_key beside this class's test data, base64 PKCS#8), whose
 * public key the Mobiz stand-in holds (stubs/mobiz-data/play_public_key).
 */
public class PlayBillingService extends Binder {

    /**
     * enforceInterface checks the caller's interface token against this and throws
     * SecurityException on a mismatch.
     */
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String STORE_PACKAGE = "com.android.vending";

    private static final int IS_BILLING_SUPPORTED = 1;
    private static final int GET_PURCHASES = 4;
    private static final int IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10;
    private static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    private static final int CONSUME_PURCHASE_EXTRA_PARAMS = 12;
    private static final int GET_SKU_DETAILS_EXTRA_PARAMS = 901;

    /**
     * Values written under RESPONSE_CODE in each reply bundle.
     */
    private static final int OK = 0;
    private static final int ITEM_NOT_OWNED = 8;

    /**
     * A path relative to the working directory, so tests must run from the module root.
     */
    static final String PRIVATE_KEY = "src/test/resources/lorveto/com/il/sport5/utils/billing/play_private_key";

    private final PrivateKey mKey;
    /** product id -> price in micros (ILS) */
    private final Map<String, Long> mProducts = new LinkedHashMap<>();
    /** purchase token -> purchase JSON */
    private final Map<String, String> mOwned = new LinkedHashMap<>();
    /**
     * Tokens in the order they were consumed.
     */
    private final List<String> mConsumed = new ArrayList<>();

    public PlayBillingService() throws GeneralSecurityException, IOException {
        // The MIME decoder skips line breaks inside the key file, and trim drops surrounding
        // whitespace.
        byte[] key = java.util.Base64.getMimeDecoder().decode(Files.readString(Paths.get(PRIVATE_KEY)).trim());
        mKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
    }

    /** Makes this the device's Play billing service: it resolves and binds for the BIND action. */
    public PlayBillingService install(Application app) {
        // The package manager gets a service with a filter for the bind action so the intent
        // resolves, and bindService is then made to return this binder for that component.
        ComponentName component = new ComponentName(STORE_PACKAGE, STORE_PACKAGE + ".billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(component, this);
        return this;
    }

    /**
     * A second call for the same product replaces its price; LinkedHashMap keeps insertion order.
     */
    public synchronized PlayBillingService sells(String productId, long priceMicros) {
        mProducts.put(productId, priceMicros);
        return this;
    }

    /** The user bought the product at that time and has not consumed it: returns the token. */
    public synchronized String owns(String packageName, String productId, long purchaseTime) throws JSONException {
        // The token comes from product and time, so owning the same product at the same time twice
        // replaces the first purchase.
        String token = "token-" + productId + "-" + purchaseTime;
        JSONObject purchase = new JSONObject()
                .put("orderId", "GPA.0000-" + purchaseTime)
                .put("packageName", packageName)
                .put("productId", productId)
                .put("purchaseTime", purchaseTime)
                .put("purchaseState", 0)
                .put("purchaseToken", token)
                .put("quantity", 1)
                .put("acknowledged", false);
        mOwned.put(token, purchase.toString());
        return token;
    }

    /**
     * Returns a copy, so the caller gets a snapshot that later consumes do not change.
     */
    public synchronized List<String> consumed() {
        return new ArrayList<>(mConsumed);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Returning false for any other code tells the binder the call is unknown.
        if (code != IS_BILLING_SUPPORTED && code != GET_PURCHASES && code != IS_BILLING_SUPPORTED_EXTRA_PARAMS
                && code != GET_PURCHASES_EXTRA_PARAMS && code != CONSUME_PURCHASE_EXTRA_PARAMS
                && code != GET_SKU_DETAILS_EXTRA_PARAMS) {
            return false;
        }
        // The header is read in the order the caller writes it: interface token, API version,
        // package name, and must be consumed before the call's own arguments.
        data.enforceInterface(DESCRIPTOR);
        data.readInt(); // API version
        data.readString(); // package name
        // The exception header is written first because the caller reads it before the result.
        reply.writeNoException();
        switch (code) {
            case IS_BILLING_SUPPORTED:
            case IS_BILLING_SUPPORTED_EXTRA_PARAMS:
                reply.writeInt(OK);
                return true;
            case GET_PURCHASES:
            case GET_PURCHASES_EXTRA_PARAMS:
                // The next string is the item type; only "inapp" lists purchases.
                writeBundle(reply, purchases(data.readString()));
                return true;
            case CONSUME_PURCHASE_EXTRA_PARAMS:
                // The next string is the purchase token to consume.
                writeBundle(reply, consume(data.readString()));
                return true;
            default:
                // Given the guard above, only getSkuDetailsExtraParams reaches here: the product
                // type is skipped, then the bundle of ids is read.
                data.readString(); // product type
                writeBundle(reply, productDetails(readBundle(data)));
                return true;
        }
    }

    private synchronized Bundle purchases(String type) {
        ArrayList<String> products = new ArrayList<>();
        ArrayList<String> purchases = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Any other type, such as subscriptions, gets three empty lists with OK.
        if ("inapp".equals(type)) {
            for (String purchase : mOwned.values()) {
                try {
                    // The three lists stay parallel by index: product, purchase JSON, signature.
                    products.add(new JSONObject(purchase).getString("productId"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                purchases.add(purchase);
                signatures.add(sign(purchase));
            }
        }
        Bundle answer = response(OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", products);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private synchronized Bundle consume(String token) {
        // An unknown or already consumed token gives ITEM_NOT_OWNED; a second consume of the same
        // token is one such case.
        if (mOwned.remove(token) == null) {
            return response(ITEM_NOT_OWNED);
        }
        mConsumed.add(token);
        return response(OK);
    }

    private synchronized Bundle productDetails(Bundle request) {
        ArrayList<String> details = new ArrayList<>();
        // A missing bundle or id list gives an empty details list, and ids not on sale are
        // skipped.
        ArrayList<String> asked = request == null ? null : request.getStringArrayList("ITEM_ID_LIST");
        if (asked != null) {
            for (String productId : asked) {
                Long price = mProducts.get(productId);
                if (price != null) {
                    try {
                        // The price is shown in whole units: 29,900,000 micros / 1,000,000.0 gives
                        // "₪29.9".
                        details.add(new JSONObject()
                                .put("productId", productId)
                                .put("type", "inapp")
                                .put("title", productId)
                                .put("name", productId)
                                .put("description", productId)
                                .put("skuDetailsToken", "details-" + productId)
                                .put("oneTimePurchaseOfferDetails", new JSONObject()
                                        .put("priceAmountMicros", price)
                                        .put("priceCurrencyCode", "ILS")
                                        .put("formattedPrice", "₪" + price / 1000000.0))
                                .toString());
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        Bundle answer = response(OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    public String sign(String purchase) {
        try {
            // SHA1withRSA over the UTF-8 bytes, base64 on one line; the verifying side must hold
            // the matching public key.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(mKey);
            signature.update(purchase.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle response(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }

    private static Bundle readBundle(Parcel data) {
        // A nonzero int before the bundle means one follows; zero means null.
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        // Writes the present marker 1 before the bundle, the same convention readBundle reads.
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }
}
