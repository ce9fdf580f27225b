/*
 * Reports a closed Mobiz screen with user details and a premium-test flag.
 */
package lorveto.com.il.sport5.interfaces;

import lorveto.com.il.sport5.models.object_results.menu.MobizUserDetails;

public interface MobizClosedListener {
    void onMobizClosed(MobizUserDetails mobizUserDetails, boolean isInPremiumTest);

}
