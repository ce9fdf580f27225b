/*
 * Callback for a closed menu; the flag says whether analytics should be emitted.
 */
package lorveto.com.il.sport5.interfaces;

public interface MenuClosedListener {
    void onMenuClosed(boolean toEmitData);

}
