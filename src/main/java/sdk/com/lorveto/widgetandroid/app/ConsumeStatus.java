/*
 * Lists four status values: allow, reject, user not connected and no internet connection.
 */
package sdk.com.lorveto.widgetandroid.app;

public enum ConsumeStatus {
    ALLOW,
    REJECT,
    USER_NOT_CONNECTED,
    NO_INTERNET_CONNECTION
}
