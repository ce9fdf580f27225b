package stubs.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import unnamed.MarketBillingService;

/**
 * Stand-in for the Android Market app's in-app billing service (billing API version 1), an app
 * store: not the vendor's code. It answers the app's MarketBillingService binder calls and sends
 * the Market's broadcasts (RESPONSE_CODE, IN_APP_NOTIFY, PURCHASE_STATE_CHANGED) to the app, and
 * it is unpaid: billing is supported, a purchase request gets a buy page, and on that page the
 * user cancels, so no order is ever made. A test may give it another {@link Checkout} (one whose
 * user pays and which signs the purchase data with the test's key); {@link #install()} puts the
 * unpaid one back.
 * <p>
 * Under Robolectric it is registered where Android finds the Market: as the service that binding
 * to the action {@value #BIND_ACTION} in package {@value #PACKAGE} reaches.
 */
public final class Market extends MarketBillingService.Stub {

    public static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int PURCHASED = 0;

    /** What happens on the Market's buy page. */
    public interface Checkout {
        /** Whether the user pays for the product; false: the user cancels. */
        boolean pays(String productId);

        /** The base64 signature of the purchase data with the developer's private key. */
        String sign(String signedData);
    }

    /** The user closes the buy page without paying. */
    public static final Checkout USER_CANCELS = new Checkout() {
        @Override
        public boolean pays(String productId) {
            return false;
        }

        @Override
        public String sign(String signedData) {
            throw new IllegalStateException("stubs.market: nothing was bought, so nothing is signed");
        }
    };

    /**
     * One Market for the JVM: the app keeps the binder it was first given (APBillingService holds
     * it in a static field) across tests.
     */
    private static final Market MARKET = new Market();

    private volatile Checkout checkout = USER_CANCELS;
    private long nextRequestId = 1;
    private long nextOrder = 1;
    /** Orders not yet confirmed, by notification id. */
    private final Map<String, JSONObject> unconfirmed = new LinkedHashMap<>();
    private final List<String> methods = new ArrayList<>();

    private Market() {
    }

    /**
     * Registers the Market with the running application (Robolectric: binding to the Market's
     * billing service reaches this binder) and makes its user cancel every purchase again.
     */
    public static Market install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND_ACTION).setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".billing.MarketBillingService"), MARKET);
        synchronized (MARKET) {
            MARKET.checkout = USER_CANCELS;
            MARKET.unconfirmed.clear();
            MARKET.methods.clear();
        }
        return MARKET;
    }

    public void setCheckout(Checkout checkout) {
        this.checkout = checkout;
    }

    /** The BILLING_REQUEST methods received since {@link #install()}, in order. */
    public synchronized List<String> methods() {
        return new ArrayList<>(methods);
    }

    @Override
    public synchronized Bundle sendBillingRequest(Bundle request) {
        String method = request.getString("BILLING_REQUEST");
        String packageName = request.getString("PACKAGE_NAME");
        methods.add(method);
        Bundle response = new Bundle();
        if (request.getInt("API_VERSION") != 1 || packageName == null || method == null) {
            response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return response;
        }
        switch (method) {
        case "CHECK_BILLING_SUPPORTED":
            response.putInt("RESPONSE_CODE", RESULT_OK);
            return response;
        case "REQUEST_PURCHASE":
            return requestPurchase(packageName, request.getString("ITEM_ID"), request.getString("DEVELOPER_PAYLOAD"));
        case "GET_PURCHASE_INFORMATION":
            return purchaseInformation(packageName, request.getLong("NONCE"), request.getStringArray("NOTIFY_IDS"));
        case "CONFIRM_NOTIFICATIONS":
            for (String id : request.getStringArray("NOTIFY_IDS")) {
                unconfirmed.remove(id);
            }
            return answerLater(packageName, response, RESULT_OK);
        default:
            response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return response;
        }
    }

    /**
     * The buy page's intent at once; then, as the user leaves the page, the response code of the
     * request, and for a paid order its IN_APP_NOTIFY.
     */
    private Bundle requestPurchase(String packageName, String productId, String payload) {
        Application app = RuntimeEnvironment.getApplication();
        Intent buyPage = new Intent(PACKAGE + ".billing.BUY").setPackage(PACKAGE).putExtra("ITEM_ID", productId);
        Bundle response = new Bundle();
        response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(app, 0, buyPage, PendingIntent.FLAG_IMMUTABLE));
        if (!checkout.pays(productId)) {
            return answerLater(packageName, response, RESULT_USER_CANCELED);
        }
        String notificationId = "stand-in-notification-" + nextOrder;
        JSONObject order = new JSONObject();
        try {
            order.put("notificationId", notificationId).put("orderId", "stand-in-order-" + nextOrder++)
                    .put("packageName", packageName).put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", PURCHASED);
            if (payload != null) {
                order.put("developerPayload", payload);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        unconfirmed.put(notificationId, order);
        answerLater(packageName, response, RESULT_OK);
        post(() -> broadcast(packageName, new Intent("com.android.vending.billing.IN_APP_NOTIFY")
                .putExtra("notification_id", notificationId)));
        return response;
    }

    /** The signed data of the notified orders, with the request's nonce, as PURCHASE_STATE_CHANGED. */
    private Bundle purchaseInformation(String packageName, long nonce, String[] notifyIds) {
        JSONArray orders = new JSONArray();
        for (String id : notifyIds) {
            if (unconfirmed.containsKey(id)) {
                orders.put(unconfirmed.get(id));
            }
        }
        Bundle response = new Bundle();
        if (orders.length() > 0) {
            String signedData;
            try {
                signedData = new JSONObject().put("nonce", nonce).put("orders", orders).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            String signature = checkout.sign(signedData);
            post(() -> broadcast(packageName, new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                    .putExtra("inapp_signed_data", signedData).putExtra("inapp_signature", signature)));
        }
        return answerLater(packageName, response, RESULT_OK);
    }

    /** Answers with a request id at once and sends its response code as a RESPONSE_CODE broadcast. */
    private Bundle answerLater(String packageName, Bundle response, int responseCode) {
        long requestId = nextRequestId++;
        response.putInt("RESPONSE_CODE", RESULT_OK);
        response.putLong("REQUEST_ID", requestId);
        post(() -> broadcast(packageName, new Intent("com.android.vending.billing.RESPONSE_CODE")
                .putExtra("request_id", requestId).putExtra("response_code", responseCode)));
        return response;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Sends a broadcast to the app. Robolectric registers no receiver of the app's manifest, so the
     * receivers that the manifest declares for it get it here, as Android would deliver it.
     */
    private static void broadcast(String packageName, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(packageName);
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name, true, app.getClassLoader())
                        .getDeclaredConstructor().newInstance()).onReceive(app, new Intent(intent));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stubs.market: cannot deliver " + intent + ": " + e, e);
            }
        }
        app.sendBroadcast(intent);
    }
}
