/*
 * Connects purchase handling to the app's message broker. Each register call subscribes one
 * listener to the same six broker event ids, and removal unsubscribes it from those same ids. With
 * no listener given, a shared default listener is used, which forwards every event with the
 * application context to StorefrontEvent. Callers that supply their own listener can ask for the
 * default to be unsubscribed first.
 */
package com.calletro.util;

import android.content.Context;

import com.calletro.app.CustomApplication;
import com.calletro.billing.utils.StorefrontEvent;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.msgbroker.listeners.IAPBrokerListener;

import proguard.annotation.Keep;

/**
 * The class is responsible of billing api
 *
 */
@Keep
public class BillingUtil {

    public static void registerPurchaseListeners() {
        registerPurchaseListeners(DefaultPurchaseListener.getInstance(), false);
    }

    public static void registerPurchaseListeners(IAPBrokerListener purchaseListener) {
        registerPurchaseListeners(purchaseListener, false);
    }

    /**
     * Passing true removes the default listener from all six ids before subscribing, so the same
     * events are not also handled by the default.
     */
    public static void registerPurchaseListeners(IAPBrokerListener purchaseListener, boolean clearDefaultListener) {
        //Clear default before adding new listener
        if (clearDefaultListener) {
            removePurchaseListeners(DefaultPurchaseListener.getInstance());
        }
        APMessageBroker.getInstance().addListener(268435457, purchaseListener);
        APMessageBroker.getInstance().addListener(268435460, purchaseListener);
        APMessageBroker.getInstance().addListener(268435461, purchaseListener);
        APMessageBroker.getInstance().addListener(268435462, purchaseListener);
        APMessageBroker.getInstance().addListener(268435463, purchaseListener);
        APMessageBroker.getInstance().addListener(268435464, purchaseListener);

    }

    /**
     * Must list exactly the ids used in registerPurchaseListeners; an id missing here would leave
     * the listener subscribed to it.
     */
    public static void removePurchaseListeners(IAPBrokerListener purchaseListener) {

        APMessageBroker.getInstance().removeListener(268435457, purchaseListener);
        APMessageBroker.getInstance().removeListener(268435460, purchaseListener);
        APMessageBroker.getInstance().removeListener(268435461, purchaseListener);
        APMessageBroker.getInstance().removeListener(268435462, purchaseListener);
        APMessageBroker.getInstance().removeListener(268435463, purchaseListener);
        APMessageBroker.getInstance().removeListener(268435464, purchaseListener);

    }

    /**
     * Returns whatever StorefrontEvent reports for the event.
     */
    public static boolean handleBrokerEvent(Context context, Integer eventId, Object object) {
        return StorefrontEvent.onBrokerEventOccurred(context, eventId, object);
    }

    /**
     * Kept as one shared instance, so the object removed when clearing the default is the same
     * object that was added.
     */
    public static class DefaultPurchaseListener implements IAPBrokerListener {

        private final static DefaultPurchaseListener instance = new DefaultPurchaseListener();

        protected static DefaultPurchaseListener getInstance() {
            return instance;
        }

        @Override
        public void onBrokerEventOccurred(Integer eventId, Object object) {
            // The boolean result of handleBrokerEvent is dropped here.
            handleBrokerEvent(CustomApplication.getAppContext(), eventId, object);
        }
    }
}
