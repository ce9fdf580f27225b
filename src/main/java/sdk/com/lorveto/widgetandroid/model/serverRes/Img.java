/*
 * Holds the same three image strings as the model package's Img, but lives in a separate package,
 * so the two types are not interchangeable despite matching accessors.
 */
package sdk.com.lorveto.widgetandroid.model.serverRes;

public class Img {

    private String url;
    private String baseUrl;
    private String RelativePosition;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getRelativePosition() {
        return RelativePosition;
    }

    public void setRelativePosition(String RelativePosition) {
        this.RelativePosition = RelativePosition;
    }

    /**
     * Prints baseUrl before url, the reverse of the field declaration order here.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [baseUrl = "+baseUrl+", url = "+url+", RelativePosition = "+RelativePosition+"]";
    }


}
