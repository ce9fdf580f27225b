/*
 * Exposes an Android Context through a single getter.
 */
package lorveto.com.il.sport5.interfaces;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
