/*
 * Decides what happens for a product key: report a status, consume an existing purchase, send its
 * receipt, or ask the caller to open the purchase flow. A single shared instance maps keys to
 * product ids through a UrlToIdProduct built once from DataUtils products. It then asks
 * MobizServer whether the subscription for that id has expired. The response handler picks a path
 * using the purchase that BillingImpl holds. Outcomes reach the caller through the
 * MobizConsumeListener stored by the latest consumeProduct call.
 */
package lorveto.com.il.sport5.utils.billing;

import android.content.Context;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.DataUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.lorveto.widgetandroid.app.ConsumeStatus;
import sdk.com.lorveto.widgetandroid.app.MobizServer;
import sdk.com.lorveto.widgetandroid.app.MobizServerListenerRes;
import sdk.com.cambium.widgetandroid.billingHelper.Purchase;
import sdk.com.cambium.widgetandroid.model.UrlToIdProduct;
import sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse;

public class BillingMobizCommunicator {
    /**
     * result carries a final status; lounge asks the caller to start a purchase for the given
     * product id.
     */
    public interface MobizConsumeListener {
        void result(ConsumeStatus result);

        void lounge(String lorvetoProductId);
    }

    private static BillingMobizCommunicator mInstance;
    private MobizServer mMobizServer;
    /**
     * Replaced on every consumeProduct call, so overlapping requests all report to the most recent
     * listener.
     */
    private MobizConsumeListener mMobizConsumeListener;
    private UrlToIdProduct mUrlToIdProduct;
    /**
     * Product id of the current request, read later by the async response handler; a second call
     * made before the response arrives overwrites it.
     */
    private String mCurrentProductIdForPurchase;

