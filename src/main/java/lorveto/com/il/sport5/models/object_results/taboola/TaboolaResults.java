/*
 * Maps a Taboola JSON response for Gson. It holds a session string plus up to nine placement
 * blocks, each read from its own key, and those keys differ only by a numeric suffix. Callers can
 * fetch a block by number through getAppBelowMainColumnThumbnails, which turns 1 to 9 into the
 * matching field, or through the per-field getters. Setters let code fill in or replace blocks
 * after parsing. Any block or session whose key is absent from the response stays null, so every
 * getter may return null.
 */
package lorveto.com.il.sport5.models.object_results.taboola;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaboolaResults {

    @SerializedName("session")
    @Expose
    private String session;
    /**
     * The first placement's key has no suffix, and the later ones add -2 through -9 to the same
     * base name. All nine share one block type.
     */
    @SerializedName("App-Below-Main-Column-Thumbnails-HP")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-2")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP2;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-3")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP3;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-4")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP4;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-5")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP5;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-6")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP6;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-7")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP7;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-8")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP8;
    @SerializedName("App-Below-Main-Column-Thumbnails-HP-9")
    @Expose
    private AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP9;

    /**
     * Selects a placement by a one-based number. 1 returns the unsuffixed block, 2 returns the
     * block read from the key ending in -2, and so on up to 9. A new placement needs a new field,
     * a new case here, and its own getter and setter.
     */
    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnails(int index) {
        switch (index){
            case 1:
                return appBelowMainColumnThumbnailsHP;
            case 2:
                return appBelowMainColumnThumbnailsHP2;
            case 3:
                return appBelowMainColumnThumbnailsHP3;
            case 4:
                return appBelowMainColumnThumbnailsHP4;
            case 5:
                return appBelowMainColumnThumbnailsHP5;
            case 6:
                return appBelowMainColumnThumbnailsHP6;
            case 7:
                return appBelowMainColumnThumbnailsHP7;
            case 8:
                return appBelowMainColumnThumbnailsHP8;
            case 9:
                return appBelowMainColumnThumbnailsHP9;
        }
        // Any number outside 1 to 9, such as 0 or 10, ends up here and yields null. That is the
        // same result a caller sees when the matching key was missing, so check for null before
        // use.
        return null;
    }

    /**
     * Returns the same field as getAppBelowMainColumnThumbnails(1), and each numbered getter below
     * matches the lookup for its number, 2 to 9.
     */
    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP() {
        return appBelowMainColumnThumbnailsHP;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP2() {
        return appBelowMainColumnThumbnailsHP2;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP3() {
        return appBelowMainColumnThumbnailsHP3;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP4() {
        return appBelowMainColumnThumbnailsHP4;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP5() {
        return appBelowMainColumnThumbnailsHP5;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP6() {
        return appBelowMainColumnThumbnailsHP6;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP7() {
        return appBelowMainColumnThumbnailsHP7;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP8() {
        return appBelowMainColumnThumbnailsHP8;
    }

    public AppBelowMainColumnThumbnailsHP getAppBelowMainColumnThumbnailsHP9() {
        return appBelowMainColumnThumbnailsHP9;
    }

    /**
     * Session value as sent in the response, or null if the key was absent.
     */
    public String getSession() {
        return session;
    }

    /**
     * These setters write the same fields that the numbered lookup reads, so a block set here is
     * returned for the matching index.
     */
    public void setAppBelowMainColumnThumbnailsHP(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP) {
        this.appBelowMainColumnThumbnailsHP = appBelowMainColumnThumbnailsHP;
    }

    public void setAppBelowMainColumnThumbnailsHP2(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP2) {
        this.appBelowMainColumnThumbnailsHP2 = appBelowMainColumnThumbnailsHP2;
    }

    public void setAppBelowMainColumnThumbnailsHP3(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP3) {
        this.appBelowMainColumnThumbnailsHP3 = appBelowMainColumnThumbnailsHP3;
    }

    public void setAppBelowMainColumnThumbnailsHP4(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP4) {
        this.appBelowMainColumnThumbnailsHP4 = appBelowMainColumnThumbnailsHP4;
    }

    public void setAppBelowMainColumnThumbnailsHP5(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP5) {
        this.appBelowMainColumnThumbnailsHP5 = appBelowMainColumnThumbnailsHP5;
    }

    public void setAppBelowMainColumnThumbnailsHP6(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP6) {
        this.appBelowMainColumnThumbnailsHP6 = appBelowMainColumnThumbnailsHP6;
    }

    public void setAppBelowMainColumnThumbnailsHP7(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP7) {
        this.appBelowMainColumnThumbnailsHP7 = appBelowMainColumnThumbnailsHP7;
    }

    public void setAppBelowMainColumnThumbnailsHP8(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP8) {
        this.appBelowMainColumnThumbnailsHP8 = appBelowMainColumnThumbnailsHP8;
    }

    public void setAppBelowMainColumnThumbnailsHP9(AppBelowMainColumnThumbnailsHP appBelowMainColumnThumbnailsHP9) {
        this.appBelowMainColumnThumbnailsHP9 = appBelowMainColumnThumbnailsHP9;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
