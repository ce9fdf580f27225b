/*
 * Checks and buys time-limited access to a product through in-app billing. consumeProduct maps a
 * caller's product key to a store product id and asks the server whether access is still current;
 * it then allows at once, reuses an owned purchase from the cached inventory, or launches the
 * store purchase flow. A new or owned purchase is sent to the server as its JSON and signature,
 * and the returned expiry is stored before the purchase is consumed. The PurchaseResult listener
 * gets ALLOW only if that expiry is still ahead of the clock. The product map and inventory load
 * asynchronously, and inPoccess lets one request run at a time, cleared after each reported
 * result.
 */
package sdk.com.cambium.widgetandroid.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.cambium.widgetandroid.billingHelper.IabHelper;
import sdk.com.cambium.widgetandroid.billingHelper.IabResult;
import sdk.com.cambium.widgetandroid.billingHelper.Inventory;
import sdk.com.cambium.widgetandroid.billingHelper.Purchase;
import sdk.com.cambium.widgetandroid.model.UrlToIdProduct;
import sdk.com.cambium.widgetandroid.model.serverRes.MobizServerResponse;

public class InAppPurchase {

    // The helper object
    private static IabHelper mHelper;
    /**
     * Static, so the latest inventory is shared by every instance; null until the first successful
     * inventory query and read by consumeProduct and getRgeInventory.
     */
    private static Inventory rgeInventory;
    private Context contextForResualt;
    private PurchaseResult PurchaseFinishedListener;

    private MobizServer mobizServer;
    private MobizConfig mobizConfig;
    private int numDaysToExpierd;
    private String currentProductIdForPurchase;
    private MobizServerListenerRes mobizSocketListener;
    private String productIdForConsume;
    /**
     * Expiry in epoch milliseconds from the last server reply to a receipt; the consume listener
     * compares it with the current time.
     */
    private long expierdDate;
    private UrlToIdProduct urlToIdProduct;
    /**
     * While true, consumeProduct returns at once with no callback, so overlapping requests are
     * dropped rather than queued.
     */
    private boolean inPoccess = false;

