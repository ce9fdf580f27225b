/*
 * Parses a poll post from a JSON string and keeps the object, its post type and its id.
 */
package sdk.com.cambium.widgetandroid.app;

import org.json.JSONException;
import org.json.JSONObject;

public class MobizPollData {
    private String type;
    private String pollId;
    private JSONObject pollObj;


    public MobizPollData(String objData) throws JSONException {

        // Only text starting with '{' is parsed. Empty or non-object text, such as "[1]", leaves
        // all fields null without throwing. Text starting with '{' but malformed throws
        // JSONException to the caller.
        if (!objData.equals("") && objData.charAt(0) == '{') {
            pollObj = new JSONObject(objData);
            // Missing "postType" or "_id" keys give null rather than an exception.
            type = pollObj.has("postType") ? pollObj.getString("postType") : null;
            pollId = pollObj.has("_id") ? pollObj.getString("_id") : null;
        }

    }


    public String getPollId() {
        return pollId;
    }

    public JSONObject getPollObj() {
        return pollObj;
    }

    public String getType() {
        return type;
    }
}
