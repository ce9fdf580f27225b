/*
 * Stand-in for the push service SDK's error: the failure that the stand-in Pushwoosh answers with,
 * since there is no push service here.
 */
package com.pushwoosh.exception;

public class PushwooshException extends Exception {

    public PushwooshException(String message) {
        super(message);
    }
}
