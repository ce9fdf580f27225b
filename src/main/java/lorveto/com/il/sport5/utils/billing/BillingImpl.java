/*
 * Wraps the Play Billing client as one shared instance that connects, loads in-app product
 * details, keeps the latest purchases in memory and one of them in shared preferences, and
 * consumes purchases. initialize must run first: it sets the context provider, Gson and client,
 * then starts the connection. When the connection succeeds, onBillingSetupFinished queries owned
 * purchases and, if they are not loaded yet, product details. A consume request goes through
 * BillingMobizCommunicator, which reports a status, opens the purchase flow through
 * launchBillingFlow, or hands a stored purchase token to consumePurchase. Results come back
 * through onPurchasesUpdated, which repeats the consume check after a purchase, and
 * onConsumeResponse, which clears local purchase state and reports ALLOW.
 */
package lorveto.com.il.sport5.utils.billing;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import lorveto.com.il.sport5.interfaces.ContextProvider;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import sdk.com.lorveto.widgetandroid.app.ConsumeStatus;
import sdk.com.cambium.widgetandroid.billingHelper.Purchase;

public class BillingImpl implements PurchasesUpdatedListener, PurchasesResponseListener, BillingClientStateListener, ConsumeResponseListener, DataUtils.OnProductsUpdatedListener {
    /**
     * Receives the final ConsumeStatus, either from the server check started in consume or as
     * ALLOW after a successful consumeAsync.
     */
    public interface BillingConsumeListener {
        void result(ConsumeStatus status);
    }

    /**
     * Members are read through this reference rather than through this, so every caller shares the
     * one state created by getInstance.
     */
    private static BillingImpl mInstance;
    private Gson mGson;
    private BillingClient mBillingClient;
    /**
     * Set to true by a successful setup and to false on disconnect; onProductsUpdated queries
     * products only while it is true.
     */
    private boolean mServiceConnected;
    private BillingConsumeListener mBillingConsumeListener;
    /**
     * Last key passed to consume; onPurchasesUpdated reuses it to repeat the server check once a
     * new purchase arrives.
     */
    private String mProductKey;
    /**
     * Stays null until a product details query returns OK; null means "not loaded yet" and lets
     * setup or a product update start a query.
     */
    private List<ProductDetails> mProductDetails;
    /**
     * Holds the purchases from the most recent processPurchases call; it is emptied at the start
     * of each processing and after a successful consume.
     */
    private ArrayList<Purchase> mPurchases;
    private ContextProvider mContextProvider;

    /**
     * Creates the instance and its empty purchase list on the first call, so getPurchase and
     * processPurchases can use the list even before initialize has run.
     */
    public static BillingImpl getInstance() {
        if (mInstance == null) {
            mInstance = new BillingImpl();
            mInstance.mPurchases = new ArrayList<>();
        }
        return mInstance;
    }

    /**
     * Looks in memory first, matching by sku. Otherwise it returns the last purchase saved by
     * processPurchases, and that stored purchase's sku is not compared with lorvetoProductId. A
     * parse failure is logged and gives null.
     */
    protected Purchase getPurchase(String lorvetoProductId) {
        S5Logger.i("searching for purchase", FlowTag.BILLING_FLOW);
        for (Purchase purchase : mInstance.mPurchases) {
            if (purchase.getSku().equals(lorvetoProductId)) {
                S5Logger.i("found purchase and now returning", FlowTag.BILLING_FLOW);
                return purchase;
            }
        }
        try {
            S5Logger.i("looking for purchase in shared prefs", FlowTag.BILLING_FLOW);
            // mContextProvider is only set in initialize, so before that this line throws, the
            // catch logs it, and the method returns null.
            String purchaseStr = SharedPrefsUtils.getUnConsumedPurchase(mContextProvider.getContext());
            S5Logger.d(purchaseStr, FlowTag.BILLING_FLOW);
            Type purchaseType = new TypeToken<Purchase>() {
            }.getType();
            return mGson.fromJson(purchaseStr, purchaseType);
        } catch (Exception e) {
            S5Logger.e(e, FlowTag.BILLING_FLOW);
        }
        S5Logger.e(new Exception("could not find purchase"), FlowTag.BILLING_FLOW);
        return null;
    }

