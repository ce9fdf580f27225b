/*
 * Gson model holding the big and small parts of an article, read from the JSON keys of the same
 * names.
 */
package lorveto.com.il.sport5.models.object_results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article {

    @Expose
    @SerializedName("big")
    private Big big;
    @Expose
    @SerializedName("small")
    private Small small;

    public Big getBig() {
        return big;
    }

    public Small getSmall() {
        return small;
    }

    public void setBig(Big big) {
        this.big = big;
    }

    public void setSmall(Small small) {
        this.small = small;
    }

}
