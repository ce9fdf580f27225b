/*
 * Stand-in for the IMA ad media information: the URL of an ad's media. The stand-in loads no ad,
 * so the IMA side never hands one to the player.
 */
package com.google.ads.interactivemedia.v3.api.player;

public class AdMediaInfo {

    private final String mUrl;

    public AdMediaInfo(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
