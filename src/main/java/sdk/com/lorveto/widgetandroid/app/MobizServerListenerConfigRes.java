/*
 * Callback that receives the ConfigInfo parsed by MobizServer's configRes listener.
 */
package sdk.com.lorveto.widgetandroid.app;

public interface MobizServerListenerConfigRes {
    public  void respos(ConfigInfo configInfo);
}
