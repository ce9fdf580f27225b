/*
 * Stand-in for the IMA ad pod information. The stand-in loads no ad, so none is ever handed out.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
}
