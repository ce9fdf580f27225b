/*
 * Stand-in for the old Facebook Android SDK's DialogError: an error that kept a Facebook dialog or
 * request from completing (the stand-in SDK itself never reports one).
 */
package com.facebook.android;

public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
