/*
 * Stand-in for the old Facebook Android SDK's FacebookError: an error answer from Facebook (the
 * stand-in SDK itself never reports one).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
