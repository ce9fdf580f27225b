/*
 * Pairs an SDK InfoUserAndStatusView with a separately stored connected flag. The name and image
 * getters read straight from the view on each call, while the flag changes only through
 * setUserIsConnected.
 */
package lorveto.com.il.sport5.models.object_results.menu;

import sdk.com.cambium.widgetandroid.app.InfoUserAndStatusView;

public class MobizUserDetails {

    private InfoUserAndStatusView userAndStatusView;
    private boolean userIsConnected;

    /**
     * Neither argument is checked. A null view makes each name or image getter throw
     * NullPointerException when it is called.
     */
    public MobizUserDetails(InfoUserAndStatusView userAndStatusView, boolean userIsConnected) {
        this.userAndStatusView = userAndStatusView;
        this.userIsConnected = userIsConnected;
    }

    public String getFirstName(){
        return userAndStatusView.getFirstName();
    }

    public String getLastName(){
        return userAndStatusView.getLastName();
    }

    public String getUserImgUrl(){
        return userAndStatusView.getImgUrl();
    }

    public boolean isUserIsConnected() {
        return userIsConnected;
    }

    public void setUserIsConnected(boolean userIsConnected) {
        this.userIsConnected = userIsConnected;
    }
}
