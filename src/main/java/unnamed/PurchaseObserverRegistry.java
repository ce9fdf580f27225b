package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase observers that receive the Market's answers. An observer is held once, however
 * often it is registered; the one registered last starts the Market's buy page.
 */
public class PurchaseObserverRegistry {

	private static final ArrayList<AbstractPurchaseObserver> observers = new ArrayList<AbstractPurchaseObserver>();

	public static synchronized void register(AbstractPurchaseObserver observer) {
		observers.remove(observer);
		observers.add(observer);
	}

	public static synchronized void unregister(AbstractPurchaseObserver observer) {
		observers.remove(observer);
	}

	static synchronized List<AbstractPurchaseObserver> getObservers() {
		return new ArrayList<AbstractPurchaseObserver>(observers);
	}

	static synchronized AbstractPurchaseObserver getLatest() {
		return observers.isEmpty() ? null : observers.get(observers.size() - 1);
	}
}
