/*
 * Builds an ad request URL: createRequest stores its five arguments, then joins the fixed base
 * address, the iu parameter, a width-by-height sz parameter and a fixed tail of query parameters.
 */
package lorveto.com.il.sport5.models.server_requests;

public class DfpXmlRequest
{
    private static final String URL_ADDRESS = "http://pubads.g.doubleclick.net/gampad/adx?";
    private String type;
    private String feedPosition;
    private String iu;
    private String height;
    private String width;

    /**
     * Width comes before height, so width "300" and height "250" give "sz=300x250"; a null field
     * shows up as the text "null".
     */
    private String getSize()
    {
        String size = "sz=";
        size += getWidth() + "x" + getHeight();
        return size;
    }

    public String createRequest(String type, String feedPosition, String iu, String height, String width)
    {
        setType(type);
        setFeedPosition(feedPosition);
        setIu(iu);
        setHeight(height);
        setWidth(width);
        // With iu "abc", width 300 and height 250, the result is the base address followed by
        // "iu=abc&sz=300x250&d_imp=1&...".
        return URL_ADDRESS + getIu() + "&" + getSize() + "&d_imp=1&c=12342324343&m=text/html&dpt=1";
    }

    public String getFeedPosition()
    {
        return feedPosition;
    }

    public String getHeight()
    {
        return height;
    }

    public String getIu()
    {
        return "iu=" + iu;
    }

    public String getType()
    {
        return type;
    }

    public String getWidth()
    {
        return width;
    }

    public void setFeedPosition(String feedPosition)
    {
        this.feedPosition = feedPosition;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public void setIu(String iu)
    {
        this.iu = iu;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setWidth(String width)
    {
        this.width = width;
    }
}
