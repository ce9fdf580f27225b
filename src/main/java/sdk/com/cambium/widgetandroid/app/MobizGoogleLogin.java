/*
 * Host callbacks for sign-in, sign-out and opening a live-show link URL.
 */
package sdk.com.cambium.widgetandroid.app;

public interface MobizGoogleLogin {
    void googleSignIn();
    void googleSignOut();
    void liveShowLink(String url);
}
