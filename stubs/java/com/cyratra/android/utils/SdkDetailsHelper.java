/*
 * Stand-in for the device-details helper of the renamed recommendation/ad SDK: reads the display
 * height from the context's resources.
 */
package com.cyratra.android.utils;

import android.content.Context;

public class SdkDetailsHelper {

    private SdkDetailsHelper() {
    }

    /** The display height in pixels. */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
