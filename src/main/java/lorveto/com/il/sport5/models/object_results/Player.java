/*
 * Holds three string values that Gson maps from the JSON keys playInloop, isXDisplayed and url; no
 * methods are declared.
 */
package lorveto.com.il.sport5.models.object_results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Player {

    @Expose
    @SerializedName("playInloop")
    private String playInloop;

    @Expose
    @SerializedName("isXDisplayed")
    private String isXDisplayed;

    @Expose
    @SerializedName("url")
    private String url;
}
