package sdk.com.lorveto.widgetandroid.app;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.lorveto.widgetandroid.model.Data;
import sdk.com.lorveto.widgetandroid.model.Img;
import sdk.com.lorveto.widgetandroid.model.LogInRes;
import sdk.com.lorveto.widgetandroid.model.UserObj;

/**
 * A message the widget page sends through prompt(). It is a LogInRes.LoginRes:
 * {"state":..., "data":{"action":..., "userStatus":..., "fromState":..., "userObj":{...}, "obj":{...}}}.
 * Parts the message leaves out stay null.
 */
public class WidgetMessage {
    private String state;
    private String action;
    private String userStatus;
    private String firstName;
    private String lastName;
    private String connectionType;
    private Img userImag;

    /**
     * Throws JSONException when the message is not a JSON object.
     */
    public WidgetMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        LogInRes.LoginRes loginRes = new Gson().fromJson(json.toString(), LogInRes.LoginRes.class);
        state = loginRes.getState();
        Data data = loginRes.getData();
        if (data != null) {
            action = data.getAction();
            userStatus = data.getUserStatus();
            UserObj userObj = data.getUserObj();
            if (userObj != null) {
                firstName = userObj.getFirstName();
                lastName = userObj.getLastName();
                connectionType = userObj.getConnectionType();
                userImag = userObj.getImg();
            }
        }
    }

    public String getState() {
        return state;
    }

    public String getAction() {
        return action;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * How the user signed in: "google" or "facebook".
     */
    public String getConnectionType() {
        return connectionType;
    }

    public Img getUserImag() {
        return userImag;
    }
}
