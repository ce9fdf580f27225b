package com.calletro.msgbroker;

import com.calletro.msgbroker.listeners.IAPBrokerListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App-wide event broker: listeners register per event type (the ids of APBrokerNotificationTypes)
 * and fireNotificationsByType hands the payload to each of them on the calling thread.
 */
public class APMessageBroker {

	private static final APMessageBroker instance = new APMessageBroker();

	private final HashMap<Integer, ArrayList<IAPBrokerListener>> listeners = new HashMap<Integer, ArrayList<IAPBrokerListener>>();

	private APMessageBroker() {
	}

	public static APMessageBroker getInstance() {
		return instance;
	}

	/**
	 * A listener already registered for the type is not added again, so registering the same
	 * listener twice still delivers each event to it once.
	 */
	public synchronized void addListener(int type, IAPBrokerListener listener) {
		ArrayList<IAPBrokerListener> typeListeners = listeners.get(type);
		if (typeListeners == null) {
			typeListeners = new ArrayList<IAPBrokerListener>();
			listeners.put(type, typeListeners);
		}
		if (!typeListeners.contains(listener)) {
			typeListeners.add(listener);
		}
	}

	public synchronized void removeListener(int type, IAPBrokerListener listener) {
		ArrayList<IAPBrokerListener> typeListeners = listeners.get(type);
		if (typeListeners != null) {
			typeListeners.remove(listener);
		}
	}

	/**
	 * Listeners are called in registration order with a copy of the list, so a listener may add or
	 * remove listeners, or clear the broker, while the event is delivered.
	 */
	public void fireNotificationsByType(int type, Object data) {
		ArrayList<IAPBrokerListener> typeListeners;
		synchronized (this) {
			ArrayList<IAPBrokerListener> registered = listeners.get(type);
			if (registered == null) {
				return;
			}
			typeListeners = new ArrayList<IAPBrokerListener>(registered);
		}
		for (IAPBrokerListener listener : typeListeners) {
			listener.onBrokerEventOccurred(type, data);
		}
	}

	/** Removes every listener of every type. */
	public synchronized void clear() {
		listeners.clear();
	}
}
