/*
 * Stand-in for the Facebook SDK's CallbackManager. Facebook sign-in is a sign-in service that needs
 * the app's Facebook app id and client token, which this project doesn't have: the login stand-in
 * reports every sign-in as cancelled through the registered callback.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
