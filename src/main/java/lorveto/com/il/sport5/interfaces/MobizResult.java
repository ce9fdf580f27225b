/*
 * Serializable callback that passes one result value of type T to its listener.
 */
package lorveto.com.il.sport5.interfaces;

import java.io.Serializable;

public interface MobizResult<T> extends Serializable {
    void result(T object);
}
