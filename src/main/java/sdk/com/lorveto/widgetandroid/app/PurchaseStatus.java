/*
 * Purchase outcome constants, including success and failure.
 */
package sdk.com.lorveto.widgetandroid.app;

public enum PurchaseStatus {

    PURCHASE_SUCCESS,
    PURCHASE_FAIL,
    PURCHASE_
}
