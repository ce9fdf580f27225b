package lorveto.com.il.sport5.androidauto.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "newRecommended" entry of the radio data: the gids of the recommended items, in order.
 * children is null when the key is absent (and for the empty instance AutoDataUtils returns
 * before any download).
 */
public class NewRecommended {
    @SerializedName("children")
    @Expose
    ArrayList<String> children;

    public ArrayList<String> getChildren() {
        return children;
    }
}
