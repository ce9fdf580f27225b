/*
 * Stand-in for the Google Mobile Ads load error. The stand-in ad requests always end with one of
 * these saying there is no fill, since no ad is loaded.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    /** The code the stand-in ad loads report: the request was made but no ad was returned. */
    static final int ERROR_CODE_NO_FILL = 3;
    static final String NO_FILL_MESSAGE = "No fill: no ad service is available.";

    private final int mCode;
    private final String mMessage;

    public LoadAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
