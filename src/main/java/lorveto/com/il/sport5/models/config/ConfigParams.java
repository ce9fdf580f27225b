/*
 * Forms the top of the configuration tree Gson reads: an AdsAdmin block, a General block and a
 * list of UrlRegex entries, each reachable through a getter with no checks.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigParams {

    @SerializedName("adsAdmin")
    @Expose
    private AdsAdmin adsAdmin;
    @SerializedName("general")
    @Expose
    private General general;
    /**
     * The explicit null matches Java's default. With the no-args constructor, Gson leaves it null
     * when urlRegex is absent.
     */
    @SerializedName("urlRegex")
    @Expose
    private List<UrlRegex> urlRegex = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public ConfigParams() {
    }

    public AdsAdmin getAdsAdmin() {
        return adsAdmin;
    }

    public void setAdsAdmin(AdsAdmin adsAdmin) {
        this.adsAdmin = adsAdmin;
    }

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public List<UrlRegex> getUrlRegex() {
        return urlRegex;
    }

    public void setUrlRegex(List<UrlRegex> urlRegex) {
        this.urlRegex = urlRegex;
    }

}
