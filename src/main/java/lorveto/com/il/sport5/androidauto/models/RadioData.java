/*
 * Holds one radio-section JSON response that Gson maps by the serialized names: a keyed map of
 * radio items, a list of live items, a live URL string and a recommendations object. Each getter
 * and setter only reads or replaces its field's reference, and any field whose JSON key is absent
 * stays null.
 */
package lorveto.com.il.sport5.androidauto.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioData {
    /**
     * The JSON object's property names become the map keys. Gson builds the HashMap from them, so
     * duplicate or missing keys follow Gson's own parsing.
     */
    @SerializedName("data")
    @Expose
    HashMap<String, RadioItem> data;

    @SerializedName("live")
    @Expose
    ArrayList<RadioItem> live;

    @SerializedName("liveurl")
    @Expose
    String liveurl;

    @SerializedName("newRecommended")
    @Expose
    NewRecommended newRecommended;

    public HashMap<String, RadioItem> getData() {
        return data;
    }

    public ArrayList<RadioItem> getLive() {
        return live;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public NewRecommended getNewRecommended() {
        return newRecommended;
    }

    public void setData(HashMap<String, RadioItem> data) {
        this.data = data;
    }

    public void setLive(ArrayList<RadioItem> live) {
        this.live = live;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public void setNewRecommended(NewRecommended newRecommended) {
        this.newRecommended = newRecommended;
    }
}
