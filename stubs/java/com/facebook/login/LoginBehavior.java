/* Stand-in for the Facebook SDK's login behaviours (see com.facebook.CallbackManager). */
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_ONLY,
    WEB_ONLY
}
