package sdk.com.lorveto.widgetandroid.app;

/**
 * HttpReq delivers every response here, including its caught failures as status 304.
 */
public interface HttpResListener {
    public void httpResult(final String res,int statusCode);

}
