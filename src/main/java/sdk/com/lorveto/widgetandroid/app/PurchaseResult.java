/*
 * Callback that receives a ConsumeStatus; being Serializable, an implementation can be put in an
 * Intent or Bundle.
 */
package sdk.com.lorveto.widgetandroid.app;

import java.io.Serializable;

public interface PurchaseResult extends Serializable {
    public void result(ConsumeStatus consumeStatus);
}
