/*
 * Callback pair the host app implements to sign a user in and out.
 */
package sdk.com.cambium.widgetandroid.app;

public interface MobizFacebookLogin {
    void facebookLogIn();
    void facebookLogOut();
}
