/*
 * Callback that receives each parsed MobizServer reply together with its HTTP status code.
 */
package sdk.com.lorveto.widgetandroid.app;

public interface MobizServerListenerRes {
    public  void onMobizServerRes(sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse mobizServerResponse,int responseCode);
}
