/*
 * Stand-in for the Google Mobile Ads error that a full-screen ad reports when it can't be shown.
 * The stand-in shows no ad, so none is ever made.
 */
package com.google.android.gms.ads;

public class AdError {
}
