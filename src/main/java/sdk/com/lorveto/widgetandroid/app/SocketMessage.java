package sdk.com.lorveto.widgetandroid.app;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.cambium.widgetandroid.app.MobizPollData;

/**
 * A message the socket page sends through prompt(): {"action":..., "event":..., "toUrl":...,
 * "pollObj":{...}}. Absent strings stay null; an absent pollObj gives a MobizPollData with null
 * fields.
 */
public class SocketMessage {
    private String action;
    private String event;
    private String toUrl;
    private MobizPollData pollObj;

    /**
     * Throws JSONException when the message is not a JSON object.
     */
    public SocketMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        action = json.has("action") ? json.getString("action") : null;
        event = json.has("event") ? json.getString("event") : null;
        toUrl = json.has("toUrl") ? json.getString("toUrl") : null;
        pollObj = new MobizPollData(json.has("pollObj") ? json.getString("pollObj") : "");
    }

    public String getAction() {
        return action;
    }

    public String getEvent() {
        return event;
    }

    /**
     * The widget URL of the poll or trivia this message announces.
     */
    public String getToUrl() {
        return toUrl;
    }

    public MobizPollData getPollObj() {
        return pollObj;
    }
}
