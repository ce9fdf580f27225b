/*
 * Holds a menu configuration as Gson fills it from JSON: a version number under "menuVersion" and
 * an array of item descriptions under "android". Absent keys leave the version at 0 and the array
 * null.
 */
package lorveto.com.il.sport5.models.object_results.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Menu {

    @SerializedName("menuVersion")
    @Expose
    float menuVersion;

    @SerializedName("android")
    @Expose
    MenuItemDescription[] android;

    public MenuItemDescription[] getAndroid() {
        return android;
    }

    public float getMenuVersion() {
        return menuVersion;
    }

    public void setAndroid(MenuItemDescription[] android) {
        this.android = android;
    }

    public void setMenuVersion(float menuVersion) {
        this.menuVersion = menuVersion;
    }
}
