package lorveto.com.il.sport5.models.url;

/**
 * Open Graph data of a web page (og:url, og:title, og:image, og:site_name, og:description), filled
 * by GeneralUtils.parsePageMetaData and handed to a GetMetaDataCallback for sharing. Fields not
 * found stay null.
 */
public class UrlMetaData {

    private String url;
    private String title;
    private String imageUrl;
    private String siteName;
    private String description;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
