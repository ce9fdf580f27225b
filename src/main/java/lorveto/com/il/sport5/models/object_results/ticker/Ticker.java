/*
 * Wraps a ticker response: the list of games under the JSON key "game", plus the item type and
 * suid strings. games is null, not empty, when the key is missing.
 */
package lorveto.com.il.sport5.models.object_results.ticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ticker {

    /**
     * The JSON key is the singular "game" while the field is the plural games. Renaming the
     * annotation value breaks the mapping.
     */
    @SerializedName("game")
    @Expose
    private List<Game> games;

    @SerializedName("itemType")
    @Expose
    private String itemType;

    @SerializedName("suid")
    @Expose
    private String suid;

    public Ticker() {
    }

    public List<Game> getGames() {
        return games;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSuid() {
        return suid;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
}
