/*
 * Stand-in for a push message of the push service SDK, built from the Bundle a push carries. No
 * push service delivers any here; the message only reads its Bundle:
 * "header" (title), "title" (message text), "b" (big picture URL), and every key as JSON.
 */
package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

    private static final String KEY_HEADER = "header";
    private static final String KEY_MESSAGE = "title";
    private static final String KEY_BIG_PICTURE = "b";

    private final Bundle mData;

    public PushMessage(Bundle data) {
        mData = data == null ? new Bundle() : new Bundle(data);
    }

    public String getHeader() {
        return mData.getString(KEY_HEADER);
    }

    public String getMessage() {
        return mData.getString(KEY_MESSAGE);
    }

    public String getBigPictureUrl() {
        return mData.getString(KEY_BIG_PICTURE);
    }

    /** Every key of the push's Bundle with its value, e.g. {"title":"...","l":"https://..."}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (String key : mData.keySet()) {
            try {
                json.put(key, JSONObject.wrap(mData.get(key)));
            } catch (JSONException e) {
                // A value JSON can't hold (NaN or infinite number) is left out.
            }
        }
        return json;
    }
}
