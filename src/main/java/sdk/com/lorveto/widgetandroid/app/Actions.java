/*
 * Names three action constants: log in, log out and close a view.
 */
package sdk.com.lorveto.widgetandroid.app;

public enum Actions {
    LOGIN,
    LOGOUT,
    CLOSE_VIEW
}
