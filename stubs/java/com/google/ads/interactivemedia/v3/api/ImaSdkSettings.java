/*
 * Stand-in for the IMA SDK settings: it only holds the values set on it.
 */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    private String mLanguage;

    ImaSdkSettings() {
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }
}
