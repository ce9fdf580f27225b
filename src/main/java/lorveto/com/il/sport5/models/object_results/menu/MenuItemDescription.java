/*
 * Describes one menu entry as Gson reads it from JSON: text, links, a color, an icon address,
 * flags and a nested array of child entries of this same type, so a menu forms a tree. Besides the
 * mapped fields it keeps a Drawable that fetchIconDrawable loads from the icon address through the
 * app's Glide helper. getIconDrawable returns that Drawable only after the load has delivered a
 * result.
 */
package lorveto.com.il.sport5.models.object_results.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuItemDescription {

    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("url")
    @Expose
    String url;

    @SerializedName("icon")
    @Expose
    String icon;

    @SerializedName("backgroundColor")
    @Expose
    String backgroundColor;

    @SerializedName("isActive")
    @Expose
    boolean isActive;

    @SerializedName("type")
    @Expose
    String type;

    /**
     * Child entries use this same type, so nesting can go to any depth. An absent key leaves this
     * null, not an empty array.
     */
    @SerializedName("subCategories")
    @Expose
    MenuItemDescription[] subCategories;

    @SerializedName("urlAndroid")
    @Expose
    String urlAndroid;

    @SerializedName("split")
    @Expose
    boolean split;

    Drawable iconDrawable;


    /**
     * Passes icon and default options to GlideUtils. The callback either logs a non-null error and
     * returns, leaving iconDrawable as it was, or stores the loaded drawable. A null icon address
     * is passed through unchecked.
     */
    public void fetchIconDrawable(Context context) {
        GlideUtils.getInstance().glideWithDrawable(context, icon, new Options.GlideOptions().build(), (drawableResult, e) -> {
            if(e != null) {
                S5Logger.e(e);
                return;
            }
            this.iconDrawable = drawableResult;
        });
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getId() {
        return id;
    }

    public MenuItemDescription[] getSubCategories() {
        return subCategories;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlAndroid() {
        return urlAndroid;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isSplit() {
        return split;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public void setSubCategories(MenuItemDescription[] subCategories) {
        this.subCategories = subCategories;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAndroid(String urlAndroid) {
        this.urlAndroid = urlAndroid;
    }
}
