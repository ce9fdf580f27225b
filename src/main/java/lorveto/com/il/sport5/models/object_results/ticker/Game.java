/*
 * Holds one game entry of a ticker as Gson reads it. Snake_case JSON keys map to fields of the
 * same name, host and guest are nested Team objects, and the branch, league and status are plain
 * text. Every getter returns the stored reference, so a missing key yields null.
 */
package lorveto.com.il.sport5.models.object_results.ticker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Game {
    @SerializedName("branch_name")
    @Expose
    private String branch_name;

    @SerializedName("game_id")
    @Expose
    private String game_id;

    @SerializedName("guest")
    @Expose
    private Team guest;

    /**
     * Host and guest are nested objects. If either key is absent its getter returns null, so
     * callers reading team details must check both.
     */
    @SerializedName("host")
    @Expose
    private Team host;

    @SerializedName("league_name")
    @Expose
    private String league_name;

    /**
     * Two status strings are kept side by side, one under "status_display" and one under
     * "status_name". Neither is derived from the other here.
     */
    @SerializedName("status_display")
    @Expose
    private String status_display;

    @SerializedName("status_name")
    @Expose
    private String status_name;

    public Game() {
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public Team getGuest() {
        return guest;
    }

    public Team getHost() {
        return host;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getStatus_display() {
        return status_display;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGuest(Team guest) {
        this.guest = guest;
    }

    public void setHost(Team host) {
        this.host = host;
    }

    public void setLeague_name(String league_name) {
        this.league_name = league_name;
    }

    public void setStatus_display(String status_display) {
        this.status_display = status_display;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
