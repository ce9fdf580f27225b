/*
 * Callbacks for a sign-in flow: launching a Google sign-in intent, reporting a user id per
 * provider, or reporting failure.
 */
package lorveto.com.il.sport5.interfaces;

import android.content.Intent;

public interface SignInUtilsListener {

    void googleSignInIntent(Intent intent);

    void googlesSignInResult(String userId);

    void facebookSignInResult(String userId);

    void signInFailed();
}
