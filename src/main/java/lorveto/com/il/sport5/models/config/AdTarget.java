/*
 * Holds one ad-placement entry read from JSON by Gson, pairing an ad type and ad unit id with the
 * folder ids and section URL it applies to. Plain getters and setters carry the values without any
 * checks.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdTarget {

    /**
     * These are two adType values named as constants. The setter does not check against them, so
     * any string, or null, can be stored.
     */
    public static final String AD_TYPE_STICKY_BANNER = "sticky";
    public static final String AD_TYPE_INTERSTITIAL = "interstitial";

    @SerializedName("adType")
    @Expose
    private String adType;
    @SerializedName("adUnitId")
    @Expose
    private String adUnitId;
    @SerializedName("folderIds")
    @Expose
    private List<String> folderIds;
    @SerializedName("sectionUrl")
    @Expose
    private String sectionUrl;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public List<String> getFolderIds() {
        return folderIds;
    }

    public void setFolderId(List<String> folderIds) {
        this.folderIds = folderIds;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

}
