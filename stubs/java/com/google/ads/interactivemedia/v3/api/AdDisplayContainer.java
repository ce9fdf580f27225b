/*
 * Stand-in for the IMA ad display container: it only holds the view and the player that ads would
 * be shown with. The stand-in loads no ad, so nothing is ever shown in it.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {

    private final ViewGroup mAdContainer;
    private final VideoAdPlayer mPlayer;

    AdDisplayContainer(ViewGroup adContainer, VideoAdPlayer player) {
        mAdContainer = adContainer;
        mPlayer = player;
    }
}