    /**
     * The key-to-id map is read only on the first call, from DataUtils or, when that is null, from
     * local storage. The context is ignored afterwards, so later product changes do not reach this
     * map.
     */
    public static BillingMobizCommunicator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BillingMobizCommunicator();
            mInstance.mMobizServer = new MobizServer();
            Map<String, String> url2ProductId = DataUtils.getInstance(context).getProducts();
            if (url2ProductId == null) {
                url2ProductId = DataUtils.getLocalProducts(context);
            }
            mInstance.mUrlToIdProduct = new UrlToIdProduct(url2ProductId);
        }
        return mInstance;
    }

    /**
     * Resolves the key to a product id and rejects when there is no mapping. Otherwise it asks the
     * server about expiry for that id, and the answer is handled asynchronously.
     */
    public void consumeProduct(final String productKey, MobizConsumeListener mobizConsumeListener) {
        S5Logger.i("Starting consumeProduct.", FlowTag.BILLING_FLOW);
        mInstance.mMobizConsumeListener = mobizConsumeListener;
        if (mInstance.mUrlToIdProduct == null) {
            S5Logger.e(new Exception("Rejected - mUrlToIdProduct == null"), FlowTag.BILLING_FLOW);
            mInstance.mMobizConsumeListener.result(ConsumeStatus.REJECT);
            return;
        }
        mInstance.mCurrentProductIdForPurchase = mInstance.mUrlToIdProduct.getProductId(productKey);
        S5Logger.d("product id for purchase is: " +mInstance.mCurrentProductIdForPurchase, FlowTag.BILLING_FLOW);
        if (mInstance.mCurrentProductIdForPurchase == null) {
            S5Logger.e(new Exception("Rejected - mCurrentProductIdForPurchase == null"), FlowTag.BILLING_FLOW);
            mInstance.mMobizConsumeListener.result(ConsumeStatus.REJECT);
            return;
        }
        mInstance.mMobizServer.subIsExpired(new MobizServerListenerRes() {
            @Override
            public void onMobizServerRes(MobizServerResponse resObj, int status) {
                S5Logger.i("mobiz response received", FlowTag.BILLING_FLOW);
                // An error string ends the check when a listener is set: text containing "internet
                // connection" maps to NO_INTERNET_CONNECTION, and any other error maps to
                // USER_NOT_CONNECTED. Without a listener, the code falls through to the purchase
                // checks.
                if (resObj.getErr() != null) {
                    S5Logger.e(new Exception("Error consuming: " + resObj.getErr()), FlowTag.BILLING_FLOW);
                    if (mInstance.mMobizConsumeListener != null) {
                        if (resObj.getErr().contains("internet connection")) {
                            S5Logger.e(new Exception("NO_INTERNET_CONNECTION: " + resObj.getErr()), FlowTag.BILLING_FLOW);
                            mInstance.mMobizConsumeListener.result(ConsumeStatus.NO_INTERNET_CONNECTION);
                        } else {
                            S5Logger.e(new Exception("USER_NOT_CONNECTED: " + resObj.getErr()), FlowTag.BILLING_FLOW);
                            mInstance.mMobizConsumeListener.result(ConsumeStatus.USER_NOT_CONNECTED);
                        }
                        return;
                    }
                }
                // Because getPurchase falls back to the stored purchase, this can return a
                // purchase whose sku differs from the requested id.
                Purchase purchase = BillingImpl.getInstance().getPurchase(mInstance.mCurrentProductIdForPurchase);
                // A positive expiry date with a purchase consumes it. Otherwise, numDays of zero
                // or less sends the receipt if a purchase exists, or calls lounge if none does.
                // Any other case reports ALLOW; for example, expiry 0 and numDays 5 gives ALLOW.
                if (resObj.getExpierdDate() > 0 && purchase != null) {
                    S5Logger.i("product subscription already purchasedattempting to consume via google services", FlowTag.BILLING_FLOW);
                    BillingImpl.getInstance().consumePurchase(purchase.getToken());
                } else if (resObj.getNumDays() <= 0) {
                    S5Logger.i("number of days to expired subscription is smaller or equal tp 0", FlowTag.BILLING_FLOW);
                    if (purchase != null) {
                        S5Logger.i("purchase not null", FlowTag.BILLING_FLOW);
                        if (mInstance.mMobizServer != null) {
                            S5Logger.i("mobiz consume listener not null, sending receipt to server", FlowTag.BILLING_FLOW);
                            // Passes this same handler as the listener for the receipt call, along
                            // with the purchase converted by dateToServer.
                            mInstance.mMobizServer.sendReceiptToServer(this, dateToServer(purchase));
                        }
                    } else if (mInstance.mMobizConsumeListener != null) {
                        S5Logger.i("attemping to launch billing flow", FlowTag.BILLING_FLOW);
                        S5Logger.d("sending lounge intent for id " + mInstance.mCurrentProductIdForPurchase, FlowTag.BILLING_FLOW);
                        mInstance.mMobizConsumeListener.lounge(mInstance.mCurrentProductIdForPurchase);
                    }
                } else if (mInstance.mMobizConsumeListener != null) {
                    S5Logger.i("user has valid subscription, notifying with status allow", FlowTag.BILLING_FLOW);
                    mInstance.mMobizConsumeListener.result(ConsumeStatus.ALLOW);
                }
            }
        }, mInstance.mCurrentProductIdForPurchase);
    }


    /**
     * Wraps the purchase's original JSON and signature as the "data" and "signature" fields. A put
     * failure is logged, and the object is still returned with whatever fields were set.
     */
    private String dateToServer(Purchase purchaseData) {
        S5Logger.i("attempting to convert purchase to json string", FlowTag.BILLING_FLOW);
        JSONObject purchaseJSON = new JSONObject();
        try {
            purchaseJSON.put("data", purchaseData.getOriginalJson());
            purchaseJSON.put("signature", purchaseData.getSignature());
        } catch (JSONException e) {
            S5Logger.e(e, FlowTag.BILLING_FLOW);
        }
        S5Logger.i("returning converted json string", FlowTag.BILLING_FLOW);
        S5Logger.d(purchaseJSON.toString(), FlowTag.BILLING_FLOW);
        return purchaseJSON.toString();
    }
}
