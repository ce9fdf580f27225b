/*
 * Reports network connectivity changes as a single online or offline flag.
 */
package lorveto.com.il.sport5.interfaces;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean isOnline);
}
