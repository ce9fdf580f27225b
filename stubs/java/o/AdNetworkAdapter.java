/*
 * Stand-in for an obfuscated ad network adapter class of the Google Mobile Ads mediation layer. The
 * app only names it as the target of AdManagerAdRequest.Builder.addNetworkExtrasBundle; no ad
 * network is ever called.
 */
package o;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdNetworkAdapter implements MediationExtrasReceiver {
}
