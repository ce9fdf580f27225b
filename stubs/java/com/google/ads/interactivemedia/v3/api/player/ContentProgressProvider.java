/*
 * Stand-in for the IMA content progress provider that the app gives an ads request. The stand-in
 * requests no ad, so it never asks for the content's progress.
 */
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {

    VideoProgressUpdate getContentProgress();
}
