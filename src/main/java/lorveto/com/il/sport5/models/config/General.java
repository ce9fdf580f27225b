/*
 * Holds the general section of the configuration as Gson reads it: service keys, domain and feed,
 * header, menu and gallery URLs, a menu version, and timing values. Each accessor reads or writes
 * one field without parsing or checks.
 */
package lorveto.com.il.sport5.models.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class General {

    /**
     * Stored as a string, not a number. Any caller that needs a duration must parse it and cope
     * with null or non-numeric text, and no unit is given here.
     */
    @SerializedName("advertisement_timeout")
    @Expose
    private String advertisementTimeout;
    /**
     * The keys mix snake case, such as fabric_key, with camel case, such as headerURL. Each
     * annotation value must match its JSON key exactly, whatever the Java field is called.
     */
    @SerializedName("fabric_key")
    @Expose
    private String fabricKey;
    @SerializedName("facebook_key")
    @Expose
    private String facebookKey;
    @SerializedName("google_analytics_key")
    @Expose
    private String googleAnalyticsKey;
    @SerializedName("headerURL")
    @Expose
    private String headerURL;
    @SerializedName("main_domain")
    @Expose
    private String mainDomain;
    @SerializedName("main_feed_url")
    @Expose
    private String mainFeedUrl;
    @SerializedName("menuURL")
    @Expose
    private String menuURL;
    /**
     * A float, unlike the string fields around it, so Gson needs a JSON number here and a missing
     * key leaves 0.0. Comparing versions as floats treats, for example, 1.10 and 1.1 as equal.
     */
    @SerializedName("menuVersion")
    @Expose
    private float menuVersion;
    @SerializedName("mobiz_key")
    @Expose
    private String mobizKey;
    @SerializedName("pushapps_key")
    @Expose
    private String pushappsKey;
    /**
     * Like the timeouts, this is held as text, and the getter returns it unparsed for callers to
     * interpret.
     */
    @SerializedName("refresh_interval")
    @Expose
    private String refreshInterval;
    @SerializedName("urlToGallery")
    @Expose
    private String urlToGallery;
    /**
     * The Java name videoPlayerTimeout differs from the key videoplayer_timeout, and the
     * annotation keeps the two linked.
     */
    @SerializedName("videoplayer_timeout")
    @Expose
    private String videoPlayerTimeout;

    /**
     * No args constructor for use in serialization
     *
     */
    public General() {
    }

    public String getAdvertisementTimeout() {
        return advertisementTimeout;
    }

    public void setAdvertisementTimeout(String advertisementTimeout) {
        this.advertisementTimeout = advertisementTimeout;
    }

    public String getFabricKey() {
        return fabricKey;
    }

    public void setFabricKey(String fabricKey) {
        this.fabricKey = fabricKey;
    }

    public String getFacebookKey() {
        return facebookKey;
    }

    public void setFacebookKey(String facebookKey) {
        this.facebookKey = facebookKey;
    }

    public String getHeaderURL() {
        return headerURL;
    }

    public void setHeaderURL(String headerURL) {
        this.headerURL = headerURL;
    }

    public String getMainDomain() {
        return mainDomain;
    }

    public void setMainDomain(String mainDomain) {
        this.mainDomain = mainDomain;
    }

    public String getMainFeedUrl() {
        return mainFeedUrl;
    }

    public void setMainFeedUrl(String mainFeedUrl) {
        this.mainFeedUrl = mainFeedUrl;
    }

    public String getMenuURL() {
        return menuURL;
    }

    public void setMenuURL(String menuURL) {
        this.menuURL = menuURL;
    }

    public float getMenuVersion() {
        return menuVersion;
    }

    public void setMenuVersion(float menuVersion) {
        this.menuVersion = menuVersion;
    }

    public String getMobizKey() {
        return mobizKey;
    }

    public void setMobizKey(String mobizKey) {
        this.mobizKey = mobizKey;
    }

    public String getPushappsKey() {
        return pushappsKey;
    }

    public void setPushappsKey(String pushappsKey) {
        this.pushappsKey = pushappsKey;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public String getUrlToGallery() {
        return urlToGallery;
    }

    public void setUrlToGallery(String urlToGallery) {
        this.urlToGallery = urlToGallery;
    }

    public String getVideoPlayerTimeout() {
        return videoPlayerTimeout;
    }

    public void setVideoPlayerTimeout(String videoPlayerTimeout) {
        this.videoPlayerTimeout = videoPlayerTimeout;
    }

}
