package lorveto.com.il.sport5.models.object_results.taboola;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One placement of a recommendations response: the response id and its list of recommendations.
 */
public class AppBelowMainColumnThumbnailsHP {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("list")
    @Expose
    private List<List_> list;

    public String getId() {
        return id;
    }

    public List<List_> getList() {
        return list;
    }

}
