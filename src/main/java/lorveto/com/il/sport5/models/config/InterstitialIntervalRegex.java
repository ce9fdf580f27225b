/*
 * Pairs a regular expression, kept as an uncompiled string, with a points value. AdsAdmin holds a
 * list of these under interlude, and a missing points key reads as 0.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterstitialIntervalRegex {

    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("regex")
    @Expose
    private String regex;

    /**
     * No args constructor for use in serialization
     *
     */
    public InterstitialIntervalRegex() {
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

}