    /**
     * The context is cast to Activity here and again for the purchase flow, so any other Context
     * type throws ClassCastException. Each construction replaces the static helper, reads the
     * public key from MobizConfig at this moment and starts a fresh product-map download.
     */
    public InAppPurchase(Context contextForResualt, PurchaseResult activity) {

        this.contextForResualt = contextForResualt;
        mobizConfig = MobizConfig.getInstance();
        PurchaseFinishedListener = activity;
        numDaysToExpierd = 30;
        mobizServer = new MobizServer();
        mHelper = new IabHelper((Activity) contextForResualt, mobizConfig.getBase64EncodedPublicKey());
        mHelper.enableDebugLogging(true);
        loadUrlToIdProduct();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls loadUrlToIdProduct. The status code is ignored; malformed JSON sets the
     * map to null, which makes consumeProduct reject and reload it.
     */
    HttpResListener httpResListener = new HttpResListener() {
        @Override
        public void httpResult(String res, int code) {
            try {
                urlToIdProduct = new UrlToIdProduct(res);
            } catch (JSONException e) {
                e.printStackTrace();
                urlToIdProduct = null;
            }
        }
    };
    /**
     * Only a successful query replaces the cache; a failure keeps whatever inventory was stored
     * before.
     */
    final IabHelper.QueryInventoryFinishedListener myMGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result.isFailure()) {
                System.out.print(result.getMessage());
            } else {
                rgeInventory = inventory;
            }
        }
    };
    /**
     * Runs after the server has returned an expiry and the purchase was consumed. On success it
     * refreshes the cached inventory in the background, then decides from the stored expiry alone.
     */
    final IabHelper.OnConsumeFinishedListener onConsumeMultiFinishedListener
            = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase,
                                      IabResult result) {

            if (result.isFailure()) {
                // Handle failure
                System.out.print(result.getMessage());
                PurchaseFinishedListener.result(ConsumeStatus.REJECT);
                inPoccess = false;
            } else {
                try {
                    mHelper.queryInventoryAsync(myMGotInventoryListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Date currentTime;
                currentTime = new Date();
                // Example: expiry 1,000 ms ahead of now gives ALLOW; an expiry equal to now or
                // earlier gives REJECT.
                if (expierdDate > currentTime.getTime()) {
                    PurchaseFinishedListener.result(ConsumeStatus.ALLOW);
                    inPoccess = false;
                } else {
                    PurchaseFinishedListener.result(ConsumeStatus.REJECT);
                    inPoccess = false;
                }
            }
        }
    };
    /**
     * Completion of the store purchase flow. Success and the response code checked below both
     * report the purchase to the server; any other failure ends the request with REJECT.
     */
    final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;

            Log.d("INAPP", "Purchase finished:  purchase: " );
            System.out.print("Purchase finished:  purchase:");

            Log.d("INAPP", "Purchase successful.");
            System.out.print("Purchase successful:");
            if (result.isFailure()) {
                if (result.getResponse() == 7) {
                    // Item already owned: report it to the server anyway
                    upDateMobizSever(purchase);
                } else {
                    PurchaseFinishedListener.result(ConsumeStatus.REJECT);
                    inPoccess = false;
                }
            } else {
                upDateMobizSever(purchase);
            }
        }
    };

    /**
     * Builds the URL from the configured domain, so MobizConfig's ConfigInfo must already be
     * loaded, or getConfigInfo() returns null here.
     */
    private void loadUrlToIdProduct() {
        HttpReq httpReq = new HttpReq();
        httpReq.getReq(MobizConfig.getInstance().getConfigInfo().getMobizDomain() + "getMapProduct", httpResListener);
    }

    /**
     * Adds numDays whole days to the purchase time. The product is computed in double because the
     * int product for 30 days, 2,592,000,000, exceeds Integer.MAX_VALUE (2,147,483,647) and would
     * overflow.
     */
    private long calExpired(Purchase purchase, int numDays) {
        long purchaseTime = purchase.getPurchaseTime();
        double milliSecondToAdd = numDays * 24.0 * 60.0 * 60.0 * 1000.0;
        return (long) (purchaseTime + milliSecondToAdd);
    }

    /**
     * Payload for sendReceiptToServer: {"data": original purchase JSON string, "signature":
     * purchase signature}. If put fails, whatever was already added is still returned.
     */
    private String dateToServer(Purchase purchale) {
        JSONObject toSend = new JSONObject();
        try {
            toSend.put("data", purchale.getOriginalJson());
            toSend.put("signature", purchale.getSignature());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toSend.toString();

    }

    /**
     * The server reply's expiry is used whatever the status code, and consumption starts only
     * inside the reply handler. That way the consume listener always compares against the expiry
     * from this receipt.
     */
    private void upDateMobizSever(final Purchase purchale) {

        MobizServerListenerRes mobizServerListenerRes = new MobizServerListenerRes() {
            @Override
            public void onMobizServerRes(MobizServerResponse data, int status) {

                // Must be stored before consumeAsync starts, because
                // onConsumeMultiFinishedListener reads it.
                expierdDate = data.getExpierdDate();
                try {
                    mHelper.consumeAsync(purchale, onConsumeMultiFinishedListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mobizServer.sendReceiptToServer(mobizServerListenerRes, dateToServer(purchale));

    }

    /**
     * productId is a key in the downloaded product map, not a store id; the outcome always arrives
     * later through PurchaseFinishedListener.
     */
    public void consumeProduct(String productId) {
        if (inPoccess) {
            return;
        }
        inPoccess = true;

        if (mHelper == null) {
            System.out.print("please call initializInAppPurchase ");
            PurchaseFinishedListener.result(ConsumeStatus.REJECT);
            inPoccess = false;
            return;
        }
        System.out.println("Starting consumeProduct.");

        // If either cache is missing, both loads restart and this call is rejected; a retry after
        // they finish can proceed.
        if (urlToIdProduct == null || rgeInventory == null) {
            loadUrlToIdProduct();
            try {
                mHelper.queryInventoryAsync(myMGotInventoryListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("please check your internet connection  ");
            PurchaseFinishedListener.result(ConsumeStatus.REJECT);
            inPoccess = false;
        }
        else {

            // A key the map does not know yields null and an immediate REJECT.
            currentProductIdForPurchase = urlToIdProduct.getProductId(productId);
            if (currentProductIdForPurchase == null) {
                System.out.print("product not found");
                PurchaseFinishedListener.result(ConsumeStatus.REJECT);
                inPoccess = false;
                return;
            }
            // With no error and a positive day count, access is still current and ALLOW is sent
            // without touching the store. Otherwise an owned purchase of this product is reported
            // and consumed rather than bought again. With none owned, the purchase flow is
            // launched. A server error maps to USER_NOT_CONNECTED.
            MobizServerListenerRes mobizServerListenerRes = new MobizServerListenerRes() {
                @Override
                public void onMobizServerRes(MobizServerResponse res, int statusCode) {
                    if (res.getErr() == null) {
                        if (res.getNumDays() > 0) {
                            PurchaseFinishedListener.result(ConsumeStatus.ALLOW);
                            inPoccess = false;
                        } else {
                            if (rgeInventory != null) {
                                Purchase purchale = rgeInventory.getPurchase(currentProductIdForPurchase);
                                if (purchale != null) {
                                    upDateMobizSever(purchale);

                                } else {
                                    try {
                                        // Completion is delivered to mPurchaseFinishedListener;
                                        // handleActivityResult passes activity results on to the
                                        // helper.
                                        mHelper.launchPurchaseFlow((Activity) contextForResualt, currentProductIdForPurchase, 10001    , mPurchaseFinishedListener, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    } else {
                        System.out.print(res.getErr());
                        PurchaseFinishedListener.result(ConsumeStatus.USER_NOT_CONNECTED);
                        inPoccess = false;
                    }
                }
            };
            mobizServer.subIsExpired(mobizServerListenerRes, currentProductIdForPurchase);
        }
    }

    /**
     * Disposes the static helper, which every instance shares.
     */
    public void dispose() {
        mHelper.dispose();
    }

    public Inventory getRgeInventory() { return rgeInventory; }

    /**
     * Any exception from the helper is swallowed, and the method returns false whether or not the
     * helper handled the result.
     */
    public boolean handleActivityResult(int requestCode,
                                        int resultCode, Intent data) {
        System.out.println("Starting handleActivityResult.");

        try {
            mHelper.handleActivityResult(requestCode, resultCode, data);
            mHelper.getResult();

        }
        catch (Exception e) {}

        return false;
    }

    /**
     * The context argument is not used; setup runs on the static helper created by the
     * constructor.
     */
    public void initializInAppPurchase(Context context) {

        Log.d("INAPP", "Starting setup.");

        FirebaseCrashlytics.getInstance().log("InAppPurchase.initializInAppPurchase() -> Starting setup.");

        if (mHelper == null) return;

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("INAPP", "Setup finished.");

                FirebaseCrashlytics.getInstance().log("InAppPurchase.initializInAppPurchase() -> IabHelper.OnIabSetupFinishedListener() -> Setup finished.");

                // On a setup failure the inventory query never starts, so rgeInventory stays null
                // and consumeProduct keeps rejecting.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("INAPP", "Problem setting up in-app billing: " + result);
                    System.out.println();

                    FirebaseCrashlytics.getInstance().log("InAppPurchase.initializInAppPurchase() -> IabHelper.OnIabSetupFinishedListener() -> Problem setting up in-app billing: " + result);

                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                try {
                    // Fills the inventory cache that consumeProduct needs before it will contact
                    // the server.
                    mHelper.queryInventoryAsync(myMGotInventoryListener);
                } catch (Exception e) {

                    FirebaseCrashlytics.getInstance().log("InAppPurchase.initializInAppPurchase() -> IabHelper.OnIabSetupFinishedListener() -> mHelper.queryInventoryAsync -> Exception:\n" + e.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);

                    e.printStackTrace();
                }

            }
        });
    }
}
