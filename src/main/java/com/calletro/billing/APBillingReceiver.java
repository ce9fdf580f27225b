/*
 * Relays Market billing broadcasts to APBillingService: onReceive matches the action, copies the
 * extras that action needs into an explicit intent and starts the service, whose onStartCommand
 * then handles it. Purchase-state and response-code broadcasts keep their action string, while an
 * in-app notification is renamed to GET_PURCHASE_INFORMATION so the service asks for purchase
 * details. The receiver only builds and sends intents; all request bookkeeping lives in the
 * service.
 */
package com.calletro.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BillingConstants;
import unnamed.BillingLogger;

public class APBillingReceiver extends BroadcastReceiver {
    /**
     * This is the entry point for the asynchronous Billing messages sent by
     * Android Market. This Receiver forwards each message to the
     * {@link APBillingService}.
     */

    private static final String TAG = APBillingReceiver.class.getSimpleName();
    private BillingLogger logger = new BillingLogger(TAG);

    /**
     * The service turns response_code back into a ResponseCode with valueOf, hands it to the
     * request stored under request_id, and then drops that entry.
     */
    private void sendResponseCode(Context context, long nonce, int response) {
        logger.log("Enter > ", "checkResponseCode");
        Intent intent = new Intent("com.android.vending.billing.RESPONSE_CODE");
        intent.setClass(context, APBillingService.class);
        intent.putExtra("request_id", nonce);
        intent.putExtra("response_code", response);
        context.startService(intent);
        logger.log("Exit > ", "checkResponseCode");
    }

    /**
     * The service wraps this single id in a one-element array before asking for the purchase
     * information.
     */
    private void forwardNotification(Context context, String notifyId) {
        logger.log("Enter > ", "notify");
        Intent intent = new Intent("com.calletro.billing.GET_PURCHASE_INFORMATION");
        intent.setClass(context, APBillingService.class);
        intent.putExtra("notification_id", notifyId);
        context.startService(intent);
        logger.log("Exit > ", "notify");
    }

    /**
     * Signed data and signature are forwarded unchanged; the service verifies them before it
     * reports any purchase.
     */
    private void forwardPurchaseState(Context context, String signedData, String signature) {
        logger.log("Enter > ", "purchaseStateChanged");
        Intent intent = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED");
        intent.setClass(context, APBillingService.class);
        intent.putExtra("inapp_signed_data", signedData);
        intent.putExtra("inapp_signature", signature);
        context.startService(intent);
        logger.log("Exit > ", "purchaseStateChanged");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.log("Enter > ", "onReceive");
        String action = intent.getAction();
        logger.log("Debug > ", "onReceive: action = " + action);
        for (String k : intent.getExtras().keySet()) {
            logger.log("Debug > ", "onReceive: " + k + " = " + intent.getExtras().get(k));
        }
        if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            String signedData = intent.getStringExtra("inapp_signed_data");
            String signature = intent.getStringExtra("inapp_signature");
            forwardPurchaseState(context, signedData, signature);
        } else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
            String notifyId = intent.getStringExtra("notification_id");
            logger.log("Debug > ", "onReceive: notifyId = " + notifyId);
            forwardNotification(context, notifyId);
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            long requestId = intent.getLongExtra("request_id", -1);
            logger.log("Debug > ", "onReceive: requestId = " + requestId);
            // A broadcast without a code is passed on as the ordinal of RESULT_ERROR, so the
            // service reports it as an error.
            int responseCode = intent
                    .getIntExtra("response_code", BillingConstants.ResponseCode.RESULT_ERROR.ordinal());
            sendResponseCode(context, requestId, responseCode);
        } else {
            // Any other action only gets logged, and no service is started.
            logger.log("Debug > ", "onReceive: unexpected action: " + action);
        }
        logger.log("Exit > ", "onReceive");
    }
}
