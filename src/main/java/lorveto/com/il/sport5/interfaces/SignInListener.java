/*
 * Receives sign-in outcomes: a token per provider, a failure, or a Google sign-in Intent to
 * launch.
 */
package lorveto.com.il.sport5.interfaces;

import android.content.Intent;

public interface SignInListener {
    void facebookSignInResult(String token);

    void googlesSignInResult(String token);

    void signInFailed();

    void googleSignInIntent(Intent signInIntent);
}
