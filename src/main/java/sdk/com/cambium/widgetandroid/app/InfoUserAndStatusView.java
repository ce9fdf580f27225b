/*
 * Holds a user's name and image URL and turns a status string and an action string into a single
 * Actions value.
 */
package sdk.com.cambium.widgetandroid.app;

import sdk.com.lorveto.widgetandroid.app.Actions;
import sdk.com.lorveto.widgetandroid.model.Img;

public class InfoUserAndStatusView {


    private String firstName;
    private String lastName;
    private Actions action;
    private String imgUrl;


    /**
     * Status "connected" gives LOGIN and "notConnected" gives LOGOUT. Only when the status matches
     * neither is action read, so it must be non-null then. "closeBtn" gives CLOSE_VIEW; anything
     * else leaves the action null. A null imgObj leaves imgUrl null.
     */
    public InfoUserAndStatusView(String firstName, String lastName, Img imgObj, String userStatus, String action) {
        this.firstName = firstName;
        this.lastName = lastName;
        if (imgObj != null) {
            imgUrl = imgObj.getUrl();
        }
        if (userStatus != null && userStatus.equals("connected")) {
            this.action = Actions.LOGIN;
        } else if (userStatus != null && userStatus.equals("notConnected")) {
            this.action = Actions.LOGOUT;
        } else if (action.equals("closeBtn")) {
            this.action = Actions.CLOSE_VIEW;
        }
    }

    public Actions getAction() {
        return action;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLastName() {
        return lastName;
    }
}
