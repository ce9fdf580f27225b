/*
 * Holds the advertising block of the configuration as Gson fills it: flags that switch ad kinds
 * on, URLs and keys, a list of AdTarget placements, interval rules built from
 * InterstitialIntervalRegex entries, and a StickyBanner layout. Every accessor reads or writes one
 * field with no checks or defaults beyond Java's. Absent keys therefore leave strings and objects
 * null, booleans false and ints zero.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdsAdmin {

    /**
     * The JSON key DFPurl does not follow the field's camel case. Renaming the field is fine, but
     * the annotation value must match the key exactly.
     */
    @SerializedName("DFPurl")
    @Expose
    private String dFPurl;
    /**
     * This is a boxed Boolean, unlike the primitive flags below. A missing adInPlayer key leaves
     * null rather than false, and unboxing that null in a condition throws a NullPointerException.
     */
    @SerializedName("adInPlayer")
    @Expose
    private Boolean adInPlayer;
    @SerializedName("adInPlayerArtimediaKey")
    @Expose
    private String adInPlayerArtimediaKey;
    @SerializedName("adInPlayerType")
    @Expose
    private String adInPlayerType;
    @SerializedName("adInPlayerUrl")
    @Expose
    private String adInPlayerUrl;
    /**
     * This is a boxed Integer, so null means the key was absent. By contrast, intervalPoints and
     * regexDefaultPoints are primitives that read as 0 in the same case.
     */
    @SerializedName("adInterval")
    @Expose
    private Integer adInterval;
    @SerializedName("adTargets")
    @Expose
    private List<AdTarget> adTargets;
    @SerializedName("adArtimedia")
    @Expose
    private boolean adArtimedia;
    @SerializedName("adVast")
    @Expose
    private boolean adVast;
    @SerializedName("generalAdUrl")
    @Expose
    private String generalAdUrl;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList here and setInterlude
     * only accepts that type.
     */
    @SerializedName("interlude")
    @Expose
    private ArrayList<InterstitialIntervalRegex> interlude;
    @SerializedName("intervalPoints")
    @Expose
    private int intervalPoints;
    @SerializedName("mainAdUrl")
    @Expose
    private String mainAdUrl;
    /**
     * Kept as a plain int. Nothing in this class links it to the points of each interlude entry or
     * checks its range, so negative values pass through unchanged.
     */
    @SerializedName("regexDefaultPoints")
    @Expose
    private int regexDefaultPoints;
    /**
     * A primitive, so a configuration without showAds reads as false. Its getter is getShowAds
     * rather than the is prefix used by the other boolean getters.
     */
    @SerializedName("showAds")
    @Expose
    private boolean showAds;
    @SerializedName("stickyBanner")
    @Expose
    private StickyBanner stickyBanner;
    @SerializedName("taboolaKey")
    @Expose
    private String taboolaKey;
    @SerializedName("taboolaNotifyKey")
    @Expose
    private String taboolaNotifyKey;
    @SerializedName("vastUrl")
    @Expose
    private String vastUrl;

    /**
     * No args constructor for use in serialization
     *
     */
    public AdsAdmin() {
    }

    public String getDFPurl() {
        return dFPurl;
    }

    public void setDFPurl(String dFPurl) {
        this.dFPurl = dFPurl;
    }

    public Boolean getAdInPlayer() {
        return adInPlayer;
    }

    public void setAdInPlayer(Boolean adInPlayer) {
        this.adInPlayer = adInPlayer;
    }

    public String getAdInPlayerArtimediaKey() {
        return adInPlayerArtimediaKey;
    }

    public void setAdInPlayerArtimediaKey(String adInPlayerArtimediaKey) {
        this.adInPlayerArtimediaKey = adInPlayerArtimediaKey;
    }

    public String getAdInPlayerType() {
        return adInPlayerType;
    }

    public void setAdInPlayerType(String adInPlayerType) {
        this.adInPlayerType = adInPlayerType;
    }

    public String getAdInPlayerUrl() {
        return adInPlayerUrl;
    }

    public void setAdInPlayerUrl(String adInPlayerUrl) {
        this.adInPlayerUrl = adInPlayerUrl;
    }

    public Integer getAdInterval() {
        return adInterval;
    }

    public void setAdInterval(Integer adInterval) {
        this.adInterval = adInterval;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this configuration. It is
     * null when adTargets is missing from the JSON.
     */
    public List<AdTarget> getAdTargets() {
        return adTargets;
    }

    public void setAdTargets(List<AdTarget> adTargets) {
        this.adTargets = adTargets;
    }

    public boolean isAdArtimedia() {
        return adArtimedia;
    }

    public void setAdArtimedia(boolean adArtimedia) {
        this.adArtimedia = adArtimedia;
    }

    public boolean isAdVast() {
        return adVast;
    }

    public void setAdVast(boolean adVast) {
        this.adVast = adVast;
    }

    public String getGeneralAdUrl() {
        return generalAdUrl;
    }

    public void setGeneralAdUrl(String generalAdUrl) {
        this.generalAdUrl = generalAdUrl;
    }

    public ArrayList<InterstitialIntervalRegex> getInterlude() {
        return interlude;
    }

    public void setInterlude(ArrayList<InterstitialIntervalRegex> interlude) {
        this.interlude = interlude;
    }

    public int getIntervalPoints() {
        return intervalPoints;
    }

    public void setIntervalPoints(int intervalPoints) {
        this.intervalPoints = intervalPoints;
    }

    public String getMainAdUrl() {
        return mainAdUrl;
    }

    public void setMainAdUrl(String mainAdUrl) {
        this.mainAdUrl = mainAdUrl;
    }

    public int getRegexDefaultPoints() {
        return regexDefaultPoints;
    }

    public void setRegexDefaultPoints(int regexDefaultPoints) {
        this.regexDefaultPoints = regexDefaultPoints;
    }

    public boolean getShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public StickyBanner getStickyBanner() {
        return stickyBanner;
    }

    public void setStickyBanner(StickyBanner stickyBanner) {
        this.stickyBanner = stickyBanner;
    }

    public String getTaboolaKey() {
        return taboolaKey;
    }

    public void setTaboolaKey(String taboolaKey) {
        this.taboolaKey = taboolaKey;
    }

    public String getTaboolaNotifyKey() {
        return taboolaNotifyKey;
    }

    public void setTaboolaNotifyKey(String taboolaNotifyKey) {
        this.taboolaNotifyKey = taboolaNotifyKey;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public void setVastUrl(String vastUrl) {
        this.vastUrl = vastUrl;
    }

}