    /**
     * Performs a linear search of the loaded details by product id; it returns null when the
     * details are not loaded or the id is absent, and launchBillingFlow then stops.
     */
    private ProductDetails getProductDetails(final String lorvetoProductId) {
        S5Logger.i("searching for product details", FlowTag.BILLING_FLOW);
        if (mInstance.mProductDetails != null) {
            for (ProductDetails productDetail : mInstance.mProductDetails) {
                if (productDetail.getProductId().equals(lorvetoProductId)) {
                    S5Logger.i("found product details and now returning", FlowTag.BILLING_FLOW);
                    return productDetail;
                }
            }
            S5Logger.e(new Exception("could not find sku details"), FlowTag.BILLING_FLOW);
        }
        S5Logger.e(new Exception("sku details is null"), FlowTag.BILLING_FLOW);
        return null;
    }

    /**
     * Keeps the order the callbacks need: the context provider comes first because DataUtils and
     * the client builder read it. The instance then registers for product updates and builds the
     * client with itself as the purchases listener. Last, it starts the connection, whose result
     * arrives in onBillingSetupFinished.
     */
    public void initialize(ContextProvider contextProvider, BillingConsumeListener billingConsumeListener) {
        S5Logger.i("initializing billing client", FlowTag.BILLING_FLOW);
        mContextProvider = contextProvider;
        DataUtils.getInstance(contextProvider.getContext()).setOnProductsUpdatedListener(mInstance);
        mInstance.mGson = new Gson();
        mInstance.mBillingConsumeListener = billingConsumeListener;
        mInstance.mBillingClient = BillingClient.newBuilder(mContextProvider.getContext())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this).build();
        mInstance.mBillingClient.startConnection(this);
    }

    /**
     * Builds a flow for a single product from the cached details. The flow needs an
     * AppCompatActivity, so any other context is only logged. The outcome of a launched flow
     * arrives later in onPurchasesUpdated.
     */
    protected void launchBillingFlow(Context context, String lorvetoProductId) {
        ProductDetails productDetails = getProductDetails(lorvetoProductId);
        if (productDetails != null) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
            productDetailsParams.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build());
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();
            if (context instanceof AppCompatActivity) {
                S5Logger.i("opening purchase intent", FlowTag.BILLING_FLOW);
                AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                mBillingClient.launchBillingFlow(appCompatActivity, flowParams);
            } else {
                S5Logger.e(new Exception("context is not instance of AppCompatActivity"), FlowTag.BILLING_FLOW);
            }
        } else {
            S5Logger.e(new Exception("could not launch purchase intent, sku details is null"), FlowTag.BILLING_FLOW);
        }
    }

    /**
     * Stores the key so the check can be repeated after a purchase, then defers to the server
     * check. A result is passed straight to the consume listener. A lounge call means the user has
     * neither a valid subscription nor a stored purchase, so the purchase flow opens for the
     * resolved product id.
     */
    public void consume(Context context, final String productKey) {
        S5Logger.i("consuming product", FlowTag.BILLING_FLOW);
        mInstance.mProductKey = productKey;
        BillingMobizCommunicator.getInstance(context).consumeProduct(productKey, new BillingMobizCommunicator.MobizConsumeListener() {
            @Override
            public void result(ConsumeStatus consumeStatus) {
                S5Logger.i("product was consumed by mobiz", FlowTag.BILLING_FLOW);
                if (mInstance.mBillingConsumeListener != null) {
                    S5Logger.i("updating listeners", FlowTag.BILLING_FLOW);
                    mInstance.mBillingConsumeListener.result(consumeStatus);
                }
            }

            @Override
            public void lounge(String lorvetoProductId) {
                S5Logger.i("user does not have a subscriptionlaunching billing flow so user can purchase item", FlowTag.BILLING_FLOW);
                mInstance.launchBillingFlow(context, lorvetoProductId);
            }
        });
    }

    /**
     * Consumes the purchase token asynchronously; the outcome arrives in onConsumeResponse, which
     * clears the stored purchase on success.
     */
    public void consumePurchase(String token) {
        S5Logger.i("attempting to consumed product", FlowTag.BILLING_FLOW);
        S5Logger.d(token, FlowTag.BILLING_FLOW);
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
        mInstance.mBillingClient.consumeAsync(consumeParams, this);
    }

    @Override
    public void onPurchasesUpdated(@NotNull BillingResult billingResult, @NotNull List<com.android.billingclient.api.Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            S5Logger.i("billing response is ok", FlowTag.BILLING_FLOW);
            if (list.isEmpty()) {
                S5Logger.e(new Exception("Purchase list is empty"), FlowTag.BILLING_FLOW);
                queryPurchases();
            } else {
                S5Logger.i("processing purchases and attempting to consume", FlowTag.BILLING_FLOW);
                processPurchases(list);
                consume(mContextProvider.getContext(), mInstance.mProductKey);
            }
        } else {
            S5Logger.e(new Exception("Error accord while setting purchases, Response Code: " + billingResult.getResponseCode()), FlowTag.BILLING_FLOW);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<com.android.billingclient.api.Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            S5Logger.i("billing response is ok", FlowTag.BILLING_FLOW);
            if (list.isEmpty()) {
                S5Logger.w("purchase list is empty", FlowTag.BILLING_FLOW);
                SharedPrefsUtils.setUnConsumedPurchase(mContextProvider.getContext(), "");
            } else {
                S5Logger.i("found unconsumed purchaseprocessing purchase and saving to shared prefs", FlowTag.BILLING_FLOW);
                processPurchases(list);
            }
        } else {
            S5Logger.e(new Exception("Error accord while querying purchases, Response Code: " + billingResult.getResponseCode()), FlowTag.BILLING_FLOW);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        S5Logger.i("service disconnected", FlowTag.BILLING_FLOW);
        mInstance.mServiceConnected = false;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        S5Logger.i("billing set up finished", FlowTag.BILLING_FLOW);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            S5Logger.i("billing response is ok, service connected", FlowTag.BILLING_FLOW);
            mInstance.mServiceConnected = true;
            queryPurchases();
            if (mInstance.mProductDetails != null) {
                S5Logger.i("products already initialized", FlowTag.BILLING_FLOW);
            } else {
                S5Logger.i("calling queryProducts", FlowTag.BILLING_FLOW);
                queryProducts();
            }
        } else {
            S5Logger.e(new Exception("Error accord while setting up billing, Response Code: " + billingResult.getResponseCode()), FlowTag.BILLING_FLOW);
        }
    }

    @Override
    public void onConsumeResponse(@NotNull BillingResult billingResult, @NotNull String purchaseToken) {
        S5Logger.i("consuming purchase with token", FlowTag.BILLING_FLOW);
        S5Logger.d(purchaseToken, FlowTag.BILLING_FLOW);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            S5Logger.i("product consumedremoving from local purchases and shared prefshandling callback", FlowTag.BILLING_FLOW);
            SharedPrefsUtils.setUnConsumedPurchase(mContextProvider.getContext(), "");
            mInstance.mPurchases.clear();
            if (mInstance.mBillingConsumeListener != null) {
                S5Logger.i("notifying listeners", FlowTag.BILLING_FLOW);
                mInstance.mBillingConsumeListener.result(ConsumeStatus.ALLOW);
            }
        } else {
            S5Logger.e(new Exception("Error accord while consuming product, Response Code: " + billingResult.getResponseCode()), FlowTag.BILLING_FLOW);
        }
    }

    @Override
    public void onProductsUpdated() {
        S5Logger.i("products updated", FlowTag.BILLING_FLOW);
        if (mInstance.mProductDetails != null) {
            S5Logger.w("products list was initialized", FlowTag.BILLING_FLOW);
        } else {
            if (!mInstance.mServiceConnected) {
                S5Logger.e(new Exception("service not connected"), FlowTag.BILLING_FLOW);
            } else {
                S5Logger.i("service connected, calling queryProducts", FlowTag.BILLING_FLOW);
                queryProducts();
            }
        }
    }

    /**
     * Replaces the in-memory list with wrapped copies of the given purchases, all typed "inapp",
     * and skips any purchase whose JSON fails to parse. Only the last wrapped purchase is
     * serialized to shared preferences; with three purchases, the third is stored, and getPurchase
     * falls back to it.
     */
    private void processPurchases(List<com.android.billingclient.api.Purchase> list) {
        S5Logger.i("list size: " + list.size(), FlowTag.BILLING_FLOW);
        mInstance.mPurchases.clear();
        for (com.android.billingclient.api.Purchase purchase : list) {
            try {
                S5Logger.i("creating lorveto purchase", FlowTag.BILLING_FLOW);
                Purchase lorvetoPurchase = new Purchase("inapp", purchase.getOriginalJson(), purchase.getSignature());
                S5Logger.i("adding lorveto purchase to list", FlowTag.BILLING_FLOW);
                mInstance.mPurchases.add(lorvetoPurchase);
            } catch (JSONException e) {
                S5Logger.e(e, FlowTag.BILLING_FLOW);
            }
        }
        if (!mInstance.mPurchases.isEmpty()) {
            try {
                S5Logger.i("adding cam pur to shared prefs", FlowTag.BILLING_FLOW);
                String purchaseStr = mGson.toJson(mInstance.mPurchases.get(mInstance.mPurchases.size() - 1));
                S5Logger.d(purchaseStr, FlowTag.BILLING_FLOW);
                SharedPrefsUtils.setUnConsumedPurchase(mContextProvider.getContext(), purchaseStr);
            } catch (Exception e) {
                S5Logger.e(e, FlowTag.BILLING_FLOW);
            }
        }
    }

    /**
     * Takes product ids from the DataUtils list or, when that is null or empty, from the values of
     * the locally stored map. With no ids, no query runs and mProductDetails stays null, so a
     * later setup or product update can try again. Each id is requested as INAPP, and the async
     * reply replaces mProductDetails only on OK.
     */
    private void queryProducts() {
        S5Logger.i("before product", FlowTag.BILLING_FLOW);
        List<String> productsList = DataUtils.getInstance(mContextProvider.getContext()).getProductList();
        List<QueryProductDetailsParams.Product> listOfMap = new ArrayList<>();
        if (productsList == null || productsList.isEmpty()) {
            S5Logger.i("productsListStr null or empty trying to init from preferences", FlowTag.BILLING_FLOW);
            HashMap<String, String> mapOfProduct = DataUtils.getLocalProducts(mContextProvider.getContext());
            productsList = new ArrayList<>(mapOfProduct.values());
        }
        if (productsList.isEmpty()) {
            S5Logger.i("productsListStr still null or empty returning without calling queryProductDetailsAsync", FlowTag.BILLING_FLOW);
            return;
        }
        for (String productId : productsList) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            listOfMap.add(product);
        }
        QueryProductDetailsParams.Builder builder
                = QueryProductDetailsParams.newBuilder();

        builder.setProductList(listOfMap);

        S5Logger.i("passed product" , FlowTag.BILLING_FLOW);
        mInstance.mBillingClient.queryProductDetailsAsync(
                builder.build(),
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        S5Logger.i("billing response is ok, setting product details", FlowTag.BILLING_FLOW);
                        mInstance.mProductDetails = productDetailsList;
                    } else {
                        S5Logger.e(new Exception("Error accord while querying skus, Response Code: " + billingResult.getResponseCode()), FlowTag.BILLING_FLOW);
                    }
                });
    }

    /**
     * Asks for owned in-app purchases; the answer goes to onQueryPurchasesResponse.
     */
    private void queryPurchases() {
        S5Logger.i("querying purchases from google", FlowTag.BILLING_FLOW);
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        mInstance.mBillingClient.queryPurchasesAsync(params, this);
    }
}
