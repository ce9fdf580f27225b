/*
 * Stand-in for the Google Mobile Ads mediation marker: a class that can receive network extras
 * through AdManagerAdRequest.Builder.addNetworkExtrasBundle. No mediation network is ever called.
 */
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
