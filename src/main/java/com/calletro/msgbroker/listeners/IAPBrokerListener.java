package com.calletro.msgbroker.listeners;

/**
 * Receives the broker events it was registered for with APMessageBroker.addListener.
 */
public interface IAPBrokerListener {

	void onBrokerEventOccurred(Integer eventId, Object data);
}
