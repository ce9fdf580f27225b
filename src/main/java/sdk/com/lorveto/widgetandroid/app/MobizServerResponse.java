/*
 * Parses a JSON string and derives a connection status from it; malformed JSON makes the
 * constructor throw JSONException.
 */
package sdk.com.lorveto.widgetandroid.app;

import org.json.JSONException;
import org.json.JSONObject;

public class MobizServerResponse {
    private JSONObject userData;
    private String userStatus;


    /**
     * The status is "connected" only when a top-level "data" object holds a "user" key. For
     * example, {"data":{"user":{}}} gives connected, while {"data":{}} or {} gives notConnected.
     */
    public MobizServerResponse(String res) throws JSONException {
        this.userData = new JSONObject(res);
        JSONObject data=null;
        if (userData.has("data")){
            data=userData.getJSONObject("data");
        }
        if (data != null && data.has("user")){
            this.userStatus="connected";
        }else {
            this.userStatus="notConnected";
        }
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
