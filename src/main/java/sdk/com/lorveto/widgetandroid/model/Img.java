/*
 * Mutable holder for three image strings: a base URL, a URL and a relative position. The getter
 * and setter pairs store and return the references unchanged.
 */
package sdk.com.lorveto.widgetandroid.model;

public class Img{
    private String baseUrl;

    private String url;

    private String RelativePosition;

    public String getBaseUrl ()
    {
        return baseUrl;
    }

    public String getRelativePosition ()
    {
        return RelativePosition;
    }

    public String getUrl ()
    {
        return url;
    }

    public void setBaseUrl (String baseUrl)
    {
        this.baseUrl = baseUrl;
    }

    public void setRelativePosition (String RelativePosition)
    {
        this.RelativePosition = RelativePosition;
    }

    public void setUrl (String url)
    {
        this.url = url;
    }

    /**
     * Joins the three fields by concatenation; a null field prints as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [baseUrl = "+baseUrl+", url = "+url+", RelativePosition = "+RelativePosition+"]";
    }
}
